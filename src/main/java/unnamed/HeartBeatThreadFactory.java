/*
 * Thread factory shared through INSTANCE; every thread it creates runs the given Runnable under
 * the same fixed thread name.
 */
package unnamed;


import java.util.concurrent.ThreadFactory;

public final class HeartBeatThreadFactory implements ThreadFactory {
    public static final HeartBeatThreadFactory INSTANCE = new HeartBeatThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "heartbeat-information-executor");
    }
}
