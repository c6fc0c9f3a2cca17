/*
 * Receives a stream of results, then either a completion or an error.
 */
package unnamed;

public interface ResultCallback<T> {

    void onComplete();

    void onNext(T result);

    void onError(Throwable e);
}
