/*
 * An mp4parser sample group entry of type "tsas" that carries no payload: it parses nothing and
 * writes an empty buffer. Every instance equals every other, and the fixed hash code keeps hashing
 * consistent with that.
 */
package unnamed;

import com.googlecode.mp4parser.boxes.mp4.samplegrouping.GroupEntry;

import java.nio.ByteBuffer;

public class TemporalAccessGroupEntry extends GroupEntry {
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TemporalAccessGroupEntry.class != obj.getClass()) {
            return false;
        }
        return true;
    }

    @Override
    public ByteBuffer get() {
        return ByteBuffer.allocate(0);
    }

    @Override
    public String getType() {
        return "tsas";
    }

    @Override
    public int hashCode() {
        return 41;
    }

    @Override
    public void parse(ByteBuffer byteBuffer) {
    }
}
