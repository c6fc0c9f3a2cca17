/*
 * Reads an unsigned integer of 1, 2, 3, 4 or 8 bytes from the buffer's current position and
 * returns it as a long. The multi-byte widths are handled by IsoTypeReader, and any other width
 * throws a RuntimeException.
 */
package unnamed;

import com.coremedia.iso.IsoTypeReader;
import java.nio.ByteBuffer;

public final class UnsignedBytes {

    public static long readUnsigned(ByteBuffer bb, int byteCount) {
        int val;
        switch (byteCount) {
            case 1:
                val = bb.get();
                // Java bytes are signed, so a high byte such as 0xFF reads as -1, and adding 256
                // turns it back into 255.
                if (val < 0) {
                    return (long) (val + 256);
                }
                return (long) val;
            case 2:
                return IsoTypeReader.readUInt16(bb);
            case 3:
                return IsoTypeReader.readUInt24(bb);
            case 4:
                return IsoTypeReader.readUInt32(bb);
            case 8:
                return IsoTypeReader.readUInt64(bb);
            default:
                throw new RuntimeException("I don't know how to read " + byteCount + " bytes");
        }
    }
}
