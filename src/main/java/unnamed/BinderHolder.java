/*
 * Wraps an IBinder so that two holders are equal and hash alike exactly when their binders do,
 * letting holders of the same binder act as one map key.
 */
package unnamed;

import android.os.IBinder;

public class BinderHolder implements BinderInterface {
    public final IBinder binder;

    public BinderHolder(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BinderHolder) {
            return ((BinderHolder) obj).binder.equals(this.binder);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.binder.hashCode();
    }
}
