/*
 * Helpers that turn I/O failures into FetchException. The close methods skip a null argument and
 * rethrow an IOException from close as FetchException with it as the cause. checkDescriptor
 * rejects a missing descriptor.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtils2 {

    public static void closeCloseable(Closeable c) throws FetchException {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            throw new FetchException(e);
        }
    }

    public static void closeStream(OutputStream stream) throws FetchException {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            throw new FetchException(e);
        }
    }


    /**
     * Only null is checked; the message names the path so the failing file shows in the error.
     */
    public static void checkDescriptor(String path, ParcelFileDescriptor descriptor)
            throws FetchException {
        if (descriptor == null) {
            throw new FetchException("Could not read file descriptor from file at path = " + path);
        }
    }
}
