/*
 * Handles the in-app purchase query result for BillingManager. It stores the result and, on
 * success, the purchases in the manager's buffer, then retries the connection, starts the
 * subscription query, or reports the combined results.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public class PurchaseQueryCallback implements PurchaseUpdateListener {
    public final BillingManager manager;
    public final boolean refresh;

    public PurchaseQueryCallback(BillingManager manager, boolean refresh) {
        this.manager = manager;
        this.refresh = refresh;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // The result is stored even on failure so onQueryPurchasesResult can report it.
        manager.inappResult = result;
        // Response code 0 is the Play Billing OK code; the buffer is replaced only on success with
        // a non-empty list, otherwise its previous contents remain.
        if (result.getResponseCode() == 0 && manager.purchasesBuffer != null && purchases != null && purchases.size() > 0) {
            purchases.size();
            purchases.toString();
            manager.purchasesBuffer.clear();
            manager.purchasesBuffer.addAll(purchases);
        }
        // Continue with the subscription query once the in-app purchases are known
        if (!manager.isConnected()) {
            // When disconnected, the query is retried as QUERY_PURCHASE with the same refresh
            // flag.
            manager.retryConnection(refresh, BillingManager.RetryAction.QUERY_PURCHASE);
        } else if (manager.isBillingSupported()) {
            // "subs" is the Play Billing subscription product type; SubsPurchaseQueryCallback
            // continues the chain.
            manager.billingClient.queryPurchasesAsync("subs", new SubsPurchaseQueryCallback(manager));
        } else {
            // Without subscription support, the existing subscription result and buffer are
            // reported along with the in-app ones.
            manager.onQueryPurchasesResult(manager.inappResult, manager.purchasesBuffer, manager.subsResult, manager.subsPurchasesBuffer);
        }
    }
}
