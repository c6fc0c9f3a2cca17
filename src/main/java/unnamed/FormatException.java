/*
 * An IOException subtype that carries only a message, so any catch of IOException also catches it.
 */
package unnamed;

import java.io.IOException;

public final class FormatException extends IOException {
    public FormatException(String message) {
        super(message);
    }
}
