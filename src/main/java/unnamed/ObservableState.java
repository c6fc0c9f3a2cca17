/*
 * Starts in progress and publishes each state through LiveData. A success state also completes the
 * result future with its value, and a failure state completes it with the failure's throwable.
 */
package unnamed;

import androidx.lifecycle.LiveData;

public class ObservableState implements LoadState {
    public final PostableLiveData<LoadState.State> stateData = new PostableLiveData<>();
    public final ResultFuture<LoadState.State.Success> resultFuture = new ResultFuture<>();

    public ObservableState() {
        setState(LoadState.IN_PROGRESS);
    }

    public void setState(LoadState.State state) {
        LiveData liveData = this.stateData;
        boolean postTask;
        // This does what LiveData.postValue does: the pending value is swapped under the data
        // lock, and a main-thread post is queued only if none is pending. Quick successive states
        // therefore merge, and observers may see only the latest one.
        synchronized (liveData.mDataLock) {
            postTask = liveData.mPendingData == LiveData.NOT_SET;
            liveData.mPendingData = state;
        }
        if (postTask) {
            AppTaskExecutor.getInstance().delegate.postToMainThread(liveData.mPostValueRunnable);
        }
        // An in-progress state only updates the LiveData, and the future keeps waiting.
        if (state instanceof LoadState.State.Success) {
            this.resultFuture.set((LoadState.State.Success) state);
        } else if (state instanceof LoadState.State.Failure) {
            this.resultFuture.setException(((LoadState.State.Failure) state).throwable);
        }
    }
}
