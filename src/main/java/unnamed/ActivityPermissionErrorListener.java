/*
 * Gives Dexter a permission-request error callback whose handler does nothing with any error. The
 * constructor takes an activity but keeps no reference to it.
 */
package unnamed;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.ui.activity.BaseFragmentTutorialVideoActivity;

public class ActivityPermissionErrorListener implements PermissionRequestErrorListener {

    public ActivityPermissionErrorListener(BaseFragmentTutorialVideoActivity activity) {
    }

    @Override
    public void onError(DexterError dexterError) {

    }
}
