/*
 * Wraps Android's CountDownTimer so a countdown can continue from a stored remainder. A
 * pauseTimeRemaining above 0 marks the paused state. resume turns that remainder into a new
 * CountDownTimer and a stop point on the elapsedRealtime clock, which timeLeft reads while the
 * countdown runs. Ticks and the finish are passed on to the abstract onTick and onFinish.
 */
package unnamed;

import android.os.CountDownTimer;
import android.os.SystemClock;

/**
 * A countdown that can be paused and resumed. While paused, pauseTimeRemaining holds the time
 * that is still left (above 0); resume() runs the countdown for exactly that time.
 */
public abstract class PausableCountDownTimer {
    public final long millisInFuture;
    public final long countDownInterval;
    /** Whether the owner starts the countdown at once when it arms the timer. */
    public final boolean runAtStart;
    /**
     * 0 or less means not paused.
     */
    public long pauseTimeRemaining = 0L;
    /**
     * Stop point on the elapsedRealtime clock; set back to 0 once the countdown finishes.
     */
    public long stopTimeInFuture = 0L;
    public CountDownTimer countDownTimer;

    public PausableCountDownTimer(long millisInFuture, long countDownInterval, boolean runAtStart) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.runAtStart = runAtStart;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public boolean isPaused() {
        return pauseTimeRemaining > 0L;
    }

    /** Time still left: the stored remainder while paused, else the time until the stop point. */
    public long timeLeft() {
        if (isPaused()) {
            return pauseTimeRemaining;
        }
        // Example: resumed with 4000 ms left at an elapsedRealtime of 10000, the stop point is
        // 14000, so at 11500 this gives 2500; after the stop point it gives 0.
        return Math.max(0L, stopTimeInFuture - SystemClock.elapsedRealtime());
    }

    /** Continues a paused countdown. A timer that is not paused is left alone. */
    public synchronized void resume() {
        if (!isPaused()) {
            return;
        }
        long remaining = pauseTimeRemaining;
        // Cleared first, so isPaused is false while the new timer runs and a second resume does
        // nothing.
        pauseTimeRemaining = 0L;
        // elapsedRealtime does not change when the wall clock is set, so the stop point stays
        // correct.
        stopTimeInFuture = SystemClock.elapsedRealtime() + remaining;
        countDownTimer = new CountDownTimer(remaining, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                PausableCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // The stop point is zeroed before onFinish runs, so timeLeft already gives 0
                // inside it.
                stopTimeInFuture = 0L;
                PausableCountDownTimer.this.onFinish();
            }
        };
        countDownTimer.start();
    }

    /** Stops the running countdown; a stored remainder (see pauseTimeRemaining) is kept. */
    public synchronized void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Dropping the reference means a later cancel skips the call; resume always builds a
            // new timer.
            countDownTimer = null;
        }
    }
}
