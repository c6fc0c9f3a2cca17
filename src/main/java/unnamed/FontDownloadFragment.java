/*
 * Shows a zoomable instructional image inside the font download screen, with a progress bar until
 * the image arrives. It also shows an adaptive banner ad unless FontManager's autoSync flag is
 * set. onCreate creates the image loader and caches the flag, and onCreateView binds the views.
 * onViewCreated then starts the image load and decides on the banner. onResume hides the banner if
 * the flag has turned on since it was cached.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.gifmaker.videobanner.animated.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class FontDownloadFragment extends BaseFragment {

    private String TAG = "ObFontHowToUseDownloadFontFragment";
    private SubsamplingScaleImageView imgScale;
    private ProgressBar progressBar;
    private ImageRequestManager imageLoader;
    private FrameLayout adaptiveBannerFrameLayout;
    /**
     * Snapshot of FontManager's autoSync, compared in onResume to detect a change.
     */
    private boolean isPurchase = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new GlideImageLoader(baseActivity);
        isPurchase = FontManager.getInstance().autoSync;
        setToolbarTitle(getString(R.string.ob_font_title_download_fonts));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_font_step_download_fragment, container, false);
        imgScale = view.findViewById(ViewIds2.imgScale);
        progressBar = view.findViewById(ViewIds2.progressBar);
        adaptiveBannerFrameLayout = view.findViewById(ViewIds2.bannerAdView);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseResources is also called from onDestroyView and onDetach, so it runs several
        // times during teardown.
        BitmapUtils.releaseResources();
        if (TAG != null) {
            TAG = null;
        }
        if (adaptiveBannerFrameLayout != null) {
            adaptiveBannerFrameLayout = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BitmapUtils.releaseResources();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BitmapUtils.releaseResources();
        if (TAG != null) {
            TAG = null;
        }
        if (adaptiveBannerFrameLayout != null) {
            adaptiveBannerFrameLayout = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A change to true hides the banner. A change back to false updates the snapshot but does
        // not show or reload the ad.
        if (FontManager.getInstance().autoSync != isPurchase) {
            isPurchase = FontManager.getInstance().autoSync;
            if (isPurchase) {
                if (adaptiveBannerFrameLayout != null) {
                    adaptiveBannerFrameLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The image is requested only while the activity is alive and a loader exists. Otherwise
        // the spinner is hidden right away, leaving the image view empty.
        if (BitmapUtils.isAlive(baseActivity) && imageLoader != null) {
            SimpleTarget target = new SimpleTarget() {
                @Override
                public void onResourceReady(Object bitmap, Transition cb) {
                    Bitmap mBitmap = (Bitmap) bitmap;
                    // The image is applied only when the views are bound and the bitmap is usable.
                    // Zoom goes up to 5x, and a double tap zooms to 2x.
                    if (imgScale != null && progressBar != null && mBitmap != null && !mBitmap.isRecycled()) {
                        imgScale.setZoomEnabled(true);
                        imgScale.setMaxScale(5.0f);
                        imgScale.setDoubleTapZoomScale(2f);
                        imgScale.setImage(ImageSource.bitmap(mBitmap));
                        progressBar.setVisibility(View.GONE);
                    }
                }
            };
            ((GlideImageLoader) imageLoader).load(R.drawable.ob_font_img_download_step, target, false, Priority.NORMAL);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        // The banner is loaded at the top only when autoSync is off and the activity is alive.
        // Otherwise the frame stays hidden.
        if (!FontManager.getInstance().autoSync && BitmapUtils.isAlive(baseActivity)) {
            adaptiveBannerFrameLayout.setVisibility(View.VISIBLE);
            AdManager2.getInstance().loadAdaptiveBannerAd
                    (adaptiveBannerFrameLayout, baseActivity, true, AdManager2.BannerPosition.TOP, null);
        } else {
            if (adaptiveBannerFrameLayout != null) {
                adaptiveBannerFrameLayout.setVisibility(View.GONE);
            }
        }
    }
}
