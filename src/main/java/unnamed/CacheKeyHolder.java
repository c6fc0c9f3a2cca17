/*
 * Fans one cache result out to every callback queued under this key in
 * FontProviderStore.pendingRequests, taking the list out while holding the store's lock.
 */
package unnamed;

import java.util.ArrayList;

public class CacheKeyHolder implements FontRequestWorker.Callback<FontProviderStore.CacheResult> {
    public final String key;

    public CacheKeyHolder(String key) {
        this.key = key;
    }

    @Override
    public void onResult(FontProviderStore.CacheResult result) {
        ArrayList<FontRequestWorker.Callback<FontProviderStore.CacheResult>> callbacks;
        synchronized (FontProviderStore.lock) {
            callbacks = FontProviderStore.pendingRequests.get(this.key);
            if (callbacks == null) {
                return;
            }
            FontProviderStore.pendingRequests.remove(this.key);
        }
        // Callbacks run outside the lock; since the entry is already removed, a later result for
        // this key finds nothing and returns early.
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onResult(result);
        }
    }
}
