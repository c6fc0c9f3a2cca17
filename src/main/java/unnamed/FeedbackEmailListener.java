/*
 * Rate-us feedback callback that sends the user's text by email from the settings screen's
 * activity, with the subject "FeedBack (" plus the app name plus ")".
 */
package unnamed;

import com.karumi.dexter.R;

public class FeedbackEmailListener implements RateUsDialog.Builder.OnFeedbackListener {


    public final SettingsFragment host;

    public FeedbackEmailListener(SettingsFragment settingsFragment) {
        this.host = settingsFragment;
    }

    @Override
    public void onFeedback(String str) {
        String TAG;
        TAG = SettingsFragment.TAG;
        ActivityUtils.sendFeedbackEmail(host.baseActivity, "feedback@company.example", LogUtils.newStringBuilder("FeedBack (").append(host.getString(R.string.app_name)).append(")").toString(), str);
    }
}
