/*
 * Takes the text entered in the feedback input dialog and sends it as an email body through
 * ActivityUtils, using the held activity.
 */
package unnamed;

import com.karumi.dexter.R;
import com.ui.activity.NEWBusinessCardMainActivity;

public class FeedbackSubmitHandler implements FeedbackDialog.InputDialog.FeedbackInputCallback {
    public final NEWBusinessCardMainActivity activity;

    public FeedbackSubmitHandler(NEWBusinessCardMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedbackEntered(String charSequence) {
        String str = NEWBusinessCardMainActivity.TAG;
        // The subject wraps the app name, so an app named X gives "FeedBack (X)".
        ActivityUtils.sendEmail(activity, "support@company.example", StringUtils.newBuilder("FeedBack (").append(activity.getString(R.string.app_name)).append(")").toString(), charSequence);
    }
}
