package unnamed;

import io.reactivex.internal.fuseable.SimpleQueue;

/**
 * Callers must act on the returned fusion mode, not the requested one.
 */
public interface QueueFuseable<T> extends SimpleQueue<T> {

    /**
     * Requests the specified type of operator-fusion from this queue.
     * @param mode the requested bit pattern of fusion modes
     * @return the established fusion mode
     */
    int requestFusion(int mode);
}
