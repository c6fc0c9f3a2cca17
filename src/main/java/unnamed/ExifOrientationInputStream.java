/*
 * Wraps an image stream and splices in a fixed header followed by one orientation byte. The output
 * is the source's first two bytes, then every EXIF_HEADER byte, then the orientation, then the
 * source from its third byte on. A single counter, bytesRead, tracks the output position and picks
 * the region each read comes from.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExifOrientationInputStream extends FilterInputStream {
      public static final byte[] EXIF_HEADER = new byte[]{-1, -31, 0, 28, 69, 120, 105, 102, 0, 0, 77, 77, 0, 0, 0, 0, 0, 8, 0, 1, 1, 18, 0, 2, 0, 0, 0, 1, 0};
      /**
       * Computed in the static block from the table's size.
       */
      public static final int EXIF_HEADER_LENGTH;
      /**
       * Output position of the orientation byte: two source bytes plus the header length.
       */
      public static final int ORIENTATION_END;
      public final byte orientation;
      public int bytesRead;

      public ExifOrientationInputStream(InputStream inputStream, int orientation) {
            super(inputStream);
            // Only -1 through 8 are accepted. Any other value throws before the stream can be
            // read.
            if (orientation >= -1 && orientation <= 8) {
                  this.orientation = (byte)orientation;
            } else {
                  throw new IllegalArgumentException(LogUtils.formatMessage("Cannot add invalid orientation: ", orientation));
            }
      }

      /**
       * Marking is unsupported because the output position counter can't be rewound.
       */
      public boolean markSupported() {
            return false;
      }

      public void mark(int readlimit) {
            throw new UnsupportedOperationException();
      }

      public void reset() {
            throw new UnsupportedOperationException();
      }

      public int read() throws IOException {
            int result;
            // Positions 0 and 1 and everything after the orientation come from the source.
            // Positions 2 up to ORIENTATION_END - 1 come from the table, and ORIENTATION_END
            // returns the orientation.
            if (this.bytesRead < 2 || this.bytesRead > ORIENTATION_END) {
                  result = super.read();
            } else if (this.bytesRead == ORIENTATION_END) {
                  result = this.orientation;
            } else {
                  result = EXIF_HEADER[this.bytesRead - 2] & 255;
            }

            // End of stream doesn't advance the position.
            if (result != -1) {
                  ++this.bytesRead;
            }

            return result;
      }

      /**
       * Each call returns bytes from one region only, so callers must loop. Before position 2 it
       * reads only up to the two leading source bytes. In the table region it copies the remaining
       * table bytes, up to byteCount.
       */
      public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            int read;
            if (this.bytesRead > ORIENTATION_END) {
                  read = super.read(buffer, byteOffset, byteCount);
            } else if (this.bytesRead == ORIENTATION_END) {
                  buffer[byteOffset] = this.orientation;
                  read = 1;
            } else if (this.bytesRead < 2) {
                  read = super.read(buffer, byteOffset, 2 - this.bytesRead);
            } else {
                  read = Math.min(ORIENTATION_END - this.bytesRead, byteCount);
                  System.arraycopy(EXIF_HEADER, this.bytesRead - 2, buffer, byteOffset, read);
            }

            if (read > 0) {
                  this.bytesRead += read;
            }

            return read;
      }

      public long skip(long byteCount) throws IOException {
            // The counter advances by the number of source bytes actually skipped.
            long skipped = super.skip(byteCount);
            if (skipped > 0L) {
                  this.bytesRead = (int)((long)this.bytesRead + skipped);
            }

            return skipped;
      }

      static {
            EXIF_HEADER_LENGTH = EXIF_HEADER.length;
            ORIENTATION_END = EXIF_HEADER_LENGTH + 2;
      }
}
