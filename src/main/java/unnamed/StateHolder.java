/*
 * Bundles an active flag, a SafeIterableMap of string-keyed providers that each produce a Bundle,
 * and an extras Bundle; with no methods, callers manage these fields directly.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.savedstate.SavedStateRegistryOwner;

@SuppressLint("RestrictedApi")
public final class StateHolder {

  public boolean isActive;
  public SafeIterableMap<String, SavedStateProvider> listenerMap = new SafeIterableMap<>();
  public Bundle extras;

  public interface OnStateChangedListener {

    void onChanged(SavedStateRegistryOwner value);
  }

  public interface SavedStateProvider {

    Bundle save();
  }

}
