/*
 * Second half of a two-step purchases query. It records the subscription BillingResult on the
 * shared BillingManager and refreshes the manager's subscription buffer. It then calls
 * onQueryPurchasesResult with the in-app result and buffer that the manager already holds, plus
 * the subscription ones.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * Second step of a purchases query: handles the subscription result and delivers it together with
 * the in-app result that PurchaseQueryCallback stored before.
 */
public class SubsPurchaseQueryCallback implements PurchaseUpdateListener {
    public final BillingManager manager;

    public SubsPurchaseQueryCallback(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        manager.subsResult = result;
        // Both buffers are created on first use, so onQueryPurchasesResult never receives a null
        // list. A failed or empty answer keeps the purchases from the last good query.
        if (manager.subsPurchasesBuffer == null) {
            manager.subsPurchasesBuffer = new ArrayList<>();
        }
        // As for the in-app step, only a successful, non-empty answer replaces the buffer.
        if (result.getResponseCode() == 0 && purchases != null && purchases.size() > 0) {
            manager.subsPurchasesBuffer.clear();
            manager.subsPurchasesBuffer.addAll(purchases);
        }
        if (manager.purchasesBuffer == null) {
            manager.purchasesBuffer = new ArrayList<>();
        }
        // Both lists are passed even when unchanged, so the consumer sees the last good purchases
        // of each kind.
        manager.onQueryPurchasesResult(manager.inappResult, manager.purchasesBuffer, manager.subsResult, manager.subsPurchasesBuffer);
    }
}
