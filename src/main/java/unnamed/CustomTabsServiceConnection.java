/*
 * On binding, wraps the IBinder with ICustomTabsService.Stub.asInterface into an anonymous
 * CustomTabsClient and passes it to the abstract callback. Subclasses must still supply
 * onServiceDisconnected.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.customtabs.ICustomTabsService;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
        this.onCustomTabsServiceConnected(componentName, new CustomTabsClient(ICustomTabsService.Stub.asInterface(iBinder), componentName) {});
    }
    
    public abstract void onCustomTabsServiceConnected(final ComponentName name, final CustomTabsClient client);
}
