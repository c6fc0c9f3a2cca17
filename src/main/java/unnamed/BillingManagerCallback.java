/*
 * Passes the billing client's purchases-updated callback back to the BillingManager that created
 * it, reading and writing that manager's state fields directly. Every answer first clears
 * awaitingPurchaseResult. On success the manager's purchase query takes over. Otherwise this class
 * closes the progress dialog, ends the purchase flow and reports the code along with the manager's
 * text for it.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Purchases-updated listener of the billing client that BillingManager creates. It receives the
 * outcome of a purchase flow started by launchPurchaseFlow.
 */
public class BillingManagerCallback implements PurchasesUpdatedListener {
    public final BillingManager billingManager;

    public BillingManagerCallback(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        BillingManager manager = billingManager;
        manager.awaitingPurchaseResult = false;
        // The purchases list passed in is not read; the result code alone decides what happens.
        int responseCode = billingResult.getResponseCode();
        // 0: the purchase went through. The purchases are queried again, which acknowledges new
        // ones and reports the owned items to the listener.
        if (responseCode == 0) {
            manager.queryPurchases(true);
            return;
        }
        manager.dismissProgressDialog();
        manager.purchaseFlowActive = false;
        // Any other answer (cancelled, already owned, unavailable, ...) goes to the listener as a
        // failure of the purchase flow, which is attempt 0.
        if (manager.listener != null) {
            // The listener is optional. With none set, the failure is dropped after the flags are
            // reset.
            manager.listener.onQueryPurchasesFailed(responseCode, manager.getErrorMessage(responseCode), 0);
        }
    }
}
