/*
 * Catches uncaught exceptions app-wide once init installs the singleton as the default handler. On
 * a crash it appends the stack trace to a new file in the cache log folder. It then builds a JSON
 * report of app, device, network and exception data and passes it to the listener on a fresh
 * Looper thread. The crashing thread waits on a latch until that call returns, then hands the
 * exception to the handler that was the default before. init must run first, since it sets the
 * context and listener that the crash path reads.
 */
package ui.crash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.xutils.common.util.FileUtil;

import ui.log.Logger;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Resolves a name inside the "sampleco/sampleapp/log" folder under the cache directory;
     * uncaughtException passes names like "<millis>_AppCrash.log", so each crash gets its own
     * file.
     */
    protected static final File getLogFile(String fileName) {
        String path = FileUtil.getCacheDir("sampleco" + File.separator + "sampleapp" + File.separator + "log" + File.separator).getAbsolutePath();
        return new File(path, fileName);
    }

    /**
     * 系统默认UncaughtException处理类
     */
    private static final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    private static CrashHandler instance;
    private CrashListener closeListener;
    private Context appContext;
    /**
     * Shared by every writeLog call; SimpleDateFormat is not thread-safe, and writeLog being
     * static synchronized keeps its use serialized.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());

    /**
     * 获取CrashHandler实例
     */
    public static CrashHandler getInstance() {
        if (instance == null) instance = new CrashHandler();
        return instance;
    }

    /**
     * 初始化
     *
     * @param context  要控制的应用程序
     * @param listener 程序终止的执行代码
     */
    public void init(Context context, CrashListener listener) {
        appContext = context;
        closeListener = listener;

        Thread.setDefaultUncaughtExceptionHandler(this);
        // Logs the class of the installed default as a check that this handler is now in place.
        // The previous default was read into defaultHandler when the class was initialized, before
        // this call replaced it, so the crash path forwards to that earlier handler and not back
        // to itself.
        Logger.log("init success: " + Thread.getDefaultUncaughtExceptionHandler().getClass());
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkTypeName(int networkType) {
        // Maps the ConnectivityManager type constant to a label. Any other value, including the -1
        // that getActiveNetworkType returns when no network is usable, falls through to its
        // decimal string, so that case gives "-1".
        switch (networkType) {
            case ConnectivityManager.TYPE_BLUETOOTH:
                return "BLUETOOTH";
            case ConnectivityManager.TYPE_DUMMY:
                return "DUMMY";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            case ConnectivityManager.TYPE_MOBILE_DUN:
                return "MOBILE_DUN";
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                return "MOBILE_HIPRI";
            case ConnectivityManager.TYPE_MOBILE_MMS:
                return "MOBILE_MMS";
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                return "MOBILE_SUPL";
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_WIMAX:
                return "WIMAX";
            case 10: // ConnectivityManager.TYPE_MOBILE_FOTA
                return "MOBILE_FOTA";
            case 11: // ConnectivityManager.TYPE_MOBILE_IMS
                return "MOBILE_IMS";
            case 12: // ConnectivityManager.TYPE_MOBILE_CBS
                return "MOBILE_CBS";
            case 13: // ConnectivityManager.TYPE_WIFI_P2P
                return "WIFI_P2P";
            case 14: // ConnectivityManager.TYPE_MOBILE_IA
                return "MOBILE_IA";
            case 15: // ConnectivityManager.TYPE_MOBILE_EMERGENCY
                return "MOBILE_EMERGENCY";
            case 16: // ConnectivityManager.TYPE_PROXY
                return "PROXY";
            case 17: // ConnectivityManager.TYPE_VPN
                return "VPN";
            default:
                return Integer.toString(networkType);
        }
    }

    /**
     * 获取网络类型名称
     */
    public static String getNetworkType(Context context) {
        return getNetworkTypeName(getActiveNetworkType(context));
    }

    /**
     * 获取堆栈信息
     */
    private static String getStackTrace(Throwable throwable) {
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        // printStackTrace writes the trace and its causes into the in-memory writer; closing the
        // PrintWriter flushes it before the text is read.
        throwable.printStackTrace(printWriter);
        printWriter.close();
        return info.toString();
    }

    /**
     * 关闭
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Static synchronized, so writes from any threads go through one at a time, across all files.
     */
    private static synchronized void writeLog(File logFile, String tag, String message, Throwable tr) {
        // Creates the log folder on first use; mkdirs returning false because the folder already
        // exists is ignored.
        logFile.getParentFile().mkdirs();
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String time = dateFormat.format(Calendar.getInstance().getTime());

        synchronized (logFile) {
            FileWriter fileWriter = null;
            BufferedWriter writer = null;
            PrintWriter printWriter = null;
            try {
                // Opens in append mode, so repeated writes to the same file add lines instead of
                // replacing them.
                fileWriter = new FileWriter(logFile, true);
                writer = new BufferedWriter(fileWriter);
                printWriter = new PrintWriter(fileWriter);

                // Writes one line like "MM-dd HH:mm:ss.SSS E/tag message" through the buffered
                // writer and flushes it before the PrintWriter prints the stack trace. Both wrap
                // the same FileWriter, and this order keeps the header ahead of the trace.
                writer.append(time).append(" ").append("E").append('/').append(tag).append(" ").append(message).append('\n');
                writer.flush();
                tr.printStackTrace(printWriter);
                printWriter.flush();
                fileWriter.flush();
            } catch (IOException ignored) {
            } finally {
                // Each close goes through closeQuietly, so a failing close neither throws nor
                // stops the others.
                closeQuietly(fileWriter);
                closeQuietly(writer);
                closeQuietly(printWriter);
            }
        }
    }

    /**
     * 获取激活的网络类型
     */
    public static int getActiveNetworkType(Context context) {
        // Returns -1 when the context is null or there is no active, available network.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                return networkInfo.getType();
            }
        }
        return -1;
    }

    /**
     * 发生异常后,结束程序运行
     */
    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
        try {
            // Logging failures are swallowed so that the listener and the default handler still
            // run.
            File file = getLogFile(String.valueOf(System.currentTimeMillis()) + "_AppCrash.log");
            writeLog(file, "CrashHandler", ex.getMessage(), ex);
        } catch (Exception ignored) {
        }
        // The listener runs on a new thread with a prepared Looper, so Looper-bound calls such as
        // Toast work there. Looper.loop keeps that thread alive after closeApp returns. The
        // default handler, which normally ends the process, is called once closeApp has returned.
        final CountDownLatch delivered = new CountDownLatch(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                try {
                    // If init was never called, the listener is null; the NullPointerException is
                    // caught here.
                    closeListener.closeApp(appContext, buildCrashReport(appContext, thread.getName(), ex));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Counting down after the try keeps await from blocking forever when closeApp
                // throws.
                delivered.countDown();
                Looper.loop();
            }
        }).start();
        try {
            // An interrupt ends the wait early, and the default handler then runs without waiting
            // for closeApp.
            delivered.await();
        } catch (InterruptedException ignored) {
        }
        //将异常交给内置的异常处理器
        defaultHandler.uncaughtException(thread, ex);
    }

    /**
     * 创建异常返回信息
     */
    private static String buildCrashReport(Context context, String threadName, Throwable ex) {
        final CrashInfo info = new CrashInfo();
        final PackageManager pm = context.getPackageManager();
        final ApplicationInfo ai = context.getApplicationInfo();

        info.setApplication(pm.getApplicationLabel(ai).toString());
        try {
            // A failed package lookup only prints its trace, leaving VersionCode and VersionName
            // null.
            PackageInfo pi = pm.getPackageInfo(ai.packageName, 0);
            info.setVersionCode(String.valueOf(pi.versionCode));
            info.setVersionName(pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        info.setPackgeName(context.getPackageName());
        info.setNetworkType(getNetworkType(context));
        info.setBoard(Build.BOARD);
        info.setBootLoader(Build.BOOTLOADER);
        info.setBrand(Build.BRAND);
        info.setCpuABI(Build.CPU_ABI);
        info.setCpuABI2(Build.CPU_ABI2);
        info.setDevice(Build.DEVICE);
        info.setDisplay(Build.DISPLAY);
        info.setFingerPrint(Build.FINGERPRINT);
        info.setHardware(Build.HARDWARE);
        info.setHost(Build.HOST);
        info.setId(Build.ID);
        info.setManufacturer(Build.MANUFACTURER);
        info.setProduct(Build.PRODUCT);
        info.setTags(Build.TAGS);
        info.setType(Build.TYPE);
        info.setUser(Build.USER);
        info.setThreadName(threadName);
        // getMessage can be null; the full trace with its causes goes in ExceptionDetails.
        info.setException(ex.getMessage());
        info.setExceptionDetails(getStackTrace(ex));
        // Gson serializes the fields under their declared names, so keys read like "ThreadName"
        // and "PackgeName". Fields left null are omitted under Gson's default settings.
        return new Gson().toJson(info);
    }
}
