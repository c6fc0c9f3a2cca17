/*
 * Holds a custom tabs service binder and the component name it belongs to, both set once at
 * construction and exposed as public final fields.
 */
package unnamed;

import android.content.ComponentName;
import android.support.customtabs.ICustomTabsService;

public class CustomTabsSessionCompat {
    public final ICustomTabsService customTabsService;

    public final ComponentName componentName; //Identifies a specific component in an Android package.


    public CustomTabsSessionCompat(ICustomTabsService service, ComponentName componentName) {
        this.customTabsService = service;
        this.componentName = componentName;
    }
}
