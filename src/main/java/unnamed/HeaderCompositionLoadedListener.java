/*
 * Runs once the header view has a composition: it switches the view to software rendering and
 * starts playback. If the dialog's header view is null, nothing happens.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;

/**
 * Once the rate-us dialog's header animation has its composition, renders it in software and plays it.
 */
public class HeaderCompositionLoadedListener implements LottieOnCompositionLoadedListener {
    public final RateUsDialog dialog;

    public HeaderCompositionLoadedListener(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        if (dialog.headerLottie != null) {
            dialog.headerLottie.setRenderMode(RenderMode.SOFTWARE);
            dialog.headerLottie.playAnimation();
        }
    }
}
