/*
 * Runs two Glide requests as one under a shared lock. begin starts only full, and thumb starts
 * only when full fails, as a fallback. Status fields track each request. A success from either is
 * forwarded to the parent as this coordinator's success, while a failure reaches the parent only
 * after thumb has also failed. Image and notification permissions go to full, or to thumb once
 * full has failed, and they also need the parent's consent. full and thumb must be assigned before
 * begin, clear or a failure arrives, because those calls dereference them.
 */
package unnamed;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestCoordinator;

public final class PairedRequestCoordinator implements RequestCoordinator, Request {

    /**
     * Every method except isEquivalentTo and matchesRequest synchronizes on it.
     */
    public final Object lock;
    public final RequestCoordinator parent;
    public volatile Request full;
    public volatile Request thumb;
    public RequestState fullStatus = RequestState.CLEARED;
    public RequestState thumbStatus = RequestState.CLEARED;

    public PairedRequestCoordinator(Object lock, RequestCoordinator parent) {
        this.lock = lock;
        this.parent = parent;
    }

    @Override
    public RequestCoordinator getRoot() {
        synchronized (lock) {
            // Walks up the parent chain. A coordinator with no parent is its own root.
            return parent != null ? parent.getRoot() : this;
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        synchronized (lock) {
            if (request.equals(full)) {
                fullStatus = RequestState.SUCCESS;
            } else if (request.equals(thumb)) {
                thumbStatus = RequestState.SUCCESS;
            }

            if (parent != null)
                parent.onRequestSuccess(this);
        }
    }

    @Override
    public void onRequestFailed(Request request) {
        synchronized (lock) {
            // 첫 번째 요청이 실패하면 두 번째 요청을 시작함
            if (!request.equals(thumb)) {
                // Any request other than thumb counts as full failing. For example, full fails and
                // thumb starts; if thumb then succeeds, the pair is complete and the parent hears
                // only that success.
                fullStatus = RequestState.FAILED;
                // This guard keeps a repeated failure report from restarting a thumb that is
                // already running.
                if (thumbStatus != RequestState.RUNNING) {
                    thumbStatus = RequestState.RUNNING;
                    thumb.begin();
                }
                return;
            }

            // 두 번째 요청까지 실패하면 부모에게 알림
            thumbStatus = RequestState.FAILED;
            if (parent != null)
                parent.onRequestFailed(this);
        }
    }

    // 두 요청 중 하나라도 리소스가 설정되어 있으면 true값을 가짐
    @Override
    public boolean isAnyResourceSet() {
        synchronized (lock) {
            return full.isAnyResourceSet() || thumb.isAnyResourceSet();
        }
    }

    // 같은 타입이고 두 요청이 각각 서로 동등하면 true값 가짐
    @Override
    public boolean isEquivalentTo(Request other) {
        if (other instanceof PairedRequestCoordinator) {
            PairedRequestCoordinator that = (PairedRequestCoordinator) other;
            // Unlike the other overrides, this reads full and thumb without taking the lock.
            return full.isEquivalentTo(that.full) && thumb.isEquivalentTo(that.thumb);
        }
        return false;
    }

    // 첫 번째 요청을 clear하고, 두 번째 요청은 이미 clear된 상태가 아닐 때만 clear함
    @Override
    public void clear() {
        synchronized (lock) {
            fullStatus = RequestState.CLEARED;
            full.clear();
            if (thumbStatus != RequestState.CLEARED) {
                thumbStatus = RequestState.CLEARED;
                thumb.clear();
            }
        }
    }

    // 두 요청의 상태가 모두 CLEARED이면 true를 반환함
    @Override
    public boolean isCleared() {
        synchronized (lock) {
            return fullStatus == RequestState.CLEARED && thumbStatus == RequestState.CLEARED;
        }
    }

    @Override
    public boolean canNotifyCleared(Request request) {
        synchronized (lock) {
            return (parent == null || parent.canNotifyCleared(this)) && matchesRequest(request);
        }
    }

    @Override
    public boolean canNotifyStatusChanged(Request request) {
        synchronized (lock) {
            return (parent == null || parent.canNotifyStatusChanged(this)) && matchesRequest(request);
        }
    }

    // 첫 번째 요청이 실행 중이 아니면 시작함
    @Override
    public void begin() {
        synchronized (lock) {
            // A paused full is restarted too, since PAUSED differs from RUNNING. A paused thumb is
            // not restarted here.
            if (fullStatus != RequestState.RUNNING) {
                fullStatus = RequestState.RUNNING;
                full.begin();
            }
        }
    }

    @Override
    public boolean canSetImage(Request request) {
        synchronized (lock) {
            return (parent == null || parent.canSetImage(this)) && matchesRequest(request);
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            // True once either request has succeeded, so full FAILED with thumb SUCCESS counts as
            // complete.
            return fullStatus == RequestState.SUCCESS || thumbStatus == RequestState.SUCCESS;
        }
    }

    @Override
    public boolean isRunning() {
        synchronized (lock) {
            return fullStatus == RequestState.RUNNING || thumbStatus == RequestState.RUNNING;
        }
    }

    // 첫 번째 요청이거나, 첫 번째 요청이 실패한 뒤의 두 번째 요청이면 true
    public final boolean matchesRequest(Request request) {
        // Reads fullStatus without locking. Each caller in this class already holds the lock.
        return request.equals(full) || (fullStatus == RequestState.FAILED && request.equals(thumb));
    }

    @Override
    public void pause() {
        synchronized (lock) {
            // Only running requests are paused. Cleared or finished ones keep their state.
            if (fullStatus == RequestState.RUNNING) {
                fullStatus = RequestState.PAUSED;
                full.pause();
            }
            if (thumbStatus == RequestState.RUNNING) {
                thumbStatus = RequestState.PAUSED;
                thumb.pause();
            }
        }
    }
}
