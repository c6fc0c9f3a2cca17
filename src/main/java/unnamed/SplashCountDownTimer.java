/*
 * Counts down the splash screen. Each tick writes the whole seconds left into the activity's
 * countdown view and keeps adFinished false. The finish writes 0, sets adFinished and navigates to
 * the main screen, and both callbacks skip an activity that is no longer valid.
 */
package unnamed;

import android.os.CountDownTimer;

import com.gifmaker.videobanner.animated.R;
import com.ui.activity.SplashActivity;

public class SplashCountDownTimer extends CountDownTimer {
    public final SplashActivity activity;

    public SplashCountDownTimer(SplashActivity splashActivity, long millsInFuture, long countDownInterval) {
        super(millsInFuture, countDownInterval);
        activity = splashActivity;
    }

    @Override
    public void onFinish() {
        if (SplashActivity.isActivityValid(activity)) {
            activity.countDownView.setText(String.format(activity.getString(R.string.text_int), 0));
            activity.adFinished = true;
            activity.navigateToMain();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (SplashActivity.isActivityValid(activity)) {
            activity.adFinished = false;
            // Integer division truncates, so 2999 ms left shows 2.
            activity.countDownView.setText(String.format(activity.getString(R.string.text_int), millisUntilFinished / 1000));
        }
    }
}
