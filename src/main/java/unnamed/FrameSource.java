/*
 * Declares a frame provider that exposes pixels as a Bitmap or ByteBuffer with width, height,
 * stride and format, plus prepare and clear steps.
 */
package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface FrameSource {

    Bitmap getBitmap();

    ByteBuffer getBuffer();

    int getWidth();

    int getHeight();

    int getStride();

    int getFormat();

    void prepare();

    void clear();

    interface Listener {
    }
}
