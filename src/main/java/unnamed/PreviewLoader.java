/*
 * Fills the share screen's preview from the saved file and is meant to be posted to run on the UI
 * thread. A missing or empty path shows the placeholder image straight away. Otherwise the file
 * extension chooses which play badge shows, and Glide loads the file into the template image.
 * Either outcome of that load hides the spinner and its text.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.gifmaker.videobanner.animated.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ui.activity.ShareImgActivity;

import java.io.File;

/**
 * Shows the saved file on the share screen: the play badge for a video or GIF, and the file
 * itself (a video's first frame) in the template image. The spinner hides once it is loaded.
 */
public class PreviewLoader implements Runnable {
    public final ShareImgActivity activity;
    public final String path;

    public PreviewLoader(ShareImgActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        // The runnable may run after the activity has closed, and Glide.with rejects a destroyed
        // activity.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        // A path that no longer exists on disk gets the same placeholder as no path at all.
        if (path == null || path.isEmpty() || !new File(path).exists()) {
            hideLoading();
            activity.templateImage.setImageResource(R.drawable.app_img_loader);
            return;
        }
        // Lower-casing lets ".MP4" and ".GIF" match as well; a file with any other extension shows
        // neither badge.
        String lower = path.toLowerCase();
        activity.playVideoIcon.setVisibility(lower.endsWith(".mp4") ? View.VISIBLE : View.GONE);
        activity.playGifIcon.setVisibility(lower.endsWith(".gif") ? View.VISIBLE : View.GONE);
        Glide.with(activity)
                .load(new File(path))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        hideLoading();
                        // Returning false in both callbacks leaves Glide to set the image or its
                        // error state on the target as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        hideLoading();
                        return false;
                    }
                })
                .into(activity.templateImage);
    }

    /**
     * Both views are null-checked, so a layout without them can still use this.
     */
    public void hideLoading() {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if (activity.loadingText != null) {
            activity.loadingText.setVisibility(View.GONE);
        }
    }
}
