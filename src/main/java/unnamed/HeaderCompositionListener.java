/*
 * Puts the loaded composition on the dialog's header view. This happens only when the view exists,
 * a composition actually arrived and the dialog's context still passes isContextValid; otherwise
 * the result is dropped and the header stays empty.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

/**
 * Receives the loaded Lottie composition of the rate-us dialog's header animation and puts it on the view;
 * the view's composition-loaded listeners then start it.
 */
public class HeaderCompositionListener implements LottieListener<LottieComposition> {
    public final RateUsDialog dialog;

    public HeaderCompositionListener(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(LottieComposition composition) {
        if (dialog.headerLottie != null && composition != null && RateUsAppUtils.isContextValid(dialog.context)) {
            dialog.headerLottie.setComposition(composition);
        }
    }
}
