/*
 * Handles a click by asking the host's AppUpdateManager to complete an update.
 */
package unnamed;

import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateManager;

public final class AppUpdateClickListener implements View.OnClickListener {
        public final InAppUpdateManager host;

        @Override
        public final void onClick(View view) {
            AppUpdateManager updateManager = this.host.appUpdateManager;
            // The host's manager can still be unset, so a click at that point does nothing.
            if (updateManager != null) {
                updateManager.completeUpdate();
            }

        }

        public AppUpdateClickListener(InAppUpdateManager host) {
            super();
            this.host = host;
        }
    }
