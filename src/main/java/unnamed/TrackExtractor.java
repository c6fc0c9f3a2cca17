/*
 * Copies compressed samples of one MediaExtractor track straight into a Muxer as its audio track,
 * without decoding. The constructor reads the track format, registers it with the muxer and
 * allocates a reusable direct buffer large enough for the biggest sample. Each readSample() call
 * moves at most one sample and advances the extractor. When the extractor runs out, an empty
 * end-of-stream sample is written once, and isEnded() turns true.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrackExtractor implements TrackSource {
    public final Muxer muxer;
    public final MediaExtractor extractor;
    public final int trackIndex;
    public final Muxer.TrackType trackType;
    public final MediaCodec.BufferInfo bufferInfo;
    public ByteBuffer buffer;
    public boolean endOfStream;
    public long lastPresentationTimeUs;
    public int maxInputSize;
    public MediaFormat format;

    public TrackExtractor(MediaExtractor extractor, int trackIndex, Muxer muxer) {
        // The muxer track type is fixed to AUDIO, whatever kind of track trackIndex points at.
        this.trackType = Muxer.TrackType.AUDIO;
        this.bufferInfo = new MediaCodec.BufferInfo();
        this.extractor = extractor;
        this.trackIndex = trackIndex;
        this.muxer = muxer;
        this.format = this.extractor.getTrackFormat(this.trackIndex);
        muxer.setTrackFormat(this.trackType, this.format);
        // The track format must carry "max-input-size". It sets the buffer capacity, so every
        // sample read must fit in it.
        this.maxInputSize = this.format.getInteger("max-input-size");
        // One direct buffer in native byte order is reused for every sample, not allocated per
        // read.
        this.buffer = ByteBuffer.allocateDirect(this.maxInputSize).order(ByteOrder.nativeOrder());
    }

    @Override
    public void rewind() {
    }

    @Override
    public boolean isEnded() {
        return this.endOfStream;
    }

    @Override
    public long getTimeUs() {
        return this.lastPresentationTimeUs;
    }

    @Override
    @SuppressLint("Assert")
    public boolean readSample() {
        // After end of stream, every call returns false without touching the extractor or the
        // muxer.
        if (this.endOfStream) {
            return false;
        } else {
            int sampleTrackIndex = this.extractor.getSampleTrackIndex();
            if (sampleTrackIndex < 0) {
                ((Buffer) this.buffer).clear();
                // A zero-length sample flagged as end of stream tells the muxer the track is done.
                // This branch returns true exactly once.
                this.bufferInfo.set(0, 0, 0L, 4);
                this.muxer.writeSample(this.trackType, this.buffer, this.bufferInfo);
                this.endOfStream = true;
                return true;
            } else if (sampleTrackIndex != this.trackIndex) {
                return false;
            } else {
                ((Buffer) this.buffer).clear();
                int sampleSize = this.extractor.readSampleData(this.buffer, 0);
                // Only the extractor's sync bit is carried into the buffer flags. Any other sample
                // flags are dropped.
                int flags = (this.extractor.getSampleFlags() & 1) != 0 ? 1 : 0;
                this.bufferInfo.set(0, sampleSize, this.extractor.getSampleTime(), flags);
                this.muxer.writeSample(this.trackType, this.buffer, this.bufferInfo);
                // Recorded after writing, so getTimeUs() reports the time of the last sample
                // handed to the muxer.
                this.lastPresentationTimeUs = this.bufferInfo.presentationTimeUs;
                // Advancing after the write keeps the extractor on the next unread sample for
                // whichever reader calls next.
                this.extractor.advance();
                return true;
            }
        }
    }

    @Override
    public void release() {
    }
}
