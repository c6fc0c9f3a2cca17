/*
 * Declares a startable, cancellable fetch and a callback that receives Glide's key, fetcher and
 * data source with the result, a failure or a reschedule request.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

public interface Fetcher {
    boolean tryStart();

    void cancel();

    /**
     * Receives the outcome of a fetch.
     */
    interface Callback {
        void onFailed(Key key, Exception e, DataFetcher<?> fetcher, DataSource origin);

        void reschedule();

        void onDataReady(Key key, Object data, DataFetcher<?> fetcher, DataSource origin, Key attemptedKey);
    }
}
