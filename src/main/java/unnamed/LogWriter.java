package unnamed;

import android.util.Log;

import java.io.Writer;

/**
 * Writer that sends every completed line to the debug log under a fixed tag.
 */
@Deprecated
public class LogWriter extends Writer {
    /**
     * Characters of the line that has not been logged yet.
     */
    public StringBuilder buffer = new StringBuilder(128);

    /**
     * Tag used for every log line.
     */
    public final String tag;

    /**
     * @param tag the log tag for all written lines
     */
    public LogWriter(String tag) {
        this.tag = tag;
    }

    /**
     * Logs the buffered text, if any, and empties the buffer.
     */
    public final void flushBuffer() {
        // Empty lines, such as consecutive newlines, produce no log entry.
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            this.buffer.delete(0, buffer.length());
        }
    }

    @Override
    public void close() {
        flushBuffer();
    }

    @Override
    public void flush() {
        flushBuffer();
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        // Text after the last newline stays buffered until flush() or close().
        for (int i = 0; i < len; i++) {
            char currentChar = cbuf[off + i];
            if (currentChar == '\n') {
                flushBuffer();
            } else {
                buffer.append(currentChar);
            }
        }
    }
}
