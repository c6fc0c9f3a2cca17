/*
 * Receives purchase-update broadcasts, extracts the billing result and purchase list from the
 * intent through Play Billing helpers, and passes both straight to the registered listener.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zza;

import java.util.List;

/**
 * Forwards purchase update broadcasts to the purchases listener.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public boolean isConnected;

    public final BillingBroadcastManager mBillingClient;
    public final PurchasesUpdatedListener mPurchasesUpdatedListener;

    public ConnectivityReceiver(BillingBroadcastManager billingClient, PurchasesUpdatedListener listener) {
        mBillingClient = billingClient;
        mPurchasesUpdatedListener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The result and purchases both come from the intent; the listener is called on every
        // broadcast with whatever list the helper returns.
        final BillingResult billingResult = zza.zzg(intent,
                "BillingBroadcastManager");
        List<Purchase> purchases = zza.zzi(intent.getExtras());
        mPurchasesUpdatedListener.onPurchasesUpdated(billingResult, purchases);
    }
}
