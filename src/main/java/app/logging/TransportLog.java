/*
 * Builds prefixed log tags and writes a debug line only when that tag is loggable at DEBUG. The
 * message is formatted only when the line is actually written.
 */
package app.logging;

import android.os.Build;
import android.util.Log;

/**
 * Log tags and debug lines of the transport runtime; every tag gets the "TRuntime." prefix.
 */
public final class TransportLog {

    public static String tag(String tag) {
        String fullTag = "TRuntime." + tag;
        // Before API 26 a log tag may have at most 23 characters.
        if (Build.VERSION.SDK_INT < 26 && fullTag.length() > 23) {
            // After the 9-character prefix, 14 characters of the caller's tag survive. On these
            // versions Log.isLoggable throws for tags longer than 23.
            return fullTag.substring(0, 23);
        }
        return fullTag;
    }

    public static void debug(String tag, String message, Object arg) {
        String fullTag = tag(tag);
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            // message is a String.format pattern with one argument, so "sent %d" with 3 logs "sent
            // 3".
            Log.d(fullTag, String.format(message, arg));
        }
    }
}
