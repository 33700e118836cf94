package com.ixvofen.vraiai.app;

import android.content.Context;
import android.os.Build;

import com.ixvofen.vraiai.http.DataHttpHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 错误输出: reports an uncaught exception to the server, then hands it on to the handler that was
 * installed before, which decides what becomes of the process. The report is sent on a worker
 * thread, so the crash is handed on only after it has had REPORT_WAIT_MS to leave.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private static final long REPORT_WAIT_MS = 3000;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter bug = new StringWriter();
        ex.printStackTrace(new PrintWriter(bug));
        new DataHttpHelper().sendBug(context, bug.toString(),
                Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
        try {
            Thread.sleep(REPORT_WAIT_MS);
        } catch (InterruptedException ignored) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
