/*
 * Installs one shared instance as the default handler for uncaught exceptions while keeping the
 * handler it replaced. init must run before a crash, and it also supplies the activity used as the
 * toast context and for the report directory. On a crash the report is written on the crashing
 * thread while a separate thread shows the toast, then a fixed wait comes before the hand-off.
 */
package com.core.activity;

import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import com.core.manager.StorageManager;
import com.core.utils.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Properties;

/**
 * Process-wide crash handler: on an uncaught exception it shows a toast, writes a report file,
 * then hands the exception on to the handler it replaced (or kills the process when there is none).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";
    /**
     * Overwritten by every init call, so the latest activity passed is the one used at crash time.
     */
    BaseActivity activity;
    private Properties crashProperties = new Properties();
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;
    private static CrashHandler instance;
    public static final boolean DEBUG = true;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init( BaseActivity activity) {
        this.activity = activity;
        // Returning here keeps a repeated init from saving this handler as its own predecessor,
        // which would make the hand-off call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() == this)
            return;
        defaultExceptionHandler = Thread
                .getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void uncaughtException(Thread thread, Throwable ex) {
        MyLog.outLogDetail("123");
        if (ex != null) {
            ex.printStackTrace();
            MyLog.outInnerLogDetail("程序出错:" + ex.getLocalizedMessage());
            // A Toast needs a thread with a Looper, so this thread prepares one and loops, since
            // the crashing thread cannot go on processing messages.
            new Thread() {
                public void run() {
                    Looper.prepare();
                    Toast.makeText(activity, "程序出错啦!",
                            Toast.LENGTH_LONG).show();
                    Looper.loop();
                }
            }.start();
            writeCrashReport(ex);
        }
        try {
            // The pause gives the toast about three seconds to appear before the process is ended.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            Log.e(TAG, "Error : ", e);
        }
        // The saved handler (the system's crash report) ends the process; without one it is killed here.
        if (defaultExceptionHandler != null) {
            defaultExceptionHandler.uncaughtException(thread, ex);
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    // 将异常堆栈写入缓存目录下的崩溃报告文件, 返回文件名
    private String writeCrashReport(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // 依次输出异常及其所有cause的堆栈
        do {
            ex.printStackTrace(printWriter);
            ex = ex.getCause();
        } while (ex != null);
        String info = writer.toString();
        printWriter.close();
        crashProperties.put("STACK_TRACE", info);
        long current = System.currentTimeMillis();
        DateFormat df = new DateFormat();
        // The name is crash-, then the current time as year-month-day-hour-minute-second joined by
        // hyphens, then .txt; two crashes in the same second get the same name.
        String fileName = "crash-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(current) + ".txt";
        try {
            File file = new File(StorageManager.getCacheDir(activity, "/error"), fileName);
            FileOutputStream trace = new FileOutputStream(file);
            // Writes a comment header with a timestamp and the escaped STACK_TRACE entry; any
            // failure creating or writing the file is logged and null is returned.
            crashProperties.store(trace, "");
            trace.flush();
            trace.close();
            return fileName;
        } catch (Exception e) {
            MyLog.outInnerLogDetail("an error occured while writing report file..." + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

}
