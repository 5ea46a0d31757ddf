/*
 * Static Android logging front end. Each level method funnels into log(), which prints through
 * Log.println only when the level reaches the threshold. A throwable's stack trace, when given, is
 * appended after a newline.
 */
package com.parse;

import android.annotation.SuppressLint;
import android.util.Log;

public class PLog {
    /**
     * Integer.MAX_VALUE is above every android.util.Log priority, so with this value the check in
     * log() rejects every level and nothing is printed.
     */
    private static int logLevel = Integer.MAX_VALUE;

    public static void d(String tag, String msg, Throwable e) {
        log(Log.DEBUG, tag, msg, e);
    }

    public static void i(String tag, String msg, Throwable e) {
        log(Log.INFO, tag, msg, e);
    }

    public static void v(String tag, String msg, Throwable e) {
        log(Log.VERBOSE, tag, msg, e);
    }

    public static void w(String tag, String msg, Throwable e) {
        log(Log.WARN, tag, msg, e);
    }

    /**
     * The two-argument forms pass a null throwable, so log() takes the plain println branch.
     */
    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void v(String tag, String msg) {
        v(tag, msg, null);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable e) {
        log(Log.ERROR, tag, msg, e);
    }

    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * Lint expects one of the Log priority constants here, but level arrives as a plain int.
     */
    @SuppressLint("WrongConstant")
    private static void log(int level, String tag, String msg, Throwable t) {
        // Priorities compare numerically, from VERBOSE 2 up to ERROR 6. For example, a threshold
        // of 4 (INFO) lets INFO 4, WARN 5 and ERROR 6 through and drops DEBUG 3.
        if (level >= getLogLevel()) {
            if (t == null) {
                Log.println(level, tag, msg);
            } else {
                Log.println(level, tag, msg + "\n" + Log.getStackTraceString(t));
            }
        }
    }
}
