/*
 * Turns the text typed into a rate-us dialog into a feedback email, but only while the share
 * screen that owns the dialog is still alive.
 */
package unnamed;

import com.karumi.dexter.R;
import com.ui.activity.ShareImgActivity;

/**
 * Feedback from the share screen's rating dialogs (Rate button and resume prompt): sent by email
 * with the app name in the subject.
 */
public class RateButtonListener implements RateUsDialog.Builder.OnFeedbackListener {
    public final ShareImgActivity activity;

    public RateButtonListener(ShareImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedback(String feedback) {
        // When the activity is finishing or gone, the feedback is dropped so that nothing is
        // started from a closed screen.
        if (ActivityUtils.isActivityAlive(activity)) {
            ActivityUtils.sendFeedbackEmail(activity, "feedback@company.example",
                    "FeedBack (" + activity.getString(R.string.app_name) + ")", feedback);
        }
    }
}
