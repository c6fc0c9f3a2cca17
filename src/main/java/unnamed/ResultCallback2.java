/*
 * Callback that maps a Lottie drawable and one of its layers to a NamedNode.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

public interface ResultCallback2 {
    NamedNode onResult(LottieDrawable request, BaseLayer options);
}
