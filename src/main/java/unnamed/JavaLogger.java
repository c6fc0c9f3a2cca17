/*
 * Adapts mp4parser's Logger to java.util.logging, sending debug, warning and error text to the
 * logger named by the tag at FINE, WARNING and SEVERE.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public class JavaLogger extends com.googlecode.mp4parser.util.Logger {

    public Logger logger;

    public JavaLogger(final String tag) {
        logger = Logger.getLogger(tag);
    }

    @Override
    public void logDebug(final String location) {
        logger.log(Level.FINE, location);
    }

    @Override
    public void logError(final String s) {
        logger.log(Level.SEVERE, s);
    }

    @Override
    public void logWarn(final String mass) {
        logger.log(Level.WARNING, mass);
    }
}
