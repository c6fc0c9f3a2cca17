package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;

@SuppressLint("RestrictedApi")
public final class StateHolder {

  public boolean isActive;
  public IterableMap<String, SavedStateProvider> listenerMap = new IterableMap<>();
  public Bundle extras;

  public interface OnStateChangedListener {

    void onChanged(SavedStateOwner value);
  }

  public interface SavedStateProvider {

    /**
     * Returns this provider's state to be stored under its key.
     */
    Bundle save();
  }

}
