/*
 * Receives the result of a price change confirmation for one SKU. It first clears the billing
 * manager's purchase-flow flag, then forwards the result with the SKU details to the manager's
 * listener if one is set. Last, it asks the manager to query purchases again.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.SkuDetails;

/** Price change consent confirmation callback. */
public class PriceChangeCallback implements PriceChangeConfirmationListener {
    public final BillingManager host;
    public final SkuDetails skuDetails;

    public PriceChangeCallback(BillingManager host, SkuDetails skuDetails) {
      this.host = host;
      this.skuDetails = skuDetails;
    }

    @Override
    public void onPriceChangeConfirmationResult(final BillingResult billingResult) {
      host.purchaseFlowActive = false;
      if (host.listener != null) {
        host.listener.onPriceChangeConfirmationResult(billingResult, skuDetails);
      }

      int responseCode = billingResult.getResponseCode();
      host.queryPurchases(true);
    }
  }
