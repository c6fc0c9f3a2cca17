/*
 * Connects the billing client on the UI thread. It marks the manager's purchase flow active,
 * optionally shows the progress dialog, creates a client for the manager's context if none exists,
 * then starts the connection with a setup listener. StartConnectionRunnable schedules it and
 * supplies the manager, the progress flag and the retry action.
 */
package unnamed;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.vending.billing.PlayStoreBillingClient;

public class ServiceConnectTask implements Runnable {
    public final StartConnectionRunnable startConnectionRunnable;

    public ServiceConnectTask(StartConnectionRunnable startConnectionRunnable) {
        this.startConnectionRunnable = startConnectionRunnable;
    }

    @Override
    public void run() {
        BillingManager billingManager = startConnectionRunnable.billingManager;
        boolean showProgress = startConnectionRunnable.showProgress;
        BillingManager.RetryAction retryAction = startConnectionRunnable.retryAction;
        // Set before connecting, whether or not a client already existed.
        billingManager.purchaseFlowActive = true;
        if (showProgress)
            billingManager.showProgressDialog();
        // The client is created once per manager and reused by later runs.
        if (billingManager.billingClient == null && BillingManager.isActivityValid(billingManager.context)) {
            Context appContext = billingManager.context;
            BillingManagerCallback callback = new BillingManagerCallback(billingManager);
            if (appContext == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            // No Play Store is reachable here: the client is the stand-in for its billing service.
            billingManager.billingClient = new PlayStoreBillingClient(appContext, callback);
        }

        BillingClient billingClient = billingManager.billingClient;
        // The listener carries showProgress and retryAction on to the setup result.
        BillingSetupListener listener = new BillingSetupListener(billingManager, showProgress, retryAction);
        // The client reports the setup result to the listener on the main thread.
        billingClient.startConnection(listener);
    }


}
