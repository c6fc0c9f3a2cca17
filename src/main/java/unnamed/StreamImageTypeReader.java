/*
 * Detects an image's type from a file descriptor for Glide. It rewinds the descriptor and wraps it
 * in a pooled buffered stream. The given header parser reads the type from that stream. The stream
 * is then closed and the descriptor rewound again, so later readers start at the beginning.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

public class StreamImageTypeReader implements ImageTypeReader {
    public final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder;
    public final ArrayPool byteArrayPool;

    public StreamImageTypeReader(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder2, ArrayPool byteArrayPool2) {
        this.parcelFileDescriptorRewinder = parcelFileDescriptorRewinder2;
        this.byteArrayPool = byteArrayPool2;
    }

    @Override
    public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
        RecyclableBufferedInputStream stream = null;
        ImageHeaderParser.ImageType type;
        try {
            stream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
            type = imageHeaderParser.getType(stream);
        } catch (Throwable th) {
            // On any failure the stream is closed quietly and the descriptor rewound before the
            // original error is rethrown.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e2) {
                }
            }
            parcelFileDescriptorRewinder.rewindAndGet();
            throw th;
        }
        try {
            // Close errors are ignored so a detected type is still returned.
            stream.close();
        } catch (IOException e) {
        }
        parcelFileDescriptorRewinder.rewindAndGet();
        return type;
    }
}
