/*
 * Wraps one RandomAccessFile with a BufferedOutputStream on the same descriptor. Writes go through
 * the buffer, and seeks act on the file position that both share.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Buffered output into a file opened for random access, so a resumed download can seek to its
 * offset, and the descriptor can be synced to disk.
 */
public class DownloadOutput {
    public final RandomAccessFile randomAccessFile;
    public final FileDescriptor fileDescriptor;
    public final BufferedOutputStream outputStream;

    public DownloadOutput(File file) throws IOException {
        randomAccessFile = new RandomAccessFile(file, "rw");
        fileDescriptor = randomAccessFile.getFD();
        // The stream writes at the descriptor's current position, which it shares with the
        // RandomAccessFile, so seek decides where the next buffered bytes land.
        outputStream = new BufferedOutputStream(new FileOutputStream(fileDescriptor));
    }

    public void write(byte[] buffer, int offset, int count) throws IOException {
        outputStream.write(buffer, offset, count);
    }

    /**
     * Flushes pending bytes before moving the file pointer.
     */
    public void seek(long position) throws IOException {
        outputStream.flush();
        randomAccessFile.seek(position);
    }
}
