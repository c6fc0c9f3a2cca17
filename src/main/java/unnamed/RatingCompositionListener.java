/*
 * Takes Lottie's asynchronous load result and puts it on the dialog's animation view. It does so
 * only while that view exists and the dialog's context is still a live screen, so a late result
 * after the dialog closes is ignored.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

/**
 * Receives the loaded Lottie composition of the rate-us dialog's star-rating animation and puts it on the view;
 * the view's composition-loaded listeners then start it.
 */
public class RatingCompositionListener implements LottieListener<LottieComposition> {
    public final RateUsDialog dialog;

    public RatingCompositionListener(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(LottieComposition composition) {
        if (dialog.ratingLottie != null && composition != null && RateUsAppUtils.isContextValid(dialog.context)) {
            dialog.ratingLottie.setComposition(composition);
        }
    }
}
