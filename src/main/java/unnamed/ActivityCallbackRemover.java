/*
 * Wraps one unregistration of the stored lifecycle callbacks from the stored Application as a
 * Runnable; nothing is unregistered until run() is called, and each run() repeats the same call.
 */
package unnamed;

import android.app.Application;

public class ActivityCallbackRemover implements Runnable {

    public final Application application;

    public final ActivityLifecycleHelper.LifecycleCallbacks callbacks;

    public ActivityCallbackRemover(Application application, ActivityLifecycleHelper.LifecycleCallbacks callbacks) {
        this.application = application;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        this.application.unregisterActivityLifecycleCallbacks(this.callbacks);
    }
}
