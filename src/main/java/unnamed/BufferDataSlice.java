/*
 * Exposes a window of a shared ByteBuffer as an mp4parser Sample. The window starts at offset and
 * spans size bytes, and writeTo sends that same window to a channel through asByteBuffer.
 */
package unnamed;

import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.samples.FragmentedMp4SampleList;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public class BufferDataSlice implements Sample {
    public final ByteBuffer buffer;
    public final long size;
    public final int offset;

    public BufferDataSlice(FragmentedMp4SampleList sourceHolder, long size, ByteBuffer byteBuffer, int i) {
        this.size = size;
        this.buffer = byteBuffer;
        this.offset = i;
    }

    @Override
    public ByteBuffer asByteBuffer() {
        // Moves the shared buffer's position to offset, slices from there, and limits the slice to
        // size as converted by BitmapUtils.checkedCast. For example, offset 100 with size 40 gives
        // bytes 100 to 139.
        return (ByteBuffer) ((Buffer) ((ByteBuffer) ((Buffer) this.buffer).position(this.offset)).slice()).limit(BitmapUtils.checkedCast(this.size));
    }


    @Override
    public long getSize() {
        return this.size;
    }

    @Override
    public void writeTo(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(asByteBuffer());
    }
}
