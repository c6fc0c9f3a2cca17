/*
 * Holds the H.264 scaling lists for 4x4 and 8x8 blocks, as mp4parser ScalingList arrays, and
 * prints them as text.
 */
package unnamed;

import com.googlecode.mp4parser.h264.model.ScalingList;
import java.util.Arrays;

public class ScalingMatrix {
    public ScalingList[] scalingList4x4;
    public ScalingList[] scalingList8x8;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ScalingMatrix{ScalingList4x4=");
        ScalingList[] list4x4 = this.scalingList4x4;
        // A null array prints as "null", and any other array prints as a list; a newline follows
        // each one.
        StringBuilder builder8x8 = builder.append(list4x4 == null ? null : Arrays.asList(list4x4)).append("\n")
                .append(", ScalingList8x8=");
        ScalingList[] list8x8 = this.scalingList8x8;
        return builder8x8.append(list8x8 != null ? Arrays.asList(list8x8) : null).append("\n").append('}').toString();
    }
}
