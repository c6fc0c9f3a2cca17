/*
 * Interface adding nothing to Closeable, so implementers need only close().
 */
package unnamed;

import java.io.Closeable;

public interface ManagedResource extends Closeable {
}
