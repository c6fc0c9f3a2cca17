/*
 * Lazily creates one shared instance under the class lock, and that instance builds its Volley
 * queue at once in its constructor. init and getInstance both create it: whichever runs first
 * decides the context, and any later call ignores the context it is given.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue of the app. The queue is built on the application context,
 * so it outlives the activity that asked for it first.
 */
public class VolleySingleton {

    private static VolleySingleton instance;

    private final Context appContext;
    private RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        // Falls back to the given context when it has no application context, so appContext is
        // never null for a non-null argument.
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.requestQueue = getRequestQueue();
    }

    /**
     * Creates the shared instance when none exists yet; later calls keep the first one.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext);
        }
        return requestQueue;
    }
}
