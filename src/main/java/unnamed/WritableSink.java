package unnamed;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Destination that receives bytes from a Buffer2. Unlike the JDK interfaces it extends, flush and
 * close declare no checked IOException.
 */
public interface WritableSink extends Closeable, Flushable {
    void write(Buffer2 source, long byteCount);
    @Override void flush();
    SinkTimeout timeout();
    @Override void close();
}
