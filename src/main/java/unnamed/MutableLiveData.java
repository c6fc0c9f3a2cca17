/*
 * LiveData whose setValue is public, accepted only on the main thread.
 */
package unnamed;

import androidx.lifecycle.LiveData;

public class MutableLiveData<T> extends LiveData<T> {

    @Override
    public void setValue(T value) {
        LiveData.assertMainThread("setValue");
        mVersion++;
        mData = value;
        // A null argument makes LiveData dispatch to all observers.
        dispatchingValue(null);
    }
}
