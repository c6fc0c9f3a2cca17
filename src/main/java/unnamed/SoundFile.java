/*
 * Decodes an audio file through ffmpeg into an in-memory 16-bit WAV image, reads its chunks for
 * channel count, sample rate and sample data, and derives one RMS gain per frame for a waveform.
 * Files come in either by path or by a content Uri that is first copied to the cache, and both
 * routes go through decode, which must succeed before any getter or write is useful. The decoded
 * samples are one shared buffer, and every reader takes its own read-only view with its own
 * position. writeFile cuts a frame range back out as WAV, or as a WAV that ffmpeg then re-encodes
 * to the output's extension.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.arthenica.mobileffmpeg.Config;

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

    /**
     * Samples per channel in one frame; also the unit of startFrame and numFrames in writeFile.
     */
    private static final int SAMPLES_PER_FRAME = 1024;

    private ProgressListener progressListener;
    private File inputFile;
    private String fileType;
    private int fileSize;
    private int avgBitRate;
    private int sampleRate;
    private int channels;
    private int numSamples;
    /**
     * Interleaved little-endian shorts viewing the bytes of the decoded WAV; set once by decode.
     */
    private ShortBuffer decodedSamples;
    private int numFrames;
    /**
     * One RMS value per frame; the last frame may cover fewer samples than the others.
     */
    private int[] frameGains;

    private SoundFile() {
    }

    /** Whether the extension names a format this class will try to decode. */
    public static boolean isFilenameSupported(String filename) {
        // The match ignores case and needs the dot, so "Song.MP3" passes but a name that is only
        // "mp3" fails.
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
        // A missing file is an error, while an existing file with an unsupported extension gives
        // null instead.
        if (!f.exists()) {
            throw new java.io.FileNotFoundException(path);
        }
        if (!isFilenameSupported(f.getName())) {
            return null;
        }
        SoundFile soundFile = new SoundFile();
        soundFile.progressListener = listener;
        soundFile.inputFile = f;
        // The size feeds the bitrate estimate in decode, so it has to be set before decoding.
        soundFile.fileSize = (int) f.length();
        // null when the listener stopped the decoding
        return soundFile.decode(f) ? soundFile : null;
    }

    /**
     * Plain alias of create, with the same null and exception rules.
     */
    public static SoundFile createFromPath(String path, ProgressListener listener) throws IOException {
        return create(path, listener);
    }

    /** Decodes through a content Uri (scoped storage); path gives the name and type. */
    public static SoundFile createFromUri(String path, ProgressListener listener, Context context, Uri uri) throws IOException {
        // Unlike create, there is no existence check: path only supplies the name, and the bytes
        // come from uri.
        File f = new File(path);
        if (!isFilenameSupported(f.getName())) {
            return null;
        }
        SoundFile soundFile = new SoundFile();
        soundFile.progressListener = listener;
        soundFile.inputFile = f;
        // The Uri's bytes are copied to a cache file that the decoder reads.
        File copy = File.createTempFile("soundfile", "." + f.getName().substring(f.getName().lastIndexOf('.') + 1), context.getCacheDir());
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new java.io.FileNotFoundException(uri.toString());
            }
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    out.write(chunk, 0, n);
                }
            } finally {
                // out is closed first so the copy is complete on disk before decode reads it; a
                // failure to close the input is only logged.
                out.close();
                closeQuietly(in);
            }
            // The copy's length, not any size reported for the Uri, feeds the bitrate estimate.
            soundFile.fileSize = (int) copy.length();
            // null when the listener stopped the decoding
            return soundFile.decode(copy) ? soundFile : null;
        } finally {
            // decode reads the whole WAV into memory, so the copy can be deleted on every path,
            // including failures and a stopped decode.
            copy.delete();
        }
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
        // Null until decode has succeeded.
        if (decodedSamples == null) {
            return null;
        }
        // Each caller gets its own position over the shared data, so computeFrameGains and
        // writeWav read without disturbing each other or the stored buffer.
        ShortBuffer copy = decodedSamples.asReadOnlyBuffer();
        copy.rewind();
        return copy;
    }

    /**
     * Decodes every sample with the app's ffmpeg (mobile-ffmpeg) to 16-bit PCM WAV and reads it;
     * false when the progress listener asked to stop.
     */
    private boolean decode(File source) throws IOException {
        // The type comes from the original name, not the cache copy, as the text after its last
        // dot: "clip.m4a" gives "m4a".
        String[] parts = inputFile.getPath().split("\\.");
        fileType = parts[parts.length - 1];
        // The temp file already exists, which is why ffmpeg gets -y so it overwrites the file
        // without asking.
        File wav = File.createTempFile("soundfile", ".wav");
        byte[] bytes;
        try {
            // Each run takes a new id from the shared counter; -vn drops any video stream and
            // pcm_s16le forces 16-bit little-endian samples whatever the input codec.
            int rc = Config.ffmpegExecute(FFmpegRunner.executionIdCounter.incrementAndGet(),
                    new String[]{"-y", "-i", source.getPath(), "-vn", "-acodec", "pcm_s16le", "-f", "wav", wav.getPath()});
            if (rc != Config.RETURN_CODE_SUCCESS) {
                throw new IOException("Cannot decode " + source);
            }
            bytes = java.nio.file.Files.readAllBytes(wav.toPath());
        } finally {
            wav.delete();
        }
        // The halfway report comes only after ffmpeg has finished; a false answer discards the
        // decoded bytes and makes the create methods return null.
        if (progressListener != null && !progressListener.onLoadProgress(0.5)) {
            // Stopped by the caller.
            return false;
        }
        // The WAV's chunks: "fmt " gives channels and rate, "data" the samples.
        ByteBuffer wavData = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        int dataOffset = -1;
        int dataBytes = 0;
        // Chunks start after the 12-byte RIFF header (RIFF tag, size, WAVE tag); each chunk is a
        // 4-byte id, a 4-byte little-endian size and a body padded to an even length.
        int pos = 12;
        while (pos + 8 <= bytes.length) {
            String id = new String(bytes, pos, 4, "US-ASCII");
            int size = wavData.getInt(pos + 4);
            if (id.equals("fmt ")) {
                // In the fmt body the channel count is 2 bytes in and the sample rate 4 bytes in,
                // hence pos + 10 and pos + 12.
                channels = wavData.getShort(pos + 10);
                sampleRate = wavData.getInt(pos + 12);
            } else if (id.equals("data")) {
                dataOffset = pos + 8;
                // A size too large for a signed int reads as negative and is treated as unlimited;
                // either way the length is cut to the bytes really present.
                dataBytes = Math.min(size < 0 ? Integer.MAX_VALUE : size, bytes.length - dataOffset);
                break;
            }
            // An odd-sized chunk is followed by one pad byte, so a 17-byte chunk moves pos on by 8
            // + 17 + 1 = 26.
            pos += 8 + size + (size & 1);
        }
        // channels starts at 0, so a file without a usable fmt chunk fails here just like one
        // without a data chunk.
        if (dataOffset < 0 || channels <= 0) {
            throw new IOException("No audio track found in " + inputFile);
        }
        // slice makes index 0 the first sample rather than the first byte of the file.
        ByteBuffer decoded = ByteBuffer.wrap(bytes, dataOffset, dataBytes).slice().order(ByteOrder.LITTLE_ENDIAN);
        decodedSamples = decoded.asShortBuffer();
        // numSamples counts per channel: 1,764,000 data bytes of stereo give 1,764,000 / 2 / 2 =
        // 441,000 samples, 10 s at 44,100 Hz.
        numSamples = dataBytes / 2 / channels;
        // File bits divided by duration in seconds, in kbps: 160,000 bytes over 441,000 samples at
        // 44,100 Hz give 1,280,000 × 0.1 / 1000 = 128; max avoids dividing by zero for an empty
        // track.
        avgBitRate = (int) ((fileSize * 8L) * ((float) sampleRate / Math.max(numSamples, 1)) / 1000);
        computeFrameGains();
        if (progressListener != null) {
            // The listener's answer is ignored here, since decoding is already complete.
            progressListener.onLoadProgress(1.0);
        }
        return true;
    }

    /** Gain of each frame: the square root of the mean square of its samples (all channels). */
    private void computeFrameGains() {
        // Rounds up so a short tail still gets a frame: 2,500 samples give 2 full frames plus one
        // of 452, 3 in all.
        numFrames = numSamples / SAMPLES_PER_FRAME;
        if (numSamples % SAMPLES_PER_FRAME != 0) {
            numFrames++;
        }
        frameGains = new int[numFrames];
        ShortBuffer samples = getSamples();
        for (int i = 0; i < numFrames; i++) {
            double sum = 0;
            int count = 0;
            // Each frame reads up to 1024 groups of one sample per channel; the remaining check
            // ends the last frame at the end of the data and reads only whole groups.
            for (int j = 0; j < SAMPLES_PER_FRAME && samples.remaining() >= channels; j++) {
                for (int c = 0; c < channels; c++) {
                    int value = samples.get();
                    sum += (double) value * value;
                    count++;
                }
            }
            // A frame with no samples gets 0 instead of a division by zero; gains range from 0 to
            // 32,768.
            frameGains[i] = count == 0 ? 0 : (int) Math.sqrt(sum / count);
        }
    }

    /**
     * Writes numFrames frames from startFrame to outFile: a ".wav" name gets PCM WAV data, any other
     * name the format its extension names (encoded by ffmpeg).
     */
    public void writeFile(File outFile, int startFrame, int numFrames) throws IOException {
        // Frames become sample positions per channel: startFrame 2 with numFrames 3 covers samples
        // 2,048 up to 5,120, cut at numSamples if the track is shorter.
        int startSample = Math.max(0, startFrame) * SAMPLES_PER_FRAME;
        int endSample = Math.min(numSamples, (startFrame + numFrames) * SAMPLES_PER_FRAME);
        // A range starting past the end collapses to empty, giving a header-only WAV rather than
        // an error.
        if (endSample < startSample) {
            endSample = startSample;
        }
        // Only the output name decides the format; the source's type plays no part.
        if (outFile.getName().toLowerCase().endsWith(".wav")) {
            writeWav(outFile, startSample, endSample);
        } else {
            writeEncoded(outFile, startSample, endSample);
        }
    }

    /**
     * Same as writeFile, for a source opened through a content Uri: the samples were decoded from
     * that source already, so the stream is only closed.
     */
    public void writeFileFromStream(File outFile, InputStream source, int startFrame, int numFrames) throws IOException {
        // The stream is closed even when writing fails.
        try {
            writeFile(outFile, startFrame, numFrames);
        } finally {
            closeQuietly(source);
        }
    }

    /** Closes a source that has been read in full; a failure to close it loses no audio. */
    private static void closeQuietly(InputStream source) {
        if (source != null) {
            try {
                source.close();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes a 44-byte PCM header and then samples from startSample up to endSample, all channels,
     * little-endian.
     */
    private void writeWav(File outFile, int startSample, int endSample) throws IOException {
        int dataBytes = (endSample - startSample) * channels * 2;
        OutputStream out = new FileOutputStream(outFile);
        try {
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            // The RIFF size counts everything after its own 8 bytes: the 36 remaining header bytes
            // plus the data.
            header.put("RIFF".getBytes("US-ASCII")).putInt(36 + dataBytes).put("WAVE".getBytes("US-ASCII"));
            // Format 1 with 16-bit samples; byte rate and block align follow from 2 bytes per
            // sample per channel, so 44,100 Hz stereo gives 176,400 and 4.
            header.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) channels)
                    .putInt(sampleRate).putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
            header.put("data".getBytes("US-ASCII")).putInt(dataBytes);
            out.write(header.array());
            ShortBuffer samples = getSamples();
            // Samples are interleaved, so the start index is multiplied by channels: sample 2,048
            // of stereo starts at short 4,096.
            samples.position(startSample * channels);
            byte[] chunk = new byte[8192];
            int remaining = (endSample - startSample) * channels;
            while (remaining > 0) {
                // The 8,192-byte chunk holds 4,096 shorts per pass.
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

    /** Writes the samples as WAV to a cache file and has ffmpeg encode it in outFile's format. */
    private void writeEncoded(File outFile, int startSample, int endSample) throws IOException {
        File wav = File.createTempFile("soundfile", ".wav");
        try {
            writeWav(wav, startSample, endSample);
            // With no codec options, ffmpeg picks the container and encoder from outFile's
            // extension; -y lets it replace an existing file.
            int rc = Config.ffmpegExecute(FFmpegRunner.executionIdCounter.incrementAndGet(),
                    new String[]{"-y", "-i", wav.getPath(), outFile.getPath()});
            if (rc != Config.RETURN_CODE_SUCCESS) {
                throw new IOException("Cannot write " + outFile);
            }
        } finally {
            // The intermediate WAV is removed whether or not encoding succeeded.
            wav.delete();
        }
    }
}
