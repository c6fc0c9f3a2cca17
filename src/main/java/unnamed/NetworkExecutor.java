/*
 * Fixed-size thread pool whose waiting tasks are kept in a priority queue rather than in arrival
 * order.
 */
package unnamed;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** A fixed pool of threads for network work, made by the given thread factory. */
public class NetworkExecutor extends ThreadPoolExecutor {

    public NetworkExecutor(int maxNumThreads, ThreadFactory threadFactory) {
        // Core and maximum size are equal and keep-alive is 0, so the pool never grows or shrinks;
        // the queue is unbounded, so new tasks wait instead of being rejected.
        // PriorityBlockingQueue orders by natural ordering, so queued tasks must be Comparable.
        super(maxNumThreads, maxNumThreads, 0, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>(), threadFactory);
    }
}
