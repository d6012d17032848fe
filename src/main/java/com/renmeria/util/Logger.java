/*
 * Writes tagged messages to the Android log when the shared enabled flag is true. Each method
 * drops the message when the flag is off or the message or throwable is null. Otherwise it appends
 * " | " and the current thread name, and falls back to defaultTag when the tag is null or empty.
 * The named helpers such as logApi or logImageUrl each fix a tag and all write at error level.
 * verbose, debug, info and error use the default tag at their own level.
 */
package com.renmeria.util;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {

    /**
     * Initialized from PermissionUtils.isDebuggable() when the class loads. enable() or a direct write
     * can switch it on later.
     */
    public static boolean enabled;

    /**
     * Used whenever a caller passes a null or empty tag, including every call through verbose,
     * debug, info and error.
     */
    private static String defaultTag = "xyz";

    public static boolean isDebuggable() {
        return PermissionUtils.isDebuggable();
    }

    static {
        // Runs once when the class first loads, so logging follows the debuggable state from then
        // on unless enabled is changed.
        enabled = isDebuggable();

    }

    /**
     * The context argument is not used. The call only sets the shared flag, which turns logging on
     * for the whole process.
     */
    public static void enable(Context context) {
        enabled = true;
    }

    public static void verbose(String message) {
        logVerbose(null, message);
    }

    public static void debug(String message) {
        logDebug(null, message);
    }

    public static void info(String message) {
        logInfo(null, message);
    }

    public static void error(String message) {
        logError(null, message);
    }

    public static void logVideo(String logStr) {
        logError("video", logStr);
    }

    public static void logFile(String logStr) {
        logError("file", logStr);
    }

    /**
     * The labels are literal text, so the output reads labelStr, then "e.getMessage()=" with the
     * message, then "e.getStackTrace()=" with the full trace from stackTraceOf. A null e throws
     * before the enabled check.
     */
    public static void logException(String labelStr, Exception e) {
        logError("trycatch", labelStr + "e.getMessage()="+e.getMessage() + "e.getStackTrace()="+stackTraceOf(e));
    }

    public static void logWeb(String logStr) {
        logError("web", logStr);
    }

    public static void logImageUrl(String log) {
        logError("imageurl", log);
    }

    public static void logPermission(String log) {
        logError("permission", log);
    }

    public static void logApi(String log) {
        logError("api", log);
    }

    public static void logWeixin(String logStr){
        logError("weixin",logStr);
    }

    public static void logGaode(String logStr){
        logError("gaode",logStr);
    }

    public static void logUmeng(String logStr){
        logError("youmeng", logStr);
    }

    public static void logQiniu(String logStr){
        logError("qiniu",logStr);
    }
    /**
     * Appending to message changes only the local copy. Example: message "done" on thread "main"
     * logs "done | main".
     */
    public static void logError(String tag, String message) {
        if (enabled && message != null) {
            message += " | " + Thread.currentThread().getName();
            if(tag !=null && tag.length()>0){
                Log.e(tag,message);
            }else{
                Log.e(defaultTag,message);
            }
        }
    }

    /**
     * Requires a non-null throwable as well. Passing null logs nothing, not even the message.
     */
    public static void logError(String tag, String message, Throwable t) {
        if (enabled && message != null && t != null) {
            message += " | " + Thread.currentThread().getName();
            if(tag !=null && tag.length()>0){
                Log.e(tag, message, t);
            }else{
                Log.e(defaultTag, message, t);
            }
        }
    }

    public static void logInfo(String tag, String message) {
        if (enabled && message != null) {
            message += " | " + Thread.currentThread().getName();
            if(tag !=null && tag.length()>0){
                Log.i(tag,message);
            }else {
                Log.i(defaultTag,message);
            }
        }
    }

    /**
     * Logs the full printed stack trace as the message at info level, with the thread name
     * appended.
     */
    public static void logInfoStack(String tag, Throwable t) {
        if (enabled && t != null) {
            String stackTrace = stackTraceOf(t);
            if (stackTrace != null) {
                stackTrace += " | " + Thread.currentThread().getName();
                if(tag !=null && tag.length()>0){
                    Log.i(tag,stackTrace);
                }else {
                    Log.i(defaultTag,stackTrace);
                }
            }
        }
    }

    public static void logInfo(String tag, String message, Throwable t) {
        if (enabled && message != null && t != null) {
            message += " | " + Thread.currentThread().getName();
            if(tag !=null && tag.length()>0){
                Log.i(tag, message, t);
            }else {
                Log.i(defaultTag, message, t);
            }
        }
    }

    /**
     * Like logInfoStack but at warning level, and the trace text is the whole message.
     */
    public static void logWarning(String tag, Throwable t) {
        if (enabled && t != null) {
            String message = stackTraceOf(t);
            if (message != null) {
                message += " | " + Thread.currentThread().getName();
                if(tag !=null && tag.length()>0){
                    Log.w(tag,message);
                }else {
                    Log.w(defaultTag,message);
                }
            }
        }
    }

    public static void logDebug(String tag, String message) {
        if (enabled && message != null) {
            message += " | " + Thread.currentThread().getName();
            if(tag !=null && tag.length()>0){
                Log.d(tag,message);
            }else {
                Log.d(defaultTag, message);
            }
        }
    }

    public static void logVerbose(String tag, String message) {
        if (enabled && message != null) {
            message += " | " + Thread.currentThread().getName();
            if(tag !=null && tag.length()>0){
                Log.v(tag, message);
            }else {
                Log.v(defaultTag, message);
            }
        }
    }

    /**
     * Captures what printStackTrace would print, including causes, by writing it into a
     * StringWriter instead of standard error.
     */
    public static String stackTraceOf(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        return sw.toString();
    }
}
