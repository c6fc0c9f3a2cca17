/*
 * Exposes one in-memory ByteBuffer as an mp4parser DataSource. Reads, seeks and transferTo all
 * move the wrapped buffer's own position, so every caller shares one cursor, while map leaves it
 * where it was.
 */
package unnamed;

import com.googlecode.mp4parser.DataSource;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public class ByteBufferDataSource implements DataSource {
    public ByteBuffer buffer;

    public ByteBufferDataSource(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public int read(ByteBuffer byteBuffer) {
        int min;
        // -1 is returned only when this buffer is exhausted and the destination still has room; an
        // empty destination gets 0 instead.
        if (this.buffer.remaining() == 0 && byteBuffer.remaining() != 0) {
            return -1;
        }
        // Copies as much as both sides allow; with 10 bytes left here and room for 4, it copies 4.
        min = Math.min(byteBuffer.remaining(), this.buffer.remaining());
        byte[] array;
        if (byteBuffer.hasArray()) {
            // Copies straight from the backing array at the current position; put on an array does
            // not advance this buffer, so the position is moved by hand.
            byteBuffer.put(this.buffer.array(), this.buffer.position(), min);
            ((Buffer) this.buffer).position(this.buffer.position() + min);
        } else {
            // Otherwise it copies through a temporary array, and get advances this buffer's
            // position by itself.
            array = new byte[min];
            this.buffer.get(array);
            byteBuffer.put(array);
        }
        return min;
    }

    @Override
    public long transferTo(long j, long j2, WritableByteChannel writableByteChannel) throws IOException {
        // The shared position is moved to j and left there. The slice starts at j and its limit is
        // j2, so j2 is a byte count, not an end offset.
        ByteBuffer source = this.buffer;
        ((Buffer) source).position(BitmapUtils.longToInt(j));
        ByteBuffer slice = this.buffer.slice();
        return (long) writableByteChannel.write((ByteBuffer) ((Buffer) slice).limit(BitmapUtils.longToInt(j2)));
    }

    @Override
    public long size() {
        // Capacity is reported, not the limit, so any bytes past the limit still count toward the
        // size.
        return (long) this.buffer.capacity();
    }

    @Override
    public long position() {
        return (long) this.buffer.position();
    }

    @Override
    public void position(long j) {
        ((Buffer) this.buffer).position(BitmapUtils.longToInt(j));
    }

    @Override
    public ByteBuffer map(long j, long j2) {
        // The position is saved and restored here, so mapping does not disturb reads. The returned
        // slice covers j2 bytes from j and shares content with the wrapped buffer.
        int position = this.buffer.position();
        ((Buffer) this.buffer).position(BitmapUtils.longToInt(j));
        ByteBuffer slice = this.buffer.slice();
        ((Buffer) slice).limit(BitmapUtils.longToInt(j2));
        ((Buffer) this.buffer).position(position);
        return slice;
    }

    @Override
    public void close() {
    }
}
