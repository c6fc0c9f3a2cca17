/*
 * Reacts to the dialog's animation view receiving its composition (set by
 * RatingCompositionListener) by switching the view to software rendering and starting playback. It
 * does nothing when the dialog has no animation view.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;

/**
 * Once the rate-us dialog's star-rating animation has its composition, renders it in software and plays it.
 */
public class RatingCompositionLoadedListener implements LottieOnCompositionLoadedListener {
    public final RateUsDialog dialog;

    public RatingCompositionLoadedListener(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        if (dialog.ratingLottie != null) {
            dialog.ratingLottie.setRenderMode(RenderMode.SOFTWARE);
            dialog.ratingLottie.playAnimation();
        }
    }
}
