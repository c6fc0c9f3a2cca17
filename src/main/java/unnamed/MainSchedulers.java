package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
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
    public final static Scheduler MAIN_THREAD;


    static {
            Scheduler scheduler;
            try {
                scheduler = MainThreadHolder.INSTANCE;
                if (scheduler == null) {
                    throw new NullPointerException("Scheduler Callable returned null");
                }
            } catch (Throwable ex) {
                // Any failure during class initialisation is rethrown through Exceptions.propagate,
                // which makes the class unusable.
                throw Exceptions.propagate(ex);
            }
            MAIN_THREAD = scheduler;
    }

    public static final class MainThreadHolder {
        /**
         * Posts work to the main looper; the false flag is passed to AndroidSchedulers.from
         * unchanged.
         */
        public static final Scheduler INSTANCE = AndroidSchedulers.from(Looper.getMainLooper(), false);
    }
}
