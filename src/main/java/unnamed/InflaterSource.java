package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * A source that inflates DEFLATE-compressed data read from another source.
 */
public final class InflaterSource implements Source {
    public final BufferedSource source;
    public final Inflater inflater;

    // Number of compressed bytes of the source's head segment currently handed to the inflater.
    public int bytesHeldByInflater;

    public boolean closed;

    public InflaterSource(BufferedSource source, Inflater inflater) {
        this.source = source;
        this.inflater = inflater;
    }

    @Override
    public long read(Buffer2 sink, long byteCount) throws IOException {
        if (byteCount < 0) throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        if (closed) throw new IllegalStateException("closed");
        if (byteCount == 0) return 0;

        while (true) {
            // Refill before each inflate attempt; the result only matters when the inflater
            // produced nothing.
            boolean sourceExhausted = refill();

            // Decompress the inflater's compressed data into the sink.
            try {
                // Asks for at least one writable byte, so the tail segment always has room and
                // inflate can make progress.
                Segment tail = sink.writableSegment(1);
                // A segment holds 8192 bytes, so inflate into the free space after the tail's limit,
                // capped at byteCount.
                int toRead = (int) Math.min(byteCount, 8192 - tail.limit);
                int bytesRead = inflater.inflate(tail.data, tail.limit, toRead);
                if (bytesRead > 0) {
                    tail.limit += bytesRead;
                    sink.size += bytesRead;
                    return bytesRead;
                }
                // A finished stream or a needed dictionary both end this source; input the
                // inflater did not use is returned to the source first.
                if (inflater.finished() || inflater.needsDictionary()) {
                    releaseConsumedInput();
                    if (tail.pos == tail.limit) {
                        // We allocated a tail segment, but didn't end up needing it. Recycle!
                        sink.head = tail.pop();
                        SegmentPool.recycle(tail);
                    }
                    return -1;
                }
                // Nothing inflated, stream not done, and no more input means truncated compressed
                // data.
                if (sourceExhausted) throw new EOFException("source exhausted prematurely");
            } catch (DataFormatException e) {
                throw new IOException(e);
            }
        }
    }

    /**
     * Feeds the inflater when it needs input. Returns true if it needs input but the source is
     * exhausted.
     */
    private boolean refill() throws IOException {
        if (!inflater.needsInput()) return false;

        releaseConsumedInput();
        // After releasing consumed input the inflater must hold no unread bytes, otherwise
        // setInput would discard them.
        if (inflater.getRemaining() != 0) throw new IllegalStateException("?");

        // Nothing is left in the original source to feed the inflater.
        if (source.exhausted()) return true;

        // Otherwise point the inflater at the source's buffered head segment.
        Segment head = source.buffer().head;
        // Only the head segment is handed over; later segments are fed on later refills.
        bytesHeldByInflater = head.limit - head.pos;
        inflater.setInput(head.data, head.pos, bytesHeldByInflater);

        return false;
    }

    /** When the inflater has processed compressed data, remove it from the buffer. */
    public final void releaseConsumedInput() {
        if (bytesHeldByInflater == 0) return;
        // Bytes consumed is what was handed over minus what is left, e.g. 8192 given and 100
        // remaining skips 8092.
        int toRelease = bytesHeldByInflater - inflater.getRemaining();
        bytesHeldByInflater -= toRelease;
        source.skip(toRelease);
    }

    @Override
    public Timeout timeout() {
        return source.timeout();
    }

    @Override
    public void close() {
        if (closed) return;
        // Frees the native inflater memory; the closed flag makes a second close a no-op.
        inflater.end();
        closed = true;
        source.close();
    }
}
