/*
 * Holds a start and an end time, each with a double offset; the constructor takes the end values
 * before the start values.
 */
package unnamed;

public class TimeSpan {
    public long startTime;
    public double startOffset;
    public long endTime;
    public double endOffset;
    public TimeSpan(long endTime, long startTime, double endOffset, double startOffset) {
        this.startTime = startTime;
        this.startOffset = startOffset;
        this.endTime = endTime;
        this.endOffset = endOffset;
    }
}
