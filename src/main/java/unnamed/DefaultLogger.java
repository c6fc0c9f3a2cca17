/*
 * Extends Lottie's LogcatLogger only to add a static, process-wide set of warning texts, which
 * Logger2 checks so that each warning is written once.
 */
package unnamed;

import com.airbnb.lottie.utils.LogcatLogger;

import java.util.HashSet;
import java.util.Set;

/**
 * Lottie's logcat logger, with the set of warnings already written, so that {@link Logger2}
 * writes each warning once.
 */
public class DefaultLogger extends LogcatLogger {
    public static final Set<String> loggedMessages = new HashSet<>();
}
