/*
 * Installs a crash logger as the process-wide default handler for uncaught exceptions.
 * CrashLogHandler wraps whatever handler was installed before, writes a log file under the app's
 * files directory through saveCrashLog, and then passes the exception on so the earlier behaviour
 * still happens. The application lives in a static volatile field, because the crash can happen on
 * any thread.
 */
package main.java.com.yunmo.commonlib.crash;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用启动时的初始化：安装崩溃日志记录
 */
public class ApplicationInitializer {
    private static final String TAG = "CrashHandler";
    /**
     * volatile so a crash on any thread sees the latest application set by initialize.
     */
    private static volatile Application sApplication;

    /**
     * Installs, once per process, a handler for uncaught exceptions that writes the stack trace to
     * files/crash/crash-yyyyMMdd-HHmmss.log of the latest initialized application and then hands
     * the exception to the handler that was there before.
     */
    public static void initialize(Application application) {
        sApplication = application;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A repeated call only updates sApplication; wrapping again would chain two loggers and
        // write each crash twice.
        if (current instanceof CrashLogHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(current));
    }

    private static class CrashLogHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        CrashLogHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            try {
                saveCrashLog(thread, ex);
            } catch (Throwable t) {
                Log.e(TAG, "cannot write crash log", t);
            }
            // With no previous handler this method just returns, and the exception is handled no
            // further.
            if (previous != null) {
                previous.uncaughtException(thread, ex);
            }
        }

        private void saveCrashLog(Thread thread, Throwable ex) throws Exception {
            Application app = sApplication;
            if (app == null) return;
            File dir = new File(app.getFilesDir(), "crash");
            // Gives up without writing if the directory is missing and cannot be created.
            if (!dir.isDirectory() && !dir.mkdirs()) return;
            // Names have one-second resolution; two crashes in the same second share a file, and
            // the FileWriter's append mode keeps both.
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
            File file = new File(dir, "crash-" + time + ".log");
            PrintWriter writer = new PrintWriter(new FileWriter(file, true));
            try {
                writer.println("time: " + time);
                writer.println("thread: " + thread.getName());
                ex.printStackTrace(writer);
            } finally {
                // Closing also flushes the stack trace to the file.
                writer.close();
            }
            Log.e(TAG, "crash saved to " + file.getAbsolutePath(), ex);
        }
    }
}
