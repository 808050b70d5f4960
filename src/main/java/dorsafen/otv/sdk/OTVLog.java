/*
 * Static logging facade: each level method maps to a numeric level and a LogType and funnels into
 * handleLog, which finds the caller's stack frame, prefixes its method name and line number,
 * filters by the global level, and forwards the message with metadata to an optional
 * LogDispatcher. Lower numbers rank higher: 0 for warnings, errors and always, 1 for info, 2 for
 * debug, 3 for verbose, so the default level of 1 passes info, warnings and errors. mLogLevel and
 * gLogDispatcher are shared static state, and only the dispatch step is synchronized.
 */
package dorsafen.otv.sdk;

import android.util.Log;

import androidx.annotation.Keep;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dorsafen.otv.sdk.log.LogDispatcher;
import dorsafen.otv.sdk.utility.Utils;

@Keep
public final class OTVLog {

    /**
     * Highest numeric level that passes the filter; level 0 messages pass whatever this is set to,
     * even a negative value.
     */
    @Keep
    private static int mLogLevel = 1;

    /**
     * While null, sendLog does nothing, so messages reach only the local output path.
     */
    @Keep
    private static LogDispatcher gLogDispatcher = null;

    @Keep
    public static void checkTag(String tag) {

        // Longer tags only trigger a warning; the warning's own tag is short, so it does not call
        // checkTag into another warning.
        if (tag.length() > 23) {
            w("OTVLog", "TAG passed to OTVLog exceeds 23 chars, please consider revision of " + tag);
        }
    }

    @Keep
    public static void v(String tag, String format) {
        handleLog(3, LogType.VERBOSE, tag, format);
    }

    @Keep
    public static void d(String tag, String format) {
        handleLog(2, LogType.DEBUG, tag, format);
    }

    @Keep
    public static void i(String tag, String format) {
        handleLog(1, LogType.INFO, tag, format);
    }

    @Keep
    public static void w(String tag, String format) {
        handleLog(0, LogType.WARN, tag, format);
    }

    @Keep
    public static void w(String tag, String text, Throwable throwable) {
        w(tag, text + "\n" + Log.getStackTraceString(throwable));
    }

    @Keep
    public static void e(String tag, String format) {
        handleLog(0, LogType.ERROR, tag, format);
    }

    @Keep
    public static void e(String tag, String text, Throwable throwable) {
        e(tag, text + "\n" + Log.getStackTraceString(throwable));
    }

    /**
     * Uses level 0 with the INFO type, so it passes any level setting, unlike i.
     */
    @Keep
    public static void always(String tag, String text) {
        handleLog(0, LogType.INFO, tag, text);
    }

    @Keep
    private static void createLongMessage(String text, String tag, LogType logType) {
        List textParts = new ArrayList();
        int partLength = 900;
        // Integer division plus one; for 2000 characters this gives 3 parts of 900, 900 and 200.
        int partCount = text.length() / partLength + 1;
        for (int i = 0; i < partCount; i++) {
            textParts.add(text.substring(i * partLength, Math.min((i + 1) * partLength, text.length())));
        }

        for (int p = 0; p < textParts.size(); p++) {
            String message = (String) textParts.get(p);
            // Parts are numbered from 1, as in "(2/3) ".
            String prefix = String.format("(%d/%d) ", p + 1, textParts.size());

            // Parts are built but not written to the console.
            switch (logType) {
                case VERBOSE:
                    new StringBuilder().append(prefix).append(message);
                    break;
                case DEBUG:
                    new StringBuilder().append(prefix).append(message);
                    break;
                case INFO:
                    new StringBuilder().append(prefix).append(message);
                    break;
                case WARN:
                    new StringBuilder().append(prefix).append(message);
                    break;
                case ERROR:
                    new StringBuilder().append(prefix).append(message);
                    break;
                default:
                    return;
            }
        }
    }

    @Keep
    private static StackTraceElement getStackTraceElement() {
        // Index 3 skips this method, handleLog and the public level method, reaching the code that
        // called OTVLog; a shallower stack returns null and the message is dropped. For the
        // Throwable overloads of w and e the extra frame makes index 3 that overload itself.
        Exception fault = new Exception();
        StackTraceElement[] stackTrace = fault.getStackTrace();
        if (stackTrace.length < 4) {
            return null;
        }

        return stackTrace[3];
    }

    @Keep
    private static String generateMsg(StackTraceElement ste, String msg) {
        // Produces "method: line message", for example "onLoadError: 117 Enter".
        return ste.getMethodName() + ": " + ste.getLineNumber() + " " + msg;
    }

    @Keep
    public static void setLogLevel(int mLogLevel) {
        OTVLog.mLogLevel = mLogLevel;
    }

    @Keep
    public static int logLevel() {
        return mLogLevel;
    }

    @Keep
    private static synchronized void sendLog(LogType logType, String tag, long lineNumber, String text) {
        // Synchronized on the class, so concurrent threads hand lines to the dispatcher one at a
        // time.
        if (gLogDispatcher != null) {
            String msgForProvider = generateLogForProvider(logType, tag, lineNumber, text);
            gLogDispatcher.sendLog(msgForProvider);
        }
    }

    @Keep
    private static String generateLogForProvider(LogType logType, String tag, long lineNumber, String text) {
        // The line is laid out as timestamp, thread name, thread id in [#...], type name, tag:line
        // and the message without its method prefix.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date = new Date();
        long threadId = Thread.currentThread().getId();
        String threadName = Thread.currentThread().getName();
        String logTypeString = getTypeString(logType);

        String msgForProvider = String.format("%s %s[#%s] %s %s:%s %s", df.format(date), threadName, threadId, logTypeString, tag, lineNumber, text);
        return msgForProvider;
    }

    @Keep
    private static String getTypeString(LogType logType) {

        switch (logType) {

            case VERBOSE:
                return "VERBOSE";
            case DEBUG:
                return "DEBUG";
            case INFO:
                return "INFO";

            case WARN:
                return "WARN";

            case ERROR:
                return "ERROR";
        }

        return "";
    }

    @Keep
    private static boolean checkLogLevel(int target) {
        // target <= mLogLevel passes the normal levels; the target == 0 clause keeps warnings,
        // errors and always output even when the level is set below 0.
        return (target <= mLogLevel || target == 0);
    }

    @Keep
    private static void handleLog(int level, LogType logType, String tag, String msg) {
        StackTraceElement ste = getStackTraceElement();
        if (ste == null) {
            return;
        }

        String text = generateMsg(ste, msg);
        checkTag(tag);
        // The tag check has already run, so an overlong tag is warned about even when this message
        // is then filtered out or dropped because Utils.isUTTest() reports true.
        if (!checkLogLevel(level) || Utils.isUTTest()) {
            return;
        }
        // The 900-character limit counts the method prefix as well, so a shorter message can still
        // take the long path.
        if (text.length() < 900) {
            outputLog(logType, tag, text);
        } else {
            createLongMessage(text, tag, logType);
        }

        // The dispatcher gets the bare message, with the caller's line number as a separate field.
        sendLog(logType, tag, ste.getLineNumber(), msg);
    }

    @Keep
    private static void outputLog(LogType logType, String tag, String message) {
        // No console output.
        logType.ordinal();
    }

    // Splits the message into lines and chunks of at most 512 chars.
    @Keep
    public static void longMessage(String tag, String message) {
        int i = 0;

        final int length = message.length();
        while (i < length) {
            int newlineIndex = message.indexOf('\n', i);
            newlineIndex = newlineIndex == -1 ? length : newlineIndex;
            // The do-while logs at least one chunk per line, so an empty line between two newlines
            // is logged as an empty string; a 1200-character line logs chunks of 512, 512 and 176.
            // Each chunk goes through i, so it is filtered at info level and prefixed with
            // longMessage as its method name.
            do {
                int end = Math.min(newlineIndex, i + 512);
                i(tag, message.substring(i, end));
                i = end;
            } while (i < newlineIndex);
            // Steps past the newline itself; a trailing newline ends the loop without logging an
            // extra empty line.
            i++;
        }
    }

    @Keep
    private enum LogType {
        @Keep
        VERBOSE,
        @Keep
        DEBUG,
        @Keep
        INFO,
        @Keep
        WARN,
        @Keep
        ERROR
    }
}
