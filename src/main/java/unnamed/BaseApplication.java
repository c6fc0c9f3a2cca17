/*
 * Application subclass that installs MultiDex while its base context is being attached.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class BaseApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the attached base context, so it must come after the super call.
        MultiDex.install(this);

    }
}
