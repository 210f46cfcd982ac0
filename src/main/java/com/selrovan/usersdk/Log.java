/*
 * Logging switch and helpers; with LOG_SWITCH false, logError and d print nothing, while
 * logMessages always prints. logMessages logs at error level and joins the tag and messages with
 * spaces, so tag T with messages a and 1 prints T a 1.
 */
package com.selrovan.usersdk;

public final class Log {

    public static boolean LOG_SWITCH = true;

    static void logError(String tag, String msg) {
        if (LOG_SWITCH) {
            android.util.Log.e(tag, msg);
        }
    }

    public static void d(String tag, Object... messages) {
        if (LOG_SWITCH) {
            logMessages(tag, messages);
        }
    }

    static void logMessages(String tag, Object... messages) {
        StringBuilder sb = new StringBuilder();
        if (messages != null) {
            for (Object msg : messages) {
                sb.append(" ").append(msg);
            }
        }
        android.util.Log.e(tag, tag + sb.toString());
    }

}
