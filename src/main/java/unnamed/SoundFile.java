package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * An audio file decoded to 16-bit PCM for the trim editor. The samples are grouped into frames
 * of {@link #getSamplesPerFrame()} samples; each frame has a gain (its RMS level) that the
 * waveform draws. A selected range of frames can be written to a new file.
 */
public class SoundFile {

    /** Told how far decoding has got (0..1); returning false stops the decoding. */
    public interface ProgressListener {
        boolean onLoadProgress(double fractionComplete);
    }

    private static final int SAMPLES_PER_FRAME = 1024;

    private ProgressListener progressListener;
    private File inputFile;
    private String fileType;
    private int fileSize;
    private int avgBitRate;
    private int sampleRate;
    private int channels;
    private int numSamples;
    private ShortBuffer decodedSamples;
    private int numFrames;
    private int[] frameGains;

    private SoundFile() {
    }

    /** Whether the extension names a format this class will try to decode. */
    public static boolean isFilenameSupported(String filename) {
        String lower = filename.toLowerCase();
        for (String ext : new String[]{"mp3", "wav", "3gpp", "3gp", "amr", "aac", "m4a", "ogg", "mp4", "flac"}) {
            if (lower.endsWith("." + ext)) {
                return true;
            }
        }
        return false;
    }

    /** Decodes the file at path; null when its extension is not supported. */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        File f = new File(path);
        if (!f.exists()) {
            throw new java.io.FileNotFoundException(path);
        }
        if (!isFilenameSupported(f.getName())) {
            return null;
        }
        SoundFile soundFile = new SoundFile();
        soundFile.progressListener = listener;
        soundFile.inputFile = f;
        soundFile.fileSize = (int) f.length();
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(f.getPath());
        // null when the listener stopped the decoding
        return soundFile.decode(extractor) ? soundFile : null;
    }

    public static SoundFile createFromPath(String path, ProgressListener listener) throws IOException {
        return create(path, listener);
    }

    /** Decodes through a content Uri (scoped storage); path gives the name and type. */
    public static SoundFile createFromUri(String path, ProgressListener listener, Context context, Uri uri) throws IOException {
        File f = new File(path);
        if (!isFilenameSupported(f.getName())) {
            return null;
        }
        SoundFile soundFile = new SoundFile();
        soundFile.progressListener = listener;
        soundFile.inputFile = f;
        soundFile.fileSize = (int) f.length();
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(context, uri, null);
        // null when the listener stopped the decoding
        return soundFile.decode(extractor) ? soundFile : null;
    }

    public String getFiletype() {
        return fileType;
    }

    public int getFileSizeBytes() {
        return fileSize;
    }

    public int getAvgBitrateKbps() {
        return avgBitRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public int getNumSamples() {
        return numSamples;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    /** Interleaved 16-bit samples, read-only and rewound. */
    public ShortBuffer getSamples() {
        if (decodedSamples == null) {
            return null;
        }
        ShortBuffer copy = decodedSamples.asReadOnlyBuffer();
        copy.rewind();
        return copy;
    }

    /** Decodes every sample; false when the progress listener asked to stop. */
    private boolean decode(MediaExtractor extractor) throws IOException {
        String[] parts = inputFile.getPath().split("\\.");
        fileType = parts[parts.length - 1];
        MediaFormat format = null;
        int trackCount = extractor.getTrackCount();
        for (int i = 0; i < trackCount; i++) {
            MediaFormat trackFormat = extractor.getTrackFormat(i);
            String mime = trackFormat.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                extractor.selectTrack(i);
                format = trackFormat;
                break;
            }
        }
        if (format == null) {
            extractor.release();
            throw new IOException("No audio track found in " + inputFile);
        }
        channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
        // Expected size of the decoded data, grown when the estimate falls short.
        int expectedBytes = (int) (durationUs / 1000000.0 * sampleRate * channels * 2) + 4096;
        ByteBuffer decoded = ByteBuffer.allocate(Math.max(expectedBytes, 1 << 16));

        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean outputDone = false;
        long totalRead = 0;
        try {
            while (!outputDone) {
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(100);
                    if (inIndex >= 0) {
                        ByteBuffer inBuffer = codec.getInputBuffer(inIndex);
                        int size = extractor.readSampleData(inBuffer, 0);
                        if (size < 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            totalRead += size;
                            codec.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                            if (progressListener != null && fileSize > 0
                                    && !progressListener.onLoadProgress((float) totalRead / fileSize)) {
                                // Stopped by the caller.
                                return false;
                            }
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 100);
                if (outIndex >= 0) {
                    if (info.size > 0) {
                        ByteBuffer out = codec.getOutputBuffer(outIndex);
                        out.position(info.offset);
                        out.limit(info.offset + info.size);
                        if (decoded.remaining() < info.size) {
                            int newSize = Math.max(decoded.capacity() * 2, decoded.position() + info.size + 4096);
                            ByteBuffer bigger = ByteBuffer.allocate(newSize);
                            decoded.flip();
                            bigger.put(decoded);
                            decoded = bigger;
                        }
                        decoded.put(out);
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outFormat = codec.getOutputFormat();
                    channels = outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    sampleRate = outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                }
            }
        } finally {
            codec.stop();
            codec.release();
            extractor.release();
        }
        int decodedBytes = decoded.position();
        decoded.rewind();
        decoded.order(ByteOrder.LITTLE_ENDIAN);
        ShortBuffer shorts = decoded.asShortBuffer();
        shorts.limit(decodedBytes / 2);
        decodedSamples = shorts;
        numSamples = decodedBytes / 2 / Math.max(channels, 1);
        if (durationUs > 0) {
            avgBitRate = (int) ((fileSize * 8L) * ((float) sampleRate / Math.max(numSamples, 1)) / 1000);
        }
        computeFrameGains();
        if (progressListener != null) {
            progressListener.onLoadProgress(1.0);
        }
        return true;
    }

    /** Gain of each frame: the square root of the mean square of its samples (all channels). */
    private void computeFrameGains() {
        numFrames = numSamples / SAMPLES_PER_FRAME;
        if (numSamples % SAMPLES_PER_FRAME != 0) {
            numFrames++;
        }
        frameGains = new int[numFrames];
        ShortBuffer samples = getSamples();
        for (int i = 0; i < numFrames; i++) {
            double sum = 0;
            int count = 0;
            for (int j = 0; j < SAMPLES_PER_FRAME && samples.remaining() >= channels; j++) {
                for (int c = 0; c < channels; c++) {
                    int value = samples.get();
                    sum += (double) value * value;
                    count++;
                }
            }
            frameGains[i] = count == 0 ? 0 : (int) Math.sqrt(sum / count);
        }
    }

    /**
     * Writes numFrames frames from startFrame to outFile: a ".wav" name gets PCM WAV data, any other
     * name gets AAC audio in an MPEG-4 container.
     */
    public void writeFile(File outFile, int startFrame, int numFrames) throws IOException {
        int startSample = Math.max(0, startFrame) * SAMPLES_PER_FRAME;
        int endSample = Math.min(numSamples, (startFrame + numFrames) * SAMPLES_PER_FRAME);
        if (endSample < startSample) {
            endSample = startSample;
        }
        if (outFile.getName().toLowerCase().endsWith(".wav")) {
            writeWav(outFile, startSample, endSample);
        } else {
            writeAac(outFile, startSample, endSample);
        }
    }

    /**
     * Same as writeFile, for a source opened through a content Uri: the samples were decoded from
     * that source already, so the stream is only closed.
     */
    public void writeFileFromStream(File outFile, InputStream source, int startFrame, int numFrames) throws IOException {
        try {
            writeFile(outFile, startFrame, numFrames);
        } finally {
            if (source != null) {
                source.close();
            }
        }
    }

    private void writeWav(File outFile, int startSample, int endSample) throws IOException {
        int dataBytes = (endSample - startSample) * channels * 2;
        OutputStream out = new FileOutputStream(outFile);
        try {
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes("US-ASCII")).putInt(36 + dataBytes).put("WAVE".getBytes("US-ASCII"));
            header.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) channels)
                    .putInt(sampleRate).putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
            header.put("data".getBytes("US-ASCII")).putInt(dataBytes);
            out.write(header.array());
            ShortBuffer samples = getSamples();
            samples.position(startSample * channels);
            byte[] chunk = new byte[8192];
            int remaining = (endSample - startSample) * channels;
            while (remaining > 0) {
                int n = Math.min(remaining, chunk.length / 2);
                for (int i = 0; i < n; i++) {
                    short s = samples.get();
                    chunk[2 * i] = (byte) (s & 0xff);
                    chunk[2 * i + 1] = (byte) ((s >> 8) & 0xff);
                }
                out.write(chunk, 0, n * 2);
                remaining -= n;
            }
        } finally {
            out.close();
        }
    }

    private void writeAac(File outFile, int startSample, int endSample) throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000 * channels);
        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        MediaMuxer muxer = new MediaMuxer(outFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int track = -1;
        boolean muxerStarted = false;
        ShortBuffer samples = getSamples();
        samples.position(startSample * channels);
        int remaining = (endSample - startSample) * channels;
        long writtenSamples = 0;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean outputDone = false;
        try {
            while (!outputDone) {
                if (!inputDone) {
                    int inIndex = encoder.dequeueInputBuffer(100);
                    if (inIndex >= 0) {
                        ByteBuffer in = encoder.getInputBuffer(inIndex);
                        in.clear();
                        long ptsUs = writtenSamples * 1000000L / sampleRate;
                        if (remaining <= 0) {
                            encoder.queueInputBuffer(inIndex, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            int n = Math.min(remaining, in.remaining() / 2);
                            in.order(ByteOrder.LITTLE_ENDIAN);
                            for (int i = 0; i < n; i++) {
                                in.putShort(samples.get());
                            }
                            remaining -= n;
                            writtenSamples += n / Math.max(channels, 1);
                            encoder.queueInputBuffer(inIndex, 0, n * 2, ptsUs, 0);
                        }
                    }
                }
                int outIndex = encoder.dequeueOutputBuffer(info, 100);
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                    muxerStarted = true;
                } else if (outIndex >= 0) {
                    ByteBuffer out = encoder.getOutputBuffer(outIndex);
                    boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    if (info.size > 0 && !config && muxerStarted) {
                        out.position(info.offset);
                        out.limit(info.offset + info.size);
                        muxer.writeSampleData(track, out, info);
                    }
                    encoder.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                }
            }
        } finally {
            encoder.stop();
            encoder.release();
            if (muxerStarted) {
                muxer.stop();
            }
            muxer.release();
        }
    }
}
