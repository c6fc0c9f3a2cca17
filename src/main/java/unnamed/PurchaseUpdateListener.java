package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/**
 * Receives purchase updates together with a BillingResult.
 */
public interface PurchaseUpdateListener extends PurchasesResponseListener {
  void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);

  /** The billing client answers a purchases query here; the answer is handled as an update. */
  @Override
  default void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
    onPurchasesUpdated(result, purchases);
  }
}
