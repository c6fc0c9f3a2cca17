/*
 * Interface pairing a KeyPath-based resolveChild with a generic addValueCallback that takes a
 * Lottie value callback.
 */
package unnamed;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import java.util.List;

public interface ContentResolver2 {
    void resolveChild(KeyPath keyPath, int i, List<KeyPath> keyPaths, KeyPath otherKeyPath);

    <T> void addValueCallback(T value, LottieValueCallback<T> callback);
}
