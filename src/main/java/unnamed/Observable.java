package unnamed;

public abstract class Observable<T> {

    /**
     * Subscribes the given SimpleObserver to this Observable.
     * @param observer the SimpleObserver to subscribe, not null
     */
    public final void subscribe(SimpleObserver<? super T> observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        // A NullPointerException from subscribeActual passes through unchanged, so callers only
        // ever see that exception type.
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            // Fatal errors are rethrown; others are reported and wrapped.
            BitmapUtils.rethrowFatal(e);
            BitmapUtils.reportError(e);
            NullPointerException npe = new NullPointerException(
                    "Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }


    /**
     * Performs the actual subscription of the given SimpleObserver.
     * @param onSubscribe the SimpleObserver to subscribe
     */
    public abstract void subscribeActual(SimpleObserver<? super T> onSubscribe);

    /**
     * Asynchronously notify SimpleObservers on the specified Scheduler.
     * @param scheduler the Scheduler to notify SimpleObservers on
     */
    public final Observable<T> observeOn(Scheduler scheduler) {
        // The buffer size comes from ObservableDefaults and must be positive.
        int bufferSize = ObservableDefaults.BUFFER_SIZE;
        if (bufferSize <= 0) {
            throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
        }

        return new ObserveOnObservable<T>(this, scheduler, false, bufferSize);
    }
}
