/*
 * Released keys wait in a Glide-made queue of at most 20. Any key beyond that is not kept and is
 * left to the garbage collector.
 */
package unnamed;

import com.bumptech.glide.util.Util;

import java.util.Queue;

/** A small pool of reusable keys: released keys are kept, up to a limit, for the next lookup. */
public abstract class BaseKeyPool<T extends Poolable> {
    private static final int MAX_SIZE = 20;

    public final Queue<T> queue = Util.createQueue(MAX_SIZE);

    public void offer(T key) {
        if (queue.size() < MAX_SIZE) {
            queue.offer(key);
        }
    }
}
