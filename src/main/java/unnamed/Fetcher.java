package unnamed;

/**
 * Something that can be started and cancelled, reporting results through Callback.
 */
public interface Fetcher {
    /**
     * Returns whether this call started work.
     */
    boolean tryStart();

    void cancel();

    /**
     * Receives the outcome of a fetch.
     */
    interface Callback {
        void onFailed(SourceKey key, Exception e, ResourceFetcher<?> fetcher, DataOrigin origin);

        void reschedule();

        void onDataReady(SourceKey key, Object data, ResourceFetcher<?> fetcher, DataOrigin origin, SourceKey attemptedKey);
    }
}
