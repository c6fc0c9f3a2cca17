package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google Play Store's billing service (package com.android.vending), which the
 * served Play Billing 5.1.0 client binds to and which no registry serves. It is a BillingClient
 * of the served API: it connects at once, lists this app's products with their store prices,
 * and closes every purchase flow unpaid (the user backs out: USER_CANCELED), so the account owns
 * nothing and a restore finds nothing. Only a test's own call, recordPurchase, adds a purchase
 * to the account. Answers arrive on the main thread, as the real client delivers them.
 */
public class PlayStoreBillingClient extends BillingClient {

    /** The app's products as listed on the store: id, type, price in micros, price, period. */
    public static final String[][] LISTING = {
            {"premium_lifetime", "inapp", "34990000", "$34.99", ""},
            {"premium_monthly", "subs", "3490000", "$3.49", "P1M"},
            {"premium_six_monthly", "subs", "14990000", "$14.99", "P6M"},
            {"premium_yearly", "subs", "24990000", "$24.99", "P1Y"},
    };

    public final Context context;
    public final PurchasesUpdatedListener purchasesUpdatedListener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed (BillingClient.ConnectionState). */
    public int connectionState = 0;
    /** The purchases of the signed-in account, kept as the store's purchase JSON. */
    public final List<JSONObject> ownedPurchases = new ArrayList<>();
    /** Set while a purchase flow is open; it closes unpaid unless a test records a purchase. */
    public boolean purchaseFlowOpen = false;

    public PlayStoreBillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    public static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    @Override
    public int getConnectionState() {
        return connectionState;
    }

    @Override
    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    @Override
    public void startConnection(final BillingClientStateListener listener) {
        if (connectionState == ConnectionState.CLOSED) {
            post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR, "Client was already closed.")));
            return;
        }
        connectionState = ConnectionState.CONNECTED;
        post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    @Override
    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        if (!isReady()) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected.");
        }
        // The real client also reports other features, such as SUBSCRIPTIONS_UPDATE, as OK when
        // the installed Play Store offers them; this stub refuses every feature but SUBSCRIPTIONS.
        return FeatureType.SUBSCRIPTIONS.equals(feature)
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.FEATURE_NOT_SUPPORTED, feature + " is not offered.");
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected."), null));
            return;
        }
        // Unknown ids are left out of the answer, as the store does.
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            for (String[] product : LISTING) {
                if (product[0].equals(sku) && product[1].equals(params.getSkuType())) {
                    try {
                        // The listing data is fixed here: USD prices, with the product id as title
                        // and description, whereas the store sends each product's own title,
                        // description and the buyer's currency.
                        JSONObject json = new JSONObject()
                                .put("productId", product[0])
                                .put("type", product[1])
                                .put("price_amount_micros", Long.parseLong(product[2]))
                                .put("price", product[3])
                                .put("price_currency_code", "USD")
                                .put("title", product[0])
                                .put("description", product[0]);
                        if (!product[4].isEmpty()) {
                            json.put("subscriptionPeriod", product[4]);
                        }
                        details.add(new SkuDetails(json.toString()));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected."), null));
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected.");
        }
        // The purchase sheet opens; nobody pays, so it closes with the user backing out.
        purchaseFlowOpen = true;
        post(() -> {
            if (purchaseFlowOpen) {
                purchaseFlowOpen = false;
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "The purchase was not paid."), null);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    /**
     * For tests only: the account buys productId. An open purchase flow ends paid with it, as the
     * store reports a completed purchase; otherwise the purchase is found by the next query.
     */
    public Purchase recordPurchase(String productId) throws JSONException {
        String type = "inapp";
        for (String[] product : LISTING) {
            if (product[0].equals(productId)) {
                type = product[1];
            }
        }
        JSONObject json = new JSONObject()
                .put("orderId", "GPA.0000-" + (ownedPurchases.size() + 1))
                .put("packageName", context.getPackageName())
                .put("productId", productId)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", "token-" + productId + "-" + (ownedPurchases.size() + 1))
                .put("acknowledged", false)
                .put("autoRenewing", "subs".equals(type))
                .put("type", type);
        ownedPurchases.add(json);
        final Purchase purchase = new Purchase(json.toString(), "");
        if (purchaseFlowOpen) {
            purchaseFlowOpen = false;
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        }
        return purchase;
    }

    @Override
    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected."), new ArrayList<>()));
            return;
        }
        final List<Purchase> purchases = new ArrayList<>();
        for (JSONObject json : ownedPurchases) {
            if (skuType.equals(json.optString("type"))) {
                try {
                    purchases.add(new Purchase(json.toString(), ""));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        // The real client serves this overload; here it always answers FEATURE_NOT_SUPPORTED with
        // an empty list, so only the String overload reports ownedPurchases.
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Product API is not offered."), new ArrayList<>()));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        // Unlike the real client, which checks the connection before sending, this marks a
        // matching purchase acknowledged even while disconnected and then answers
        // SERVICE_DISCONNECTED.
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (JSONObject json : ownedPurchases) {
            if (json.optString("purchaseToken").equals(params.getPurchaseToken())) {
                try {
                    json.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                code = BillingResponseCode.OK;
            }
        }
        final int answer = isReady() ? code : BillingResponseCode.SERVICE_DISCONNECTED;
        post(() -> listener.onAcknowledgePurchaseResponse(result(answer, "")));
    }

    @Override
    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        // Likewise, a matching purchase is removed here even while disconnected, though the reply
        // then says SERVICE_DISCONNECTED.
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (int i = ownedPurchases.size() - 1; i >= 0; i--) {
            if (ownedPurchases.get(i).optString("purchaseToken").equals(params.getPurchaseToken())) {
                ownedPurchases.remove(i);
                code = BillingResponseCode.OK;
            }
        }
        final int answer = isReady() ? code : BillingResponseCode.SERVICE_DISCONNECTED;
        post(() -> listener.onConsumeResponse(result(answer, ""), params.getPurchaseToken()));
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener listener) {
        // Unlike the real client, this makes no connection check. Because consumeAsync removes
        // purchases, a consumed one vanishes here, whereas the store's history keeps each
        // product's latest purchase even once consumed.
        final List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (JSONObject json : ownedPurchases) {
            if (skuType.equals(json.optString("type"))) {
                try {
                    records.add(new PurchaseHistoryRecord(json.toString(), ""));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), records));
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        // The real client serves this overload and queryProductDetailsAsync; here both always
        // answer FEATURE_NOT_SUPPORTED.
        post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Product API is not offered."), null));
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Product API is not offered."), new ArrayList<>()));
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) {
        // Prices never change here, so the confirmation sheet is closed unconfirmed.
        post(() -> listener.onPriceChangeConfirmationResult(result(BillingResponseCode.USER_CANCELED, "")));
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener listener) {
        // This stub never calls the listener, whereas the real client shows pending Play messages
        // and reports the outcome to it.
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "In-app messages are not offered.");
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
