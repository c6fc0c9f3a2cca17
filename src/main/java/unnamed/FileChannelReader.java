/*
 * Adapts a file to mp4parser's DataSource by wrapping a FileChannel opened in the constructor;
 * every call goes straight to that channel. map does not memory-map: it copies size bytes from
 * position into a new heap buffer and rewinds it. The synchronized methods serialise access to the
 * one channel, whose shared position is moved by read and position(long).
 */
package unnamed;

import com.googlecode.mp4parser.DataSource;
import com.googlecode.mp4parser.util.Logger;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;

public class FileChannelReader implements DataSource {

    static {
        Logger.getLogger(FileChannelReader.class);
    }

    public FileChannel channel;
    public String fileName;

    /**
     * Throws FileNotFoundException when the path cannot be opened. The stream is reachable only
     * through channel, so close() is what releases it.
     */
    public FileChannelReader(String path) throws FileNotFoundException {
        File file = new File(path);
        channel = new FileInputStream(file).getChannel();
        fileName = file.getName();
    }

    @Override
    public void close() throws IOException {
        channel.close();
    }

    @Override
    public synchronized ByteBuffer map(long position, long size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(BitmapUtils.toInt(size));
        // Reading at an absolute offset leaves the channel's own position untouched.
        channel.read(buffer, position);
        // Rewinding sets the position back to 0, so the caller reads the copied bytes from the
        // start.
        return (ByteBuffer) ((Buffer) buffer).rewind();
    }

    @Override
    public synchronized long position() throws IOException {
        return channel.position();
    }

    @Override
    public synchronized int read(ByteBuffer buffer) throws IOException {
        return channel.read(buffer);
    }

    @Override
    public synchronized long size() throws IOException {
        return channel.size();
    }

    @Override
    public String toString() {
        return fileName;
    }

    @Override
    public synchronized long transferTo(long position, long size, WritableByteChannel target) throws IOException {
        return channel.transferTo(position, size, target);
    }

    @Override
    public synchronized void position(long newPosition) throws IOException {
        channel.position(newPosition);
    }

}
