package unnamed;

import okio.Buffer;
import okio.Timeout;
import java.io.Closeable;
import java.io.Flushable;

/**
 * Destination that receives bytes from a Buffer. Unlike the JDK interfaces it extends, flush and
 * close declare no checked IOException.
 */
public interface WritableSink extends Closeable, Flushable {
    void write(Buffer source, long byteCount);
    @Override void flush();
    Timeout timeout();
    @Override void close();
}
