/*
 * Holds back encoded audio and video samples until both track formats are known, then starts the
 * wrapped MediaMuxer and replays what it held. Callers pass each track's output format to
 * setTrackFormat and every encoded sample to writeSample. Once both formats are set, startIfReady
 * adds the tracks, starts the muxer and writes the held samples in the order they arrived. From
 * then on, writeSample passes samples straight to the muxer.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class Muxer {

    public final MediaMuxer muxer;
    /**
     * Metadata for the held samples, in the same order as their bytes in sampleBuffer. Each offset
     * is found by adding up the sizes before it.
     */
    public final List<PendingSample> pendingSamples;
    public int audioTrackIndex;
    public int videoTrackIndex;
    public boolean started;
    /**
     * Direct buffer for the bytes of every sample written before start. It is null until the first
     * such sample and becomes null again after the flush.
     */
    public ByteBuffer sampleBuffer;
    public MediaFormat audioFormat;
    public MediaFormat videoFormat;

    public Muxer(MediaMuxer muxer) {
        this.muxer = muxer;
        pendingSamples = new ArrayList<>();
    }

    /**
     * The indices are valid only after startIfReady has added the tracks. Before that both fields
     * are 0.
     */
    public final int getTrackIndex(TrackType trackType) {
        switch (trackType) {
            case AUDIO:
                return audioTrackIndex;
            case VIDEO:
                return videoTrackIndex;
            default:
                throw new AssertionError();
        }
    }

    public void setTrackFormat(TrackType trackType, MediaFormat format) {
        switch (trackType) {
            case AUDIO:
                audioFormat = format;
                break;
            case VIDEO:
                videoFormat = format;
                break;
            default:
                throw new AssertionError();
        }
        startIfReady();
    }

    private void startIfReady() {
        // Runs only once, and only when both formats are non-null. A second format call after
        // start changes the field but adds no track.
        if (started || audioFormat == null || videoFormat == null) {
            return;
        }
        videoTrackIndex = muxer.addTrack(videoFormat);
        audioTrackIndex = muxer.addTrack(audioFormat);
        muxer.start();
        started = true;
        if (sampleBuffer != null) {
            // Turns the buffer from writing to reading, so its data runs from position 0 to the
            // last byte put.
            sampleBuffer.flip();
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int offset = 0;
            for (PendingSample sample : pendingSamples) {
                // Samples of 100 and 40 bytes are written at offsets 0 and 100.
                bufferInfo.set(offset, sample.size, sample.presentationTimeUs, sample.flags);
                muxer.writeSampleData(getTrackIndex(sample.trackType), sampleBuffer, bufferInfo);
                offset += sample.size;
            }
        }
        pendingSamples.clear();
        sampleBuffer = null;
    }

    public void writeSample(TrackType trackType, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        if (started) {
            muxer.writeSampleData(getTrackIndex(trackType), byteBuf, bufferInfo);
            return;
        }

        // Narrows byteBuf to this sample alone. Offset 16 and size 100 give position 16 and limit
        // 116, so put copies just those 100 bytes.
        byteBuf.limit(bufferInfo.offset + bufferInfo.size);
        byteBuf.position(bufferInfo.offset);
        if (sampleBuffer == null) {
            // All samples written before start share this fixed 64 KiB of capacity.
            sampleBuffer = ByteBuffer.allocateDirect(64 * 1024).order(ByteOrder.nativeOrder());
        }
        sampleBuffer.put(byteBuf);

        // Keeps only the type, size, timestamp and flags, because the bytes are already copied
        // into sampleBuffer.
        pendingSamples.add(new PendingSample(trackType, bufferInfo.size, bufferInfo));
    }

    public enum TrackType {
        VIDEO,
        AUDIO
    }

    public static class PendingSample {

        public final TrackType trackType;
        public final int size;
        public final long presentationTimeUs;
        public final int flags;

        public PendingSample(TrackType trackType, int size, MediaCodec.BufferInfo bufferInfo) {
            this.trackType = trackType;
            this.size = size;
            this.presentationTimeUs = bufferInfo.presentationTimeUs;
            this.flags = bufferInfo.flags;
        }

    }
}
