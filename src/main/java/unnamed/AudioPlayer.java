/*
 * Streams a decoded sound through a streaming AudioTrack as 16-bit PCM. play starts a feeder
 * thread that copies from the shared sample buffer beginning at playbackStart frames; pause
 * followed by play resumes the track itself, while stop ends the thread and flushes. seekTo stops,
 * moves playbackStart and restarts if it was playing, and a marker near the last frame triggers
 * stop and the completion callback.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ShortBuffer;

/**
 * Plays the decoded samples of a {@link SoundFile} through an AudioTrack, from a position set by
 * seekTo. A feeder thread writes the samples; playbackStart is the frame where the current play
 * began, so the played position is playbackStart plus the track's head position.
 */
public class AudioPlayer {

    /** Told when playback reaches the end of the samples. */
    public interface Listener {
        /** Listeners that do not care about the end keep this default. */
        default void onCompletion() {
        }
    }

    public final AudioTrack track;
    public final int sampleRate;
    public final int channels;
    /**
     * Counted in frames, with one value per channel per frame, so the sample buffer is read up to
     * numSamples times channels shorts.
     */
    public final int numSamples;
    public int playbackStart;
    public Listener listener;

    private final ShortBuffer samples;
    private final short[] buffer;
    private volatile boolean keepPlaying;
    private Thread playThread;

    public AudioPlayer(SoundFile soundFile) {
        samples = soundFile.getSamples();
        sampleRate = soundFile.getSampleRate();
        channels = soundFile.getChannels();
        numSamples = soundFile.getNumSamples();
        playbackStart = 0;
        int channelConfig = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // At least one second of audio in the buffer.
        int bufferSize = Math.max(minBufferSize, sampleRate * channels * 2);
        buffer = new short[bufferSize / 2];
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, buffer.length * 2, AudioTrack.MODE_STREAM);
        // The marker is measured from the track's head, which restarts at 0 after each flush, so
        // it sits one frame before the end; Math.max keeps it at least 1 for an empty or one-frame
        // sound.
        track.setNotificationMarkerPosition(Math.max(1, numSamples - 1));
        track.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack audioTrack) {
                stop();
                if (listener != null) {
                    listener.onCompletion();
                }
            }

            @Override
            public void onPeriodicNotification(AudioTrack audioTrack) {
            }
        });
    }

    public boolean isPlaying() {
        return track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    public boolean isPaused() {
        return track.getPlayState() == AudioTrack.PLAYSTATE_PAUSED;
    }

    public void play() {
        if (isPlaying()) {
            return;
        }
        // A paused track still holds its queued data and the feeder thread is still alive, so
        // resuming needs no new thread.
        if (isPaused()) {
            track.play();
            return;
        }
        keepPlaying = true;
        // Flushing clears data left from an earlier play so the head position counts from
        // playbackStart again.
        track.flush();
        track.play();
        playThread = new Thread() {
            @Override
            public void run() {
                int position = playbackStart * channels;
                // The start is clamped to the buffer's limit so a seek to the very end does not
                // throw.
                samples.position(Math.min(position, samples.limit()));
                int limit = numSamples * channels;
                while (samples.position() < limit && keepPlaying) {
                    // At most one buffer is written per pass and never past the end, so the last
                    // chunk may be shorter than the buffer.
                    int count = Math.min(buffer.length, limit - samples.position());
                    samples.get(buffer, 0, count);
                    // In stream mode write blocks until there is room, which paces this thread to
                    // playback speed.
                    if (track.write(buffer, 0, count) < 0) {
                        // released or stopped under us
                        break;
                    }
                }
            }
        };
        playThread.start();
    }

    public void pause() {
        if (isPlaying()) {
            track.pause();
        }
    }

    public void stop() {
        if (isPlaying() || isPaused()) {
            // The flag is cleared before the track stops so the feeder thread leaves its loop, and
            // join waits for it to end before the flush.
            keepPlaying = false;
            track.pause();
            track.stop();
            if (playThread != null) {
                try {
                    playThread.join();
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
                playThread = null;
            }
            track.flush();
        }
    }

    public void release() {
        stop();
        track.release();
    }

    /** Moves to the given time; playing resumes from there. */
    public void seekTo(int msec) {
        boolean wasPlaying = isPlaying();
        stop();
        // Milliseconds become frames; for example 2500 ms at 44100 Hz gives 110250.
        playbackStart = (int) (msec * (sampleRate / 1000.0));
        if (playbackStart > numSamples) {
            playbackStart = numSamples;
        }
        // The marker counts from the new start, since the head restarts at 0: with 441000 frames
        // and a start of 110250 it is set to 330749.
        track.setNotificationMarkerPosition(Math.max(1, numSamples - 1 - playbackStart));
        if (wasPlaying) {
            play();
        }
    }

    public int getCurrentPosition() {
        // Frames become milliseconds; for example a start of 110250 plus a head of 44100 at 44100
        // Hz gives 3500 ms.
        return (int) ((playbackStart + track.getPlaybackHeadPosition()) * (1000.0 / sampleRate));
    }
}
