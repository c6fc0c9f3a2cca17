/*
 * Loads a Lottie composition from a raw resource when it is called. If the view's cacheComposition
 * flag is set, it passes a cache key built from the context and the resource id; otherwise it
 * passes a null key.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

public class LottieCompositionCallable implements Callable {

    public final LottieAnimationView view;

    public final int rawRes;

    public LottieCompositionCallable(LottieAnimationView view, int rawRes) {
        this.view = view;
        this.rawRes = rawRes;
    }

    @Override
    public Object call() {
        return this.view.cacheComposition ? LottieLoader.fromRawRes(this.view.getContext(), this.rawRes, LottieLoader.cacheKeyFor(this.view.getContext(), this.rawRes)) : LottieLoader.fromRawRes(this.view.getContext(), this.rawRes, (String) null);
    }
}
