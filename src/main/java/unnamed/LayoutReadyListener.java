/*
 * Waits for a maskable frame layout to receive a real size, then builds its mask once from
 * maskSource and unregisters itself.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.talrono.obshapecrop.ui.other.ObCShapeMaskableFrameLayout;

public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ObCShapeMaskableFrameLayout mLayout;

    public final ViewTreeObserver mObserver;

    public LayoutReadyListener(ObCShapeMaskableFrameLayout maskableFrameLayout, ViewTreeObserver observer) {
        this.mLayout = maskableFrameLayout;
        this.mObserver = observer;
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes that leave the view at zero width or height are skipped, so makeMask
        // always gets real dimensions.
        if (this.mLayout.getWidth() > 0 && this.mLayout.getHeight() > 0) {
            ViewTreeObserver currentLayoutViewTreeObserver = mObserver;
            // The observer captured at registration can become dead after the view moves to
            // another tree. A dead observer rejects calls, so the view's current observer is used
            // instead.
            if (!currentLayoutViewTreeObserver.isAlive()) {
                currentLayoutViewTreeObserver = mLayout.getViewTreeObserver();
            }
            if (currentLayoutViewTreeObserver != null) {
                currentLayoutViewTreeObserver.removeOnGlobalLayoutListener(this);
            }
            // finalMask is rebuilt only here, on the first pass with a non-zero size.
            this.mLayout.finalMask = this.mLayout.makeMask(this.mLayout.maskSource);
        }
    }
}
