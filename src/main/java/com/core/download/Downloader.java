/*
 * Client-side front for the download service: it starts and binds DownloadService, queues tasks
 * added before the binder arrives and submits them once connected, then starts and binds
 * UpdateService and passes that binder to the download service through bindUpdateService.
 * UpdateServiceProxy receives progress, status and info calls and fans each one out to the
 * listeners registered for that URL in mProgressInfos. The proxy reads that map through the static
 * singleton, so getInstance must have run before any callback arrives. serviceProxy stays null
 * until the first connection, which is why addTask and restartInterruptTasks check it.
 */
package com.core.download;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.core.activity.BaseActivity;
import com.core.download.service.DownloadService;
import com.core.download.service.IUpdateService;
import com.core.model.DownloadTaskInfo;
import com.core.model.ProgressInfo;
import com.core.utils.MyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

public class Downloader {
    private static Downloader instance;
    private DownloadService.DownloadServiceProxy serviceProxy;
    private ServiceConnection serviceConnection;
    private ServiceConnection updateServiceConnection;
    private Context context;
    /**
     * Listeners per download URL in an insertion-ordered map without locking, written by
     * addProgressListener and read by UpdateServiceProxy.
     */
    public Map<String, ArrayList<ProgressListener>> mProgressInfos = new LinkedHashMap<String, ArrayList<ProgressListener>>();
    public static String AppStorageRootDirName;

    // 服务连接前添加的任务, 连接后依次提交
    private LinkedBlockingDeque<DownloadTaskInfo> pendingTasks = new LinkedBlockingDeque<DownloadTaskInfo>();


    /**
     * Callback set for one URL; status and info codes are passed through from the download service
     * unchanged.
     */
    public interface ProgressListener {
        void onProgress(ProgressInfo info);

        void onStatusChanged(String url, int status);

        void onInfo(String url, int info, String extra);
    }

    private Downloader(Context context) {
        this.context = context;
    }

    /**
     * Only the first call binds the service; the storage root name is taken from the first
     * BaseActivity passed.
     */
    public static Downloader getInstance(Context context) {
        if (instance == null) {
            instance = new Downloader(context);
            // serviceConnection is still null here, so bindDownloadService builds the default
            // connection and stores it.
            instance.bindDownloadService(instance.serviceConnection);
        }
        if (AppStorageRootDirName == null) {
            if (context instanceof BaseActivity) {
                AppStorageRootDirName = ((BaseActivity) context).getSettings().getStorageRootName();
            }
        }
        return instance;
    }

    private void bindDownloadService(ServiceConnection conn) {
        // A null conn selects the default connection, which drains pendingTasks and binds
        // UpdateService, and is kept in serviceConnection for a later unbind; a conn supplied by
        // the caller is used as is and is not stored.
        if(conn==null){
            conn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    serviceProxy = (DownloadService.DownloadServiceProxy) service;

                    // Drains the queue until poll returns null; a RemoteException on one task is
                    // printed and the loop goes on with the next, so that task is not queued
                    // again.
                    while (true) {
                        DownloadTaskInfo task = pendingTasks.poll();
                        if (task == null)
                            break;
                        try {
                            MyLog.outLogDetail("添加队列中的任务!!!!!!!!!");
                            serviceProxy.addTask(task.getUrl(), task.getPic(), task.getName());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    updateServiceConnection = new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            try {
                                // Hands the UpdateService binder to the download service so it can
                                // call back into UpdateServiceProxy.
                                serviceProxy.bindUpdateService(service) ;
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                        }
                    };
                    Intent service0 = new Intent(context, UpdateService.class);
                    context.startService(service0);
                    context.bindService(service0,updateServiceConnection,Context.BIND_AUTO_CREATE) ;

                }
                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            } ;
            this.serviceConnection = conn ;
        }
        Intent service = new Intent(context, DownloadService.class);
        // Calling startService before bindService keeps the service running after it is unbound,
        // since a started service lives until it is stopped.
        context.startService(service);
        context.bindService(service, conn, Context.BIND_AUTO_CREATE);
    }


    /**
     * A list is created for a URL on first use, and the same listener object, compared by
     * identity, is added only once per URL.
     */
    public void addProgressListener(String url, ProgressListener listener) {
        ArrayList<ProgressListener> progressListeners = mProgressInfos.get(url);
        if (progressListeners == null) {
            progressListeners = new ArrayList<ProgressListener>();
            mProgressInfos.put(url, progressListeners);
        }
        boolean exist = false;
        for (ProgressListener l : progressListeners) {
            if (l == listener) {
                exist = true;
                break;
            }
        }
        if (!exist) progressListeners.add(listener);
    }

    /**
     * Before the connection exists the task is stored as a DownloadTaskInfo with only url, pic and
     * name set, and the default connection submits it later in the same order.
     */
    public void addTask(String url, String pic, String taskName) {
        if (instance.serviceProxy != null) {
            try {
                serviceProxy.addTask(url, pic, taskName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            DownloadTaskInfo task = new DownloadTaskInfo();
            task.setUrl(url);
            task.setPic(pic);
            task.setName(taskName);
            pendingTasks.add(task);
        }
    }

    /**
     * Requires a connected serviceProxy. The getInstance call returns this same singleton, so the
     * stored default connection is unbound after the call while serviceProxy keeps its value.
     */
    public void calibrationTaskInfo(){
        try {
            serviceProxy.calibrationTaskInfo() ;
            Downloader downloader = Downloader.getInstance(context) ;
            downloader.context.unbindService(serviceConnection);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void restartInterruptTasks() {
        if (instance.serviceProxy != null) {
            try {
                serviceProxy.restartInterruptTasks();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else {
            // This one-off connection only sets serviceProxy and restarts tasks; it does not drain
            // pendingTasks or bind UpdateService, and it is not stored in serviceConnection.
            bindDownloadService(new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    serviceProxy = (DownloadService.DownloadServiceProxy) service;

                    try {
                        serviceProxy.restartInterruptTasks();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            });
        }
    }
    public static class UpdateService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            // Each bind gets a new proxy object; all of them share listener state through the
            // static Downloader instance.
            return new UpdateServiceProxy().asBinder() ;
        }

        public static class UpdateServiceProxy extends IUpdateService.Stub {
            private static List<ProgressListener> getProgressListeners(String url) {
                ArrayList<ProgressListener> progressListeners = instance.mProgressInfos.get(url);
                // Returning null for both a missing and an empty list lets each callback return
                // early with one check.
                if (progressListeners == null || progressListeners.size() == 0) return null;
                return progressListeners;
            }
            @Override
            public void updateTaskProgress(String url, double progress, double speed) throws RemoteException {
                List<ProgressListener> progressListeners = getProgressListeners(url);
                if (progressListeners == null) return;
                // One ProgressInfo is built per call and the same object is handed to every
                // listener in registration order.
                ProgressInfo progressInfo = new ProgressInfo();
                progressInfo.url = url;
                progressInfo.speed = speed;
                progressInfo.progress = progress;
                for (ProgressListener l : progressListeners) {
                    l.onProgress(progressInfo);
                }
            }

            @Override
            public void statusChanged(String url, int status) throws RemoteException {

                List<ProgressListener> progressListeners = getProgressListeners(url);
                if (progressListeners == null) return;
                for (ProgressListener l : progressListeners) {
                    l.onStatusChanged(url, status);
                }
            }

            @Override
            public void onInfo(String url, int what, String extra) throws RemoteException {
                List<ProgressListener> progressListeners = getProgressListeners(url);
                if (progressListeners == null) return;
                for (ProgressListener l : progressListeners) {
                    l.onInfo(url, what, extra);
                }
            }
        }
    }


    public void doInstall(String filePath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // ACTION_VIEW with the APK MIME type asks the system to open the file with a package
        // installer.
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "没有找到程序安装器！", Toast.LENGTH_LONG).show();
        }
    }


}
