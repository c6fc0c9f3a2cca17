/*
 * Turns an ExoPlaybackException into the plain Java error of one of the two older error kinds.
 * Each getter first looks at the wrapped cause and returns it unchanged when it already has the
 * wanted type. Otherwise it builds a new error from the exception's message, so a caller always
 * gets a non-null error to log or rethrow.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.util.concurrent.TimeoutException;

/**
 * The two ExoPlaybackException types that older ExoPlayer releases had (out of memory, timeout)
 * and the served 2.19 release no longer reports as types of their own, with their getters. The
 * cause is returned when it has the right kind; otherwise a new one carries the message.
 */
public final class PlaybackErrorTypes {

    /** ExoPlaybackException.TYPE_OUT_OF_MEMORY of ExoPlayer 2.12. */
    public static final int TYPE_OUT_OF_MEMORY = 4;
    /** ExoPlaybackException.TYPE_TIMEOUT of ExoPlayer 2.12. */
    public static final int TYPE_TIMEOUT = 5;

    /**
     * Holds only constants and static helpers, so it is never instantiated.
     */
    private PlaybackErrorTypes() {
    }

    public static OutOfMemoryError getOutOfMemoryError(ExoPlaybackException error) {
        Throwable cause = error.getCause();
        if (cause instanceof OutOfMemoryError) {
            return (OutOfMemoryError) cause;
        }
        // The new error carries only the message: it has no cause set, and its stack trace is
        // taken here rather than where playback failed.
        return new OutOfMemoryError(error.getMessage());
    }

    public static TimeoutException getTimeoutException(ExoPlaybackException error) {
        Throwable cause = error.getCause();
        if (cause instanceof TimeoutException) {
            return (TimeoutException) cause;
        }
        return new TimeoutException(error.getMessage());
    }
}
