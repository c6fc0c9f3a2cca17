/*
 * Receives the Play Billing connection callbacks for one BillingManager connection attempt and
 * carries the attempt's restore flag and pending action. On success it resets the manager's retry
 * delay to 1000 ms, notifies the manager's listener if one is set, then runs the pending action.
 * On a failed setup or a lost service connection, it hands the same flag and action back to
 * retryConnection.
 */
package unnamed;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public class BillingSetupListener implements BillingClientStateListener {
  @Override
  public void onBillingSetupFinished(BillingResult result) {
    // Response code 0 is the Play Billing OK code; any other code takes the retry branch.
    if (result.getResponseCode() == 0) {
      // Setup succeeded: reset the retry delay and run the pending action
      BillingManager manager = this.billingManager;
      manager.retryDelayMs = 1000L;
      BillingManager.BillingListener listener = manager.listener;
      if (listener != null) {
        listener.onBillingClientSetupFinished();
      }

      BillingManager target = this.billingManager;
      boolean restore = this.restoreAfterSetup;
      BillingManager.RetryAction action = this.connectAction;
      // Dispatch is by enum declaration order, so reordering RetryAction constants changes
      // behaviour: ordinal 0 queries inventory, 1 queries purchases, and any later constant closes
      // the progress dialog and clears purchaseFlowActive.
      int ordinal = action.ordinal();
      if (ordinal != 0) {
        if (ordinal != 1) {
          target.dismissProgressDialog();
          target.purchaseFlowActive = false;
        } else {
          target.queryPurchases(restore);
        }
      } else {
        target.queryInventory(restore);
      }
    } else {
      // Setup failed: schedule another connection attempt
      this.billingManager.retryConnection(this.restoreAfterSetup, this.connectAction);
    }

  }

  /** A lost connection is handled like a failed setup: another attempt is scheduled. */
  @Override
  public void onBillingServiceDisconnected() {
    this.billingManager.retryConnection(this.restoreAfterSetup, this.connectAction);
  }

  public final BillingManager billingManager;
  public final boolean restoreAfterSetup;
  public final BillingManager.RetryAction connectAction;

  public BillingSetupListener(BillingManager billingManager, boolean restoreAfterSetup, BillingManager.RetryAction connectAction) {
    this.billingManager = billingManager;
    this.restoreAfterSetup = restoreAfterSetup;
    this.connectAction = connectAction;
  }
}
