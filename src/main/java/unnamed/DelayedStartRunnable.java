/*
 * Delayed task that scrolls the picker's photo grid back to the top and gives it focus.
 */
package unnamed;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

/**
 * Runs once the template preview has flashed: the photo grid is brought back to its first row so
 * the user starts choosing from the newest photos.
 */
public class DelayedStartRunnable implements Runnable {

    public final PhotoPickerActivity activity;

    public DelayedStartRunnable(PhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing when the activity is gone or its grid was never created, because the task
        // can run after the screen has closed.
        if (!ActivityUtils.isActivityAlive(activity) || activity.recyclerView == null) {
            return;
        }
        activity.recyclerView.scrollToPosition(0);
        activity.recyclerView.requestFocus();
    }
}
