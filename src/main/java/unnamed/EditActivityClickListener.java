/*
 * On click, when the network is connected and the activity is alive, shows a rewarded ad if one is
 * loaded and otherwise calls the retry path; when offline, shows a long no-internet snackbar
 * anchored on the image view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.snackbar.Snackbar;
import com.ui.activity.EditActivity;

public class EditActivityClickListener implements View.OnClickListener {
  public final EditActivity activity;
  public final ImageView imageView;
  public EditActivityClickListener(
      EditActivity editActivity, ImageView imageView) {
    this.activity = editActivity;
    this.imageView = imageView;
  }
  @Override
  public void onClick(View view) {
    final EditActivity editActivity = activity;
    if (AppContext.isNetworkConnected() && ActivityUtils.isActivityAlive(editActivity)) {
      try {
        if (AdManager2.getInstance().isAdLoadedRewardedAd()) {
          AdManager2.getInstance().showRewardedAd(activity, activity);
        } else {
          AdManager2.getInstance().showRetryRewardedAd(activity);
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    } else if (imageView != null && ActivityUtils.isActivityAlive(editActivity)) {
      Snackbar.make(imageView, "No internet connection.", Snackbar.LENGTH_LONG).show();
    }
  }
}
