/*
 * Base for keyframe sources whose output type matches the keyframe value type T.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;
import java.util.List;

public abstract class ListSourceBase<T>
        extends BaseSource<T, T> {

    public ListSourceBase(final List<? extends Keyframe<T>> items) {
        super(items);
    }

}
