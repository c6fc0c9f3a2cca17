package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sends debug, warn and error to java.util.logging at FINE, WARNING and SEVERE under the given
 * tag.
 */
public class JavaLogger extends NativeLoader {

    public Logger logger;

    public JavaLogger(final String tag) {
        logger = Logger.getLogger(tag);
    }

    @Override
    public void debug(final String location) {
        // FINE is below the default logging threshold, so debug output is hidden unless the level
        // is lowered.
        logger.log(Level.FINE, location);
    }

    @Override
    public void error(final String s) {
        logger.log(Level.SEVERE, s);
    }

    @Override
    public void warn(final String mass) {
        logger.log(Level.WARNING, mass);
    }
}
