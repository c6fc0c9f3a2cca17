/*
 * Does a one-time setup of the trim selection after the end marker is laid out. Each layout pass
 * posts a task delayed by 100 ms through the fragment's handler. The first task that finds the
 * fragment added and the waveform initialized sets done, detaches this listener and reads the
 * waveform width. It then turns 0 s and 15 s into pixel positions and redraws.
 */
package unnamed;

import android.view.ViewTreeObserver;

/**
 * Waits for a layout pass of the recorder sheet's end marker (so the markers have a width) after
 * the sound file has reached the waveform, then selects 0 to 15 s, 100 ms later. It stops
 * listening once it has done so, so later layout passes (each marker move is one) keep the
 * user's selection.
 */
public class MarkerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RecordTrimFragment fragment;
    private boolean done;

    public MarkerLayoutListener(RecordTrimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (done) {
            return;
        }
        fragment.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Several layout passes can each post a task before one runs. done stops every
                // task after the first, while the other checks leave done false so a later pass
                // can retry.
                if (done || !fragment.isAdded() || fragment.waveformView == null || !fragment.waveformView.initialized) {
                    return;
                }
                done = true;
                if (fragment.endMarker != null) {
                    fragment.endMarker.getViewTreeObserver().removeOnGlobalLayoutListener(MarkerLayoutListener.this);
                }
                fragment.viewWidth = fragment.waveformView.getMeasuredWidth();
                fragment.startPosition = fragment.waveformView.secondsToPixels(0);
                fragment.endPosition = fragment.waveformView.secondsToPixels(15);
                // Clamped to maxPosition, so when maxPosition lies before the 15 s pixel position,
                // the selection ends there instead.
                if (fragment.endPosition > fragment.maxPosition) {
                    fragment.endPosition = fragment.maxPosition;
                }
                fragment.refreshViews();
            }
        }, 100);
    }
}
