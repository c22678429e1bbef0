/*
 * Declares the callbacks sent to a client of the download service: progress with speed, status
 * changes and info messages. It uses the same Binder pattern as the service interface. Stub checks
 * the token, reads arguments in the order Proxy writes them and calls its subclass, while Proxy
 * turns each call into a blocking transact. asInterface returns the local Stub in the same process
 * and a Proxy otherwise.
 */
package com.core.download.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUpdateService extends IInterface {
    /**
     * progress and speed both travel as doubles.
     */
    public void updateTaskProgress(String url, double progress,
                                   double speed) throws RemoteException;

    public void statusChanged(String url, int status) throws RemoteException;

    public void onInfo(String url, int tag, String content)
            throws RemoteException;

    /**
     * Receiving side: a subclass implements the three callbacks, and the constructor registers it
     * under DESCRIPTOR so the same process finds it directly.
     */
    public static abstract class Stub extends Binder implements IUpdateService {

        /**
         * Written first by Proxy and checked by enforceInterface before any argument is read.
         */
        private static final String DESCRIPTOR = "com.core.download.service.IUpdateService";
        /**
         * Codes must match between Stub and Proxy, since onTransact selects the callback by this
         * value alone.
         */
        private static final int TRANSACTION_updateTaskProgress = 1;
        private static final int TRANSACTION_statusChanged = 2;
        private static final int TRANSACTION_onInfo = 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IUpdateService interface, generating a
         * proxy if needed.
         */
        public static IUpdateService asInterface(IBinder binder) {
            // A null binder yields null.
            if (binder == null) {
                return null;
            }
            // Same-process binders give the Stub itself, so callbacks run directly with no
            // parceling.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IUpdateService) {
                return (IUpdateService) iin;
            }
            return new IUpdateService.Stub.Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(IUpdateService.Stub.DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_updateTaskProgress: {
                    data.enforceInterface(IUpdateService.Stub.DESCRIPTOR);
                    // The read order must match Proxy.updateTaskProgress: url, progress, speed.
                    String url = data.readString();
                    double progress = data.readDouble();
                    double speed = data.readDouble();
                    this.updateTaskProgress(url, progress, speed);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_statusChanged: {
                    data.enforceInterface(IUpdateService.Stub.DESCRIPTOR);
                    String url = data.readString();
                    int state = data.readInt();
                    this.statusChanged(url, state);
                    reply.writeNoException();
                    return true;
                }

                // The arguments come in the order url, tag, content, matching what Proxy.onInfo
                // writes.
                case TRANSACTION_onInfo: {
                    data.enforceInterface(IUpdateService.Stub.DESCRIPTOR);
                    String url = data.readString();
                    int infoTag = data.readInt();
                    String content = data.readString();
                    this.onInfo(url, infoTag, content);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes outside the three cases go to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Each method writes the token and arguments into a pooled request parcel and blocks in
         * transact until the receiver's callback returns.
         */
        private static class Proxy implements IUpdateService {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void updateTaskProgress(String url, double progress, double speed) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken(DESCRIPTOR);
                    localParcel1.writeString(url);
                    // progress goes before speed; since both are doubles, swapping them on one
                    // side only would exchange the two values without any error.
                    localParcel1.writeDouble(progress);
                    localParcel1.writeDouble(speed);
                    this.remote.transact(IUpdateService.Stub.TRANSACTION_updateTaskProgress,
                            localParcel1, localParcel2, 0);
                    // Rethrows an exception recorded by the receiving side; transport failures
                    // come out of transact as RemoteException.
                    localParcel2.readException();
                } finally {
                    // Both parcels return to the pool in finally, even when the call throws.
                    localParcel2.recycle();
                    localParcel1.recycle();
                }

            }

            @Override
            public void statusChanged(String url, int status) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken(DESCRIPTOR);
                    localParcel1.writeString(url);
                    localParcel1.writeInt(status);
                    // Flag 0 means the sender waits for the receiver, so a slow handler on the
                    // receiving side holds up the sender.
                    this.remote.transact(IUpdateService.Stub.TRANSACTION_statusChanged,
                            localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }

            }

            @Override
            public void onInfo(String url, int infoTag, String content) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken(DESCRIPTOR);
                    localParcel1.writeString(url);
                    localParcel1.writeInt(infoTag);
                    localParcel1.writeString(content);
                    this.remote.transact(IUpdateService.Stub.TRANSACTION_onInfo, localParcel1,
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
