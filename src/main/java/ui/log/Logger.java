/*
 * Debug logging that tags each message with the caller's class, method and line, and logs only
 * while debugEnabled is true.
 */
package ui.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志记录类
 *
 */
public class Logger {

    public static String TAG = "yunyi_log";

    private static boolean debugEnabled;

    private static String buildTag() {
        // Frame 2 skips buildTag and log, so it names log's caller.
        final StackTraceElement logElement = new Throwable().getStackTrace()[2];
        String methodName = logElement.getMethodName();
        String className = logElement.getClassName();
        String callerClazzName = className.substring(className.lastIndexOf(".") + 1);
        int lineNumber = logElement.getLineNumber();
        String objTag = String.format("%s.%s(L:%d)", callerClazzName, methodName, Integer.valueOf(lineNumber));
        if (TextUtils.isEmpty(TAG)) {
            return objTag;
        } else {
            return TAG + ":" + objTag;
        }
    }

    public static void log(String objMsg) {
        if (!debugEnabled)
            return;
        Log.d(buildTag(), objMsg);
    }
}
