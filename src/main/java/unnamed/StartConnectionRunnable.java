/*
 * Holds a billing manager, a progress flag and a retry action. When run, it hands a
 * ServiceConnectTask to the UI thread of the manager's activity if that activity passes
 * isActivityValid.
 */
package unnamed;

public class StartConnectionRunnable implements Runnable{
    public final BillingManager billingManager ;
    public final boolean showProgress;
    public final BillingManager.RetryAction retryAction;

    public StartConnectionRunnable(BillingManager billingManager, boolean showProgress, BillingManager.RetryAction retryAction) {
        this.billingManager = billingManager;
        this.showProgress = showProgress;
        this.retryAction = retryAction;
    }

    @Override
    public void run() {
        if(BillingManager.isActivityValid(billingManager.activity)){
            // runOnUiThread runs the task at once when already on the UI thread, and otherwise
            // posts it.
            billingManager.activity.runOnUiThread(new ServiceConnectTask(this));
        }
    }
}
