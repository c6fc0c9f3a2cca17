package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds a scheduler that queues work on the Android main thread.
 */
public final class MainSchedulers {
    /**
     * Set once in the static block from the holder, so it refers to the same main-looper scheduler
     * as MainThreadHolder.INSTANCE.
     */
    public final static TaskScheduler MAIN_THREAD;


    static {
            TaskScheduler scheduler;
            try {
                scheduler = MainThreadHolder.INSTANCE;
                if (scheduler == null) {
                    throw new NullPointerException("Scheduler Callable returned null");
                }
            } catch (Throwable ex) {
                // Any failure during class initialisation is rethrown through ThrowableUtils.wrap,
                // which makes the class unusable.
                throw ThrowableUtils.wrap(ex);
            }
            MAIN_THREAD = scheduler;
    }

    public static final class MainThreadHolder {
        /**
         * Posts work to the main looper; the false flag is passed to HandlerTaskScheduler
         * unchanged.
         */
        public static final TaskScheduler INSTANCE = new HandlerTaskScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
