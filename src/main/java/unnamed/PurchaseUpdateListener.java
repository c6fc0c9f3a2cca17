package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives purchase updates together with a vu result.
 */
public interface PurchaseUpdateListener {
  void onPurchasesUpdated(vu result, List<Purchase> purchases);
}
