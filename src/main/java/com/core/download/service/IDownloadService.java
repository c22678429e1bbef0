/*
 * Declares the calls a client makes on the download service and carries them over Binder. Stub is
 * the receiving side: onTransact checks the interface token, reads the arguments in the order
 * Proxy wrote them, and calls the matching method of its subclass. Proxy is the sending side: each
 * method writes the token and arguments into a pooled Parcel, makes a blocking transact with its
 * transaction code, and rethrows any exception recorded in the reply. asInterface chooses between
 * the two, so callers in the service's own process skip parceling.
 */
package com.core.download.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The arguments are at most three strings or one binder, all types a Parcel carries directly:
 * addTask takes three strings, removeTask, pauseTask and restartTask take a url, bindUpdateService
 * takes the callback binder and the rest take nothing.
 */
public interface IDownloadService extends IInterface {

    public void addTask(String url, String pic, String name)
            throws RemoteException;

    public void removeTask(String url) throws RemoteException;

    public void pauseTask(String url) throws RemoteException;

    public void bindUpdateService(IBinder binder) throws RemoteException;

    public void restartTask(String url) throws RemoteException;

    public void unBindUpdateService() throws RemoteException;

    public void exit() throws RemoteException;

    public void checkUpdateService() throws RemoteException;

    public void calibrationTaskInfo() throws RemoteException;

    public void restartInterruptTasks() throws RemoteException;

    /**
     * Receiving side: a subclass supplies the ten methods and onTransact dispatches incoming codes
     * to them.
     */
    public static abstract class Stub extends Binder implements
            IDownloadService {

        /**
         * Proxy writes this token first in every request, onTransact checks it before reading any
         * argument, and INTERFACE_TRANSACTION answers with it.
         */
        private static final String DESCRIPTOR = "com.core.download.service.IDownloadService";
        /**
         * Codes shared by Stub and Proxy. They need not follow the order of the declarations, but
         * each must be unique and identical on both sides, since onTransact picks the method by
         * this value alone.
         */
        private static final int TRANSACTION_addTask = 1;
        private static final int TRANSACTION_removeTask = 2;
        private static final int TRANSACTION_pauseTask = 3;
        private static final int TRANSACTION_restartTask = 4;
        private static final int TRANSACTION_bindUpdateService = 5;
        private static final int TRANSACTION_unBindUpdateService = 7;
        private static final int TRANSACTION_exit = 8;
        private static final int TRANSACTION_checkUpdateService = 6;
        private static final int TRANSACTION_calibrationTaskInfo = 9;
        private static final int TRANSACTION_restartInterruptTasks = 10;

        public Stub() {
            // Registers this object under DESCRIPTOR; without it queryLocalInterface returns null
            // and asInterface would wrap even a local object in Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IDownloadService interface,
         * generating a proxy if needed.
         */
        public static IDownloadService asInterface(IBinder obj) {
            // A null binder gives null, not a Proxy.
            if (obj == null) {
                return null;
            }
            // In the same process this returns the Stub itself, so calls go straight to its
            // methods with no parceling or thread switch.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IDownloadService) {
                return (IDownloadService) iin;
            }
            // A binder from another process is wrapped, and each call on the wrapper becomes a
            // transact.
            return new IDownloadService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Every case reads its arguments in exactly the order the matching Proxy method wrote
         * them; changing the order on one side only shifts every later read.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query; this case checks no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(IDownloadService.Stub.DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_addTask: {
                    // enforceInterface throws SecurityException when the request does not begin
                    // with DESCRIPTOR, so the method is never called for a mismatched request.
                    data.enforceInterface(IDownloadService.Stub.DESCRIPTOR);
                    String url = data.readString();
                    String logo = data.readString();
                    String name = data.readString();
                    // The second string fills the pic parameter of addTask.
                    this.addTask(url, logo, name);
                    // Written only after the method returns, so the caller's readException reports
                    // success.
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_removeTask: {
                    data.enforceInterface(IDownloadService.Stub.DESCRIPTOR);
                    String url = data.readString();
                    this.removeTask(url);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_pauseTask: {
                    data.enforceInterface(IDownloadService.Stub.DESCRIPTOR);
                    String url = data.readString();
                    this.pauseTask(url);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_restartTask: {
                    data.enforceInterface(IDownloadService.Stub.DESCRIPTOR);
                    String url = data.readString();
                    this.restartTask(url);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_bindUpdateService: {
                    data.enforceInterface(IDownloadService.Stub.DESCRIPTOR);
                    // The callback arrives as the strong binder reference that
                    // Proxy.bindUpdateService wrote.
                    IBinder b = data.readStrongBinder();
                    this.bindUpdateService(b);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_checkUpdateService: {
                    data.enforceInterface(IDownloadService.Stub.DESCRIPTOR);
                    this.checkUpdateService();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_unBindUpdateService: {
                    data.enforceInterface(IDownloadService.Stub.DESCRIPTOR);
                    this.unBindUpdateService();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_exit: {
                    data.enforceInterface(IDownloadService.Stub.DESCRIPTOR);
                    // The service's exit ends its process during this call, so the reply below is
                    // not written.
                    this.exit();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_calibrationTaskInfo: {
                    data.enforceInterface(IDownloadService.Stub.DESCRIPTOR);
                    this.calibrationTaskInfo();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_restartInterruptTasks: {
                    data.enforceInterface(IDownloadService.Stub.DESCRIPTOR);
                    this.restartInterruptTasks();
                    reply.writeNoException();
                    return true;
                }

            }
            // Codes outside these cases go to Binder.onTransact, which handles only the
            // framework's own codes.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending side; it keeps no state beyond the remote binder that every call goes through.
         */
        private static class Proxy implements IDownloadService {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            /**
             * Not part of IDownloadService; returns the same token the requests carry.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void addTask(String url, String pic, String name) throws RemoteException {

                // One parcel carries the request and the other receives the reply; both come from
                // the Parcel pool.
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken(DESCRIPTOR);
                    localParcel1.writeString(url);
                    localParcel1.writeString(pic);
                    localParcel1.writeString(name);
                    // Flag 0 makes a two-way call: the caller blocks until the service method
                    // finishes and the reply arrives.
                    this.remote.transact(IDownloadService.Stub.TRANSACTION_addTask, localParcel1,
                            localParcel2, 0);
                    // Rethrows an exception that the service side recorded in the reply; a broken
                    // connection shows up instead as a RemoteException from transact.
                    localParcel2.readException();
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws, and neither may be used afterwards.
                    localParcel2.recycle();
                    localParcel1.recycle();
                }

            }

            /**
             * Same sequence as addTask with only the url; each later method follows it and differs
             * only in its arguments and transaction code.
             */
            public void removeTask(String paramString) throws RemoteException {

                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken(DESCRIPTOR);
                    localParcel1.writeString(paramString);
                    this.remote.transact(IDownloadService.Stub.TRANSACTION_removeTask, localParcel1,
                            localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }

            }

            public void pauseTask(String paramString) throws RemoteException {

                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken(DESCRIPTOR);
                    localParcel1.writeString(paramString);
                    this.remote.transact(IDownloadService.Stub.TRANSACTION_pauseTask, localParcel1,
                            localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            public void restartTask(String paramString) throws RemoteException {

                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken(DESCRIPTOR);
                    localParcel1.writeString(paramString);
                    this.remote.transact(IDownloadService.Stub.TRANSACTION_restartTask,
                            localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }

            }

            public void bindUpdateService(IBinder b) throws RemoteException {

                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken(DESCRIPTOR);
                    // The binder is written as a reference, so the service side receives a handle
                    // it can call back into.
                    localParcel1.writeStrongBinder(b);
                    this.remote.transact(IDownloadService.Stub.TRANSACTION_bindUpdateService,
                            localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }

            }

            public void checkUpdateService() throws RemoteException {

                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token; the transaction code alone selects the
                    // method.
                    this.remote.transact(IDownloadService.Stub.TRANSACTION_checkUpdateService,
                            localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }

            }

            public void unBindUpdateService() throws RemoteException {

                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(IDownloadService.Stub.TRANSACTION_unBindUpdateService,
                            localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }

            }

            public void exit() throws RemoteException {

                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(IDownloadService.Stub.TRANSACTION_exit, localParcel1,
                            localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }

            }

            @Override
            public void calibrationTaskInfo() throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken(DESCRIPTOR);
                    // The token is the only content, so the service reads nothing beyond it.
                    this.remote.transact(IDownloadService.Stub.TRANSACTION_calibrationTaskInfo, localParcel1,
                            localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }

            }

            @Override
            public void restartInterruptTasks() throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(IDownloadService.Stub.TRANSACTION_restartInterruptTasks, localParcel1,
                            localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }
        }
    }
}
