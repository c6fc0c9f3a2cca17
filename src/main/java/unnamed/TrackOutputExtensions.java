/*
 * Static helpers that pass their arguments unchanged to TrackOutput.sampleData and add 0 as its
 * last argument. The reader variant returns whatever sampleData returns and lets its IOException
 * propagate.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Overloads of {@link TrackOutput#sampleData} that write to sample data part 0.
 */
public final class TrackOutputExtensions {

    public static int sampleDataFromReader(
            TrackOutput output,
            DataReader reader,
            int length,
            boolean allowEndOfInput)
            throws java.io.IOException {
        // The returned count comes straight from sampleData, so this helper adds no handling of
        // end of input.
        return output.sampleData(reader, length, allowEndOfInput, 0);
    }

    public static void appendSampleData(
            TrackOutput output,
            ParsableByteArray data,
            int length) {
        // length bytes are handed over from data, and no result is returned to the caller.
        output.sampleData(data, length, 0);
    }
}
