/*
 * Logging helpers for Lottie. Warnings are written once per distinct message, using the shared
 * DefaultLogger.loggedMessages set. Errors go to the replaceable static logger, and debug messages
 * are dropped.
 */
package unnamed;

import com.airbnb.lottie.LottieLogger;
import android.util.Log;

import java.util.Set;

public class Logger2 {
    /**
     * Static and reassignable. error() uses whichever logger is set at the time of the call.
     */
    public static LottieLogger logger = new DefaultLogger();

    public static void debug(String msg) {
        // Debug messages are not logged.
    }

    public static void warnOnce(String missingCompName) {
        Set<String> loggedMessages = DefaultLogger.loggedMessages;
        if (!loggedMessages.contains(missingCompName)) {
            Log.w("LOTTIE", missingCompName, null);
            loggedMessages.add(missingCompName);
        }
    }

    /**
     * Only the message text is the key. The same text with a different exception is logged only
     * once.
     */
    public static void warnOnce(String missingRefString, Throwable missingCompException) {
        Set<String> loggedMessages = DefaultLogger.loggedMessages;
        if (!loggedMessages.contains(missingRefString)) {
            Log.w("LOTTIE", missingRefString, missingCompException);
            loggedMessages.add(missingRefString);
        }
    }

    public static void error(String message, Throwable error) {
        logger.error(message, error);
    }
}
