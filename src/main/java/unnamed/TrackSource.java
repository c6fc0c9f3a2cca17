/*
 * Contract for one track driven in a loop: rewind prepares it, then readSample is called
 * repeatedly while isEnded is false, and its boolean tells whether that call made progress.
 */
package unnamed;

/**
 * One track of a transcode: prepared by {@link #rewind()}, then moved on one sample a call by
 * {@link #readSample()} until {@link #isEnded()}; {@link #getTimeUs()} is the time written so far.
 */
public interface TrackSource {
    void rewind();

    boolean isEnded();

    long getTimeUs();

    /** Moves one sample on; true when something was done. */
    boolean readSample();

    void release();
}
