/*
 * Wraps the Play Billing client in a lazily created singleton that fetches SKU details, queries
 * and acknowledges owned purchases, and launches purchase, subscription-replacement and
 * price-change flows, reporting every outcome through a BillingListener. init resets all state,
 * sets the listener and activity, and creates the collections. initStrings loads the purchase-type
 * names that queryInventory compares, and setSkuLists fills the ID lists it queries. Purchase
 * results arrive in onQueryPurchasesResult, which merges them into allPurchases and acknowledges
 * unacknowledged purchased items one at a time before handing the full list to the listener. Most
 * operations that find the client disconnected go through retryConnection, which posts reconnect
 * attempts with a doubling delay until it gives up.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.gifmaker.videobanner.animated.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @discription 帮助类主要用了初始化内购， 购买商品，添加内购回调。
 */
public class BillingManager {
    /**
     * Singleton slot, filled on the first getInstance call and then reused.
     */
    public static BillingManager instance = null;
    /**
     * Receives every result and failure; reset sets it to null, so init assigns it only after
     * calling reset.
     */
    public BillingListener listener;
    /**
     * Null until a connection is started elsewhere, and set back to null by endConnection;
     * isConnected and getConnectionState treat null as not connected.
     */
    public BillingClient billingClient = null;
    public Context context;
    public Activity activity;

    /**
     * A single dialog shared by all flows: showProgressDialog creates it once and reuses it, and
     * reset drops it so the next show builds a new one.
     */
    public ProgressDialog progressDialog;
    //strings
    public String waitMessage = "Please wait...";
    public String appName = "Video Effect Maker";

    /**
     * Set to true when a query, purchase or dialog flow starts, and set back to false on each path
     * where that flow reports its result or failure.
     */
    public boolean purchaseFlowActive = false;
    /**
     * Set to true just before the billing flow launches, and cleared only by reset in the code
     * shown.
     */
    public boolean awaitingPurchaseResult = false;

    /**
     * Accumulates SKU details across the in-app and subscription queries in both mode; a copy is
     * given to the listener, never the list itself.
     */
    public List<SkuDetails> skuDetailsList = null;
    public ArrayList<String> inappSkuIds = null;
    public ArrayList<String> subsSkuIds = null;

    /**
     * Resource-loaded labels for the configured purchase type; queryInventory compares
     * purchaseTypeName against the other three to choose which SKU type(s) to query.
     */
    public String inappTypeName = "";
    public String subsTypeName = "";
    public String bothTypeName = "";
    public String purchaseTypeName = "";
    public String restoreRetryMessage = "";

    /**
     * In both mode, false while the in-app query is outstanding and true once the follow-up
     * subscription query has been started, so the chain runs at most once per queryInventory call.
     */
    public Boolean subsFallbackTried = false;

    /**
     * Texts for the manage-purchase and price-change dialogs, empty until initStrings loads them.
     */
    public String pendingDialogTitle = "";
    public String pendingDialogMessage = "";
    public String priceChangeTitle = "";
    public String priceChangeMessage = "";

    //retry mechanism
    public long retryDelayMs = 1000; // start at 1s
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the singleton; retryConnection schedules its reconnect runnables here.
     */
    public final Handler mainHandler = new Handler();

    /**
     * Creates the instance on first use and returns the same object on every later call.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * A null context is invalid, an Activity is valid only while it is neither destroyed nor
     * finishing, and any other context (for example an application context) counts as valid.
     */
    public static boolean isActivityValid(Context context) {
        if (null == context) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    /**
     * True when the configured purchase type name equals the both label, meaning queryInventory
     * queries in-app SKUs first and then subscriptions.
     */
    public static boolean isBothTypeSelected(BillingManager instance) {
        return instance.purchaseTypeName.equals(instance.bothTypeName);
    }

    /**
     * Returns whether subscriptions are supported; when the client is not connected it schedules a
     * reconnect with no follow-up action and returns false straight away, without waiting for that
     * reconnect.
     */
    public boolean isBillingSupported() {
        boolean isConnected = isConnected();
        if (!isConnected) {
            retryConnection(false, RetryAction.NONE);
            return false;
        }
        BillingClient billingClient = this.billingClient;
        // Response code 0 means the feature is supported; any other code, including a service
        // error, is treated as unsupported.
        BillingResult billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        return billingResult.getResponseCode() == 0;
    }


    /**
     * Purchases from allPurchases that are in the purchased state (1) but not yet acknowledged;
     * processUnacknowledgedPurchases rebuilds it for each pass.
     */
    public List<Purchase> pendingPurchases = null;
    /**
     * purchaseCount is the size of pendingPurchases for the current pass, acknowledgedCount counts
     * successful acknowledgements, and acknowledgeIndex is the position of the purchase being
     * acknowledged.
     */
    public int purchaseCount = 0;
    public int acknowledgedCount = 0;
    public int acknowledgeIndex = 0;

    /**
     * @discription 结束连接
     */
    public void endConnection() {
        // Ends the connection only when the client is ready; a client in any other state stays in
        // the field, and retryConnection handles a closed client itself.
        BillingClient billingClient = this.billingClient;
        if (billingClient != null) {
            if (billingClient.isReady()) {
                // The client unbinds from the service, stops its pending background work and
                // moves to state 3 (closed). retryConnection relies on state 3 to know it must
                // discard this client.
                billingClient.endConnection();
                this.billingClient = null;
            }
        }
    }

    /**
     * @return 连接状态
     */
    public int getConnectionState() {
        // Returns -1 when there is no client; otherwise the library states are 0 disconnected, 1
        // connecting, 2 connected and 3 closed.
        return billingClient != null
                ? billingClient.getConnectionState()
                : -1;
    }

    /**
     * Dismissal is posted to the UI thread and skipped when the activity is gone; a null dialog is
     * ignored, so calling this more than once is harmless.
     */
    public void dismissProgressDialog() {
        if (isActivityValid(this.activity))
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
    }

    /**
     * @param context:初始化字符串数据
     */
    public void initStrings(Context context) {
        // The context is stored even when it is invalid, but the strings are loaded only for a
        // valid context; otherwise the field defaults stay in place.
        this.context = context;
        if (isActivityValid(context)) {
            context.getString(R.string.PaymentKey);
            waitMessage = context.getString(R.string.please_wait);
            appName = context.getString(com.karumi.dexter.R.string.app_name);
            inappTypeName = context.getString(R.string.INAPP);
            subsTypeName = context.getString(R.string.SUBS);
            bothTypeName = context.getString(R.string.BOTH);
            purchaseTypeName = context.getString(R.string.APPLICATION_PURCHASE_TYPE);
            restoreRetryMessage = context.getString(R.string.purchase_restore_try_again);
            pendingDialogTitle = context.getString(R.string.pending_dialog_title);
            pendingDialogMessage = context.getString(R.string.pending_dialog_msg);
            priceChangeTitle = context.getString(R.string.price_change_dialog_title);
            priceChangeMessage = context.getString(R.string.price_change_dialog_msg);
        }
    }

    /**
     * Starts a purchase: a plain purchase of skuDetails, or a subscription replacement when
     * newSkuName is non-empty, differs from oldSkuName and prorationMode is not -1. Each early
     * exit clears purchaseFlowActive, except the disconnected case, which schedules a reconnect
     * and does not resume the purchase afterwards.
     */
    public void launchPurchaseFlow(Activity activity, String purchaseType, String oldSkuName, SkuDetails skuDetails, String newSkuName, int prorationMode, String oldPurchaseToken) {
        this.purchaseFlowActive = true;
        boolean connected = isConnected();
        if (!connected) {
            retryConnection(true, RetryAction.NONE);
            return;
        }

        // Only subscription purchases check device support; an unsupported device gets a fixed
        // message through onPurchaseFlowLaunchingFailed.
        if ("subs".equals(purchaseType)) {
            BillingManager instance = BillingManager.getInstance();
            boolean billingSupported = instance.isBillingSupported();
            if (!billingSupported) {
                this.purchaseFlowActive = false;
                BillingListener listener = this.listener;
                if (listener != null) {
                    listener.onPurchaseFlowLaunchingFailed("Subscriptions are not supported on your device yet. Sorry!");
                }
                return;
            }
        }
        newSkuName.isEmpty();

        // Missing SKU details are reported with the restore-retry text loaded by initStrings.
        if (null == skuDetails) {
            this.purchaseFlowActive = false;
            BillingListener listener2 = this.listener;
            if (listener2 != null) {
                listener2.onPurchaseFlowLaunchingFailed(this.restoreRetryMessage);
            }
            return;
        }
        BillingFlowParams build;
        // Example: with newSkuName "b", oldSkuName "a" and prorationMode 1, the replacement branch
        // runs; with newSkuName equal to "a", or with prorationMode -1, a plain purchase is built.
        if (newSkuName.isEmpty() || newSkuName.equals(oldSkuName) || prorationMode == -1) {
            BillingFlowParams.Builder newBuilder = BillingFlowParams.newBuilder();
            newBuilder.setSkuDetails(skuDetails);
            build = newBuilder.build();
        } else {
            // The replacement needs the old purchase token so the store can identify which
            // subscription is being replaced; a missing token throws rather than launching.
            BillingFlowParams.Builder newBuilder = BillingFlowParams.newBuilder();
            if (TextUtils.isEmpty(oldPurchaseToken) && TextUtils.isEmpty(null)) {
                throw new IllegalArgumentException("Old SKU purchase token/id must be provided.");
            }
            newBuilder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldSkuPurchaseToken(oldPurchaseToken)
                    .setReplaceSkusProrationMode(prorationMode)
                    .build());
            newBuilder.setSkuDetails(skuDetails);
            build = newBuilder.build();
        }
        // Checked after the parameters are built so that an activity closed in the meantime ends
        // the flow quietly, with no listener call.
        boolean isActivityNotValid = !ActivityUtils.isActivityAlive(activity);
        if (isActivityNotValid) {
            this.purchaseFlowActive = false;
            return;
        }

        this.awaitingPurchaseResult = true;
        //拉起内购视图
        BillingClient client = this.billingClient;
        // The client checks readiness and capabilities and launches the buy intent through
        // ProxyBillingActivity. Every failure, as well as the purchase itself, is reported through
        // the client's purchases-updated listener rather than through a return value.
        client.launchBillingFlow(activity, build);
    }

    /**
     * @return: 连接状态
     */
    public boolean isConnected() {

        // Connected means a client exists and reports state 2.
        return billingClient != null && getConnectionState() == 2;

    }

    /**
     * @param uri: 跳转url
     */
    public void openUri(Uri uri) {
        // Returns quietly when the activity is gone; when no exported activity can handle the VIEW
        // intent, a toast is shown instead of starting it.
        boolean isActivityNotValid = !ActivityUtils.isActivityAlive(this.activity);
        if (isActivityNotValid) {
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW", uri);

        ActivityInfo resolveActivityInfo = intent.resolveActivityInfo(this.activity.getPackageManager(), intent.getFlags());

        // A non-exported target cannot be started from this app, so it is handled the same way as
        // having no handler.
        if (resolveActivityInfo == null || !resolveActivityInfo.exported) {
            Toast.makeText(this.activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
            return;
        }

        this.activity.startActivity(intent);
    }

    // ===== helpers: acknowledge unacknowledged purchases =====
    public final void processUnacknowledgedPurchases() {
        // Resets the pass state before scanning, so purchases left over from a previous pass are
        // never acknowledged twice by this pass.
        if (pendingPurchases == null) pendingPurchases = new ArrayList<>();
        pendingPurchases.clear();
        purchaseCount = 0;
        acknowledgedCount = 0;
        acknowledgeIndex = 0;

        // With no purchases there is nothing to acknowledge, and the listener gets the (empty)
        // list right away.
        if (allPurchases == null || allPurchases.size() <= 0) {
            dismissProgressDialog();
            purchaseFlowActive = false;
            if (listener != null) {
                List<Purchase> result = new ArrayList<>(allPurchases);
                listener.onQueryPurchasesResponse(result);
            }
            return;
        }

        allPurchases.size();
        // Keeps only entries that are non-null, in the purchased state (1) and not acknowledged;
        // pending or already acknowledged purchases are passed to the listener untouched.
        for (int i = 0; i < allPurchases.size(); i++) {
            if (allPurchases.get(i) != null
                    && allPurchases.get(i).getPurchaseState() == 1
                    && !allPurchases.get(i).isAcknowledged()) {
                pendingPurchases.add(allPurchases.get(i));
            }
        }

        // Example: three purchases of which one is unacknowledged gives purchaseCount 1, so one
        // acknowledgement runs before the listener gets all three.
        purchaseCount = pendingPurchases.size();
        if (purchaseCount > 0) {
            acknowledgeNextPurchase();
        } else {
            dismissProgressDialog();
            purchaseFlowActive = false;
            if (listener != null) {
                List<Purchase> result = new ArrayList<>(allPurchases);
                listener.onQueryPurchasesResponse(result);
            }
        }
    }

    /**
     * Acknowledges the purchase at acknowledgeIndex; the response callback calls
     * advanceAcknowledgement, which either moves to the next purchase or finishes the pass. The
     * index check keeps a call made after the pass has ended from doing anything.
     */
    public final void acknowledgeNextPurchase() {
        if (pendingPurchases == null || acknowledgeIndex >= pendingPurchases.size()) return;
        final Purchase p = pendingPurchases.get(acknowledgeIndex);
        // When disconnected the purchase counts as failed and the chain moves on at once, so one
        // lost connection does not stall the pass.
        if (!isConnected()) { advanceAcknowledgement(false); return; }

        String purchaseToken = p.getPurchaseToken();
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();

        // Success and failure both advance the chain; a failure is also logged to Crashlytics with
        // the code's text from getErrorMessage.
        AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult res) {
                if (res.getResponseCode() == 0) {
                    advanceAcknowledgement(true);
                } else {
                    advanceAcknowledgement(false);
                    String msg = ActivityUtils.buildErrorLog("InAppBilling", "handlePurchase()", "onAcknowledgePurchaseResponse", getErrorMessage(res.getResponseCode()), res.getResponseCode(), appName, "This error will come when Acknowledge Purchase is fail.");
                    if (FirebaseCrashlytics.getInstance() != null) LogUtils.logToCrashlytics(msg, FirebaseCrashlytics.getInstance());
                }
            }
        };
        if (isConnected() && billingClient != null) billingClient.acknowledgePurchase(params, listener);
    }

    public final void advanceAcknowledgement(boolean success) {
        if (success) acknowledgedCount++;
        // The last index is purchaseCount - 1. Example: purchaseCount 3 advances through indexes
        // 0, 1 and 2 and finishes at 2. The listener receives the full allPurchases list whatever
        // the number of successes.
        if (acknowledgeIndex >= (purchaseCount - 1)) {
            dismissProgressDialog();
            purchaseFlowActive = false;
            if (listener != null) {
                List<Purchase> result = new ArrayList<>(allPurchases);
                listener.onQueryPurchasesResponse(result);
            }
            int total = purchaseCount;
            int acknowledged = acknowledgedCount;
        } else {
            // Moves on by recursing into acknowledgeNextPurchase; the next acknowledgement is
            // issued from inside the previous one's callback.
            acknowledgeIndex++;
            acknowledgeNextPurchase();
        }
    }

    /**
     * Maps Play Billing response codes -3 to 8 to readable text; any other code gives Unknown
     * error.
     */
    public String getErrorMessage(int code) {
        switch (code) {
            case -3: return "The request has reached the maximum timeout before Google Play responds.";
            case -2: return "Requested feature is not supported by Play Store on the current device.";
            case -1: return "Play Store service is not connected now-potentially transient state.";
            case 0: return "Success.";
            case 1: return "User pressed back or canceled a dialog.";
            case 2: return "Network connection is down.";
            case 3: return "Billing API version is not supported for the type requested.";
            case 4: return "Requested product is not available for purchase.";
            case 5: return "Invalid arguments provided to the API.";
            case 6: return "Fatal error during the API action.";
            case 7: return "Failure to purchase since item is already owned.";
            case 8: return "Failure to consume since item is not owned.";
            default: return "Unknown error";
        }
    }

    /**
     * Callbacks through which the manager reports results; each one is invoked only when a
     * listener is set.
     */
    public interface BillingListener {
        void onBillingClientSetupFinished();

        void onSkuDetailsResponse(List<SkuDetails> list);

        /**
         * billingResult can be null, for example when the SKU ID list is null or empty before any
         * request is sent.
         */
        void onSkuDetailsFailed(BillingResult billingResult, String errorMessage);

        void onQueryPurchasesResponse(List<Purchase> list);

        /**
         * Every call in the code shown passes 1 as retryAttempt.
         */
        void onQueryPurchasesFailed(int responseCode, String errorMessage, int retryAttempt);

        void onPurchaseFlowLaunchingFailed(String errorMessage);

        void onPriceChangeConfirmationResult(BillingResult billingResult, SkuDetails skuDetails);

        void onPriceChangeConfirmationFailed(String errorMessage);

        void onBillingClientRetryFailed(RetryAction retryAction);
    }

    /**
     * Merged result of the last purchase query that succeeded; rebuilt by onQueryPurchasesResult
     * before each acknowledgement pass.
     */
    public List<Purchase> inappPurchases = null;
    public List<Purchase> allPurchases = null;
    public BillingResult inappResult = null;
    public BillingResult subsResult = null;

    /**
     * @param showProgress: 是否显示加载框
     */
    public void queryInventory(boolean showProgress) {
        // Empties nothing here: skuDetailsList is only created if null, and the response callback
        // decides when to clear it. If purchaseTypeName matches none of the three labels, no query
        // starts and purchaseFlowActive stays true.
        this.purchaseFlowActive = true;
        if (showProgress)
            showProgressDialog();
        if (null == this.skuDetailsList)
            this.skuDetailsList = new ArrayList<SkuDetails>();
        String purchaseTypeName = this.purchaseTypeName;
        String inappTypeName = this.inappTypeName;
        // The names are compared as loaded by initStrings, so that call must run first for this
        // choice to follow the configured type.
        if (purchaseTypeName.equals(inappTypeName)) {
            querySkuDetailsOfType(showProgress, "inapp", inappSkuIds);
        } else {
            String subsTypeName = this.subsTypeName;
            if (purchaseTypeName.equals(subsTypeName)) {
                querySkuDetailsOfType(showProgress, "subs", subsSkuIds);
            } else {
                String bothTypeName = this.bothTypeName;
                if (purchaseTypeName.equals(bothTypeName)) {
                    // Re-arms the subscription follow-up for this call, so the in-app response
                    // will chain into the subscription query.
                    this.subsFallbackTried = Boolean.valueOf(false);
                    querySkuDetailsOfType(showProgress, "inapp", inappSkuIds);
                }
            }
        }
    }

    // 1. Step: INAPP Query Purchases
    public void queryPurchases(boolean showProgress) {
        // Runs the in-app purchase query; the result goes to PurchaseQueryCallback, which receives
        // this manager and the showProgress flag. When disconnected, a reconnect is scheduled that
        // carries the QUERY_PURCHASE action.
        this.purchaseFlowActive = true;
        if (showProgress) {
            showProgressDialog();
        }
        if (!isConnected()) {
            retryConnection(showProgress, RetryAction.QUERY_PURCHASE);
            return;
        }
        billingClient.queryPurchasesAsync("inapp", new PurchaseQueryCallback(this, showProgress));
    }

    /**
     * Chooses what to merge by which results succeeded (code 0): both lists when both did,
     * otherwise whichever one did. Only when neither succeeded does it report failure, using the
     * in-app code first, then the subscription code, then -100 when both results are null.
     */
    public final void onQueryPurchasesResult(BillingResult inappResult, List<Purchase> inappPurchases, BillingResult subsResult, List<Purchase> subsPurchases) {
        // A successful result is expected to come with a non-null list, because addAll is given
        // the list directly.
        if (inappResult != null && subsResult != null && inappResult.getResponseCode() == 0 && subsResult.getResponseCode() == 0) {
            if (this.allPurchases == null) this.allPurchases = new ArrayList<>();
            this.allPurchases.clear();
            this.allPurchases.addAll(inappPurchases);
            this.allPurchases.addAll(subsPurchases);
            processUnacknowledgedPurchases();
        } else if (inappResult != null && inappResult.getResponseCode() == 0) {
            if (this.allPurchases == null) this.allPurchases = new ArrayList<>();
            this.allPurchases.clear();
            this.allPurchases.addAll(inappPurchases);
            processUnacknowledgedPurchases();
        } else if (subsResult != null && subsResult.getResponseCode() == 0) {
            if (this.allPurchases == null) this.allPurchases = new ArrayList<>();
            this.allPurchases.clear();
            this.allPurchases.addAll(subsPurchases);
            processUnacknowledgedPurchases();
        } else {
            dismissProgressDialog();
            this.purchaseFlowActive = false;
            BillingListener billingListener = this.listener;
            if (billingListener != null) {
                if (inappResult != null) {
                    billingListener.onQueryPurchasesFailed(inappResult.getResponseCode(), getErrorMessage(inappResult.getResponseCode()), 1);
                } else if (subsResult != null) {
                    billingListener.onQueryPurchasesFailed(subsResult.getResponseCode(), getErrorMessage(subsResult.getResponseCode()), 1);
                } else {
                    billingListener.onQueryPurchasesFailed(-100, "Both result getting null !!", 1);
                }
            }
        }
    }


    /**
     * @param showProgress:    查询商品内部详细信息
     * @param productIds:      商品id
     * @param productType：产品类型
     */
    public final void querySkuDetailsOfType(boolean showProgress, final String productType, List<String> productIds) {
        // A disconnected client schedules a reconnect with the QUERY_INVENTORY action; an empty or
        // null ID list fails at once without contacting the client.
        if (!isConnected()) {
            retryConnection(showProgress, RetryAction.QUERY_INVENTORY);
            return;
        } else if (productIds == null || productIds.size() == 0) {
            this.purchaseFlowActive = false;
            BillingListener billingListener = this.listener;
            if (billingListener != null) {
                billingListener.onSkuDetailsFailed(null, "skuList getting null or empty.");
            }
            dismissProgressDialog();
            return;
        }
        // Copies the IDs so that later changes to inappSkuIds or subsSkuIds cannot affect the
        // request that was sent.
        final List skuIds = new ArrayList(productIds);
        BillingClient billingClient = this.billingClient;
        if (productType == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }
        SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {

            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // Runs in the library's callback and reads the shared fields at that moment rather
                // than values captured at request time.
                if (billingResult.getResponseCode() == 0) {
                    //查询产品信息success
                    if (list != null && list.size() > 0) {
                        if (skuDetailsList != null) {
                            // The list is cleared unless this response is the subscription half of
                            // a both query. Example in both mode: the in-app response arrives with
                            // subsFallbackTried false and clears the list then adds 2 items; the
                            // subscription response, with the flag true, appends 3 more, so the
                            // listener gets 5.
                            if (!purchaseTypeName.equals(bothTypeName) || (BillingManager.isBothTypeSelected(BillingManager.this) && !subsFallbackTried)) {
                                skuDetailsList.clear();
                            }
                            skuDetailsList.addAll(list);
                        }
                    }
                    // The flag is set before starting the subscription query so that its response
                    // finishes the chain instead of chaining again.
                    if (BillingManager.isBothTypeSelected(BillingManager.this) && !subsFallbackTried) {
                        subsFallbackTried = true;
                        querySkuDetailsOfType(showProgress, "subs", subsSkuIds);
                        return;
                    }
                    dismissProgressDialog();
                    purchaseFlowActive = false;
                    if (listener != null) {
                        listener.onSkuDetailsResponse(new ArrayList<>(skuDetailsList));
                    }
                } else {
                    //查询产品信息失败
                    if (BillingManager.isBothTypeSelected(BillingManager.this) && !subsFallbackTried) {
                        // A failed in-app query in both mode still goes on to the subscription
                        // query rather than ending the chain.
                        subsFallbackTried = true;
                        querySkuDetailsOfType(showProgress, "subs", subsSkuIds);
                        return;
                    }
                    dismissProgressDialog();
                    purchaseFlowActive = false;
                    // When the subscription half fails but in-app details were already collected,
                    // those are reported as a success; only an empty list leads to
                    // onSkuDetailsFailed with the library's debug message.
                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                        if (listener != null) {
                            listener.onSkuDetailsResponse(new ArrayList<>(skuDetailsList));
                        }
                    } else if (listener != null) {
                        listener.onSkuDetailsFailed(billingResult, billingResult.getDebugMessage());
                    }
                }
            }
        };
        // Validation runs after the callback is built but before any request; an empty ID throws
        // IllegalArgumentException, so the caller gets an exception and no listener callback.
        Iterator it = skuIds.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if (TextUtils.isEmpty(str)) {
                throw new IllegalArgumentException("SKU must be set.");
            }
        }
        // The client answers every request through the listener: not ready, an empty type or a
        // request that could not be queued each come back as an error result.
        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder().setSkusList(skuIds).setType(productType).build();
        billingClient.querySkuDetailsAsync(skuDetailsParams, skuDetailsResponseListener);
    }

    /**
     * @discription 重置所有数据
     */
    public void reset() {
        // Clears flags, the retry delay, collections and the listener; the billing client,
        // activity and context fields are left as they are.
        dismissProgressDialog();
        progressDialog = null;
        purchaseFlowActive = false;
        queryInProgress = false;
        awaitingPurchaseResult = false;
        retryDelayMs = 1000;

        if (skuDetailsList != null) {
            skuDetailsList.clear();
            skuDetailsList = null;
        }
        if (inappSkuIds != null) {
            inappSkuIds.clear();
            inappSkuIds = null;
        }
        if (subsSkuIds != null) {
            subsSkuIds.clear();
            subsSkuIds = null;
        }
        if (pendingPurchases != null) {
            pendingPurchases.clear();
            pendingPurchases = null;
        }
        if (purchasesBuffer != null) {
            purchasesBuffer.clear();
            purchasesBuffer = null;
        }
        if (inappPurchases != null) {
            inappPurchases.clear();
            inappPurchases = null;
        }
        if (allPurchases != null) {
            allPurchases.clear();
            allPurchases = null;
        }

        listener = null;
    }

    /**
     * Schedules a reconnect with a delay that starts at 1000 ms and doubles after each scheduled
     * attempt: 1000, 2000 and 4000 ms are tried, then 8000 exceeds the limit and the listener gets
     * onBillingClientRetryFailed with the pending action. Only reset restores the delay in the
     * code shown.
     */
    public final void retryConnection(final boolean showProgress, final RetryAction action) {
        // At the limit the progress dialog and flow flag are cleared, so the UI is not left
        // waiting for a reconnect that will not come.
        if (retryDelayMs > 4000) {
            dismissProgressDialog();
            purchaseFlowActive = false;
            if (listener != null) listener.onBillingClientRetryFailed(action);
            return;
        }

        boolean shouldReconnect = false;
        // Reconnects when there is no client or it is disconnected (0). A closed client (3) is
        // first ended and replaced. Connecting (1) or connected (2) schedules nothing and leaves
        // the delay unchanged.
        if (billingClient == null || getConnectionState() == 0) {
            shouldReconnect = true;
        } else if (getConnectionState() == 3) {
            endConnection();
            shouldReconnect = true;
        }

        if (shouldReconnect) {
            if (mainHandler != null) {
                mainHandler.postDelayed(new StartConnectionRunnable(this, showProgress, action), retryDelayMs);
            }
            // The doubling happens only when an attempt was scheduled, so calls made while the
            // client is still connecting do not use up the retry budget.
            retryDelayMs *= 2;
        }
    }

    /**
     * reset runs first, because it sets listener to null; the listener and activity are assigned
     * after it, and then every collection is created empty so later calls can add to them without
     * null checks.
     */
    public void init(BillingListener listener, Activity activity) {
        reset();
        this.listener = listener;
        this.activity = activity;

        // force init collections
        skuDetailsList = new ArrayList<>();
        inappSkuIds = new ArrayList<>();
        subsSkuIds = new ArrayList<>();
        pendingPurchases = new ArrayList<>();
        purchasesBuffer = new ArrayList<>();
        inappPurchases = new ArrayList<>();
        allPurchases = new ArrayList<>();
    }

    /**
     * Each list is replaced only when the new one is non-empty, so an empty argument keeps the
     * previous IDs. Both arguments must be non-null, and nothing is copied unless init has created
     * the target lists.
     */
    public void setSkuLists(ArrayList<String> inappList, ArrayList<String> subsList) {
        if (inappSkuIds != null && inappList.size() > 0) {
            inappSkuIds.clear();
            inappSkuIds.addAll(inappList);
        }
        if (subsSkuIds != null && subsList.size() > 0) {
            subsSkuIds.clear();
            subsSkuIds.addAll(subsList);
        }
    }

    /**
     * queryInProgress and purchasesBuffer are reset by reset and rebuilt by init.
     */
    public boolean queryInProgress = false;
    public List<Purchase> purchasesBuffer = null;
    public List<Purchase> subsPurchasesBuffer = null;

    /**
     * The flow flag is set before the activity check; the dialog is built and shown only when the
     * activity is alive.
     */
    public void showManagePurchaseDialog(final Purchase purchase) {
        this.purchaseFlowActive = true;

        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(pendingDialogTitle, pendingDialogMessage, "OK", "CANCEL");
        confirmDialog.listener = new ConfirmDialogListener() {
            @Override
            public void onDialogAction(DialogInterface dialogInterface, int i, Object obj) {
                // -1 is the positive (OK) button; any other button only dismisses the dialog.
                // purchaseFlowActive is cleared after either choice.
                if (i == -1) {
                    // Handle subscription management: use the first non-empty sku of the purchase
                    String sku = "";
                    if (purchase != null) {
                        purchase.getSkus();
                        if (purchase.getSkus().size() > 0) {
                            // Takes the first non-null, non-empty SKU; with none found the store
                            // page is not opened.
                            for (String candidate : purchase.getSkus()) {
                                if (candidate != null && !candidate.isEmpty()) {
                                    sku = candidate;
                                    break;
                                }
                            }
                        }
                    }
                    if (purchase != null && !sku.isEmpty() && ActivityUtils.isActivityAlive(activity)) {
                        // An auto-renewing purchase opens the store's subscription page for that
                        // SKU and this package; any other purchase opens the order history page.
                        if (purchase.isAutoRenewing()) {
                            String purchase_url = "https://play.google.com/store/account/subscriptions?sku=" + sku + "&package=" + activity.getPackageName();
                            ActivityUtils.openUrl(activity, purchase_url);
                        } else {
                            String purchase_url = "https://play.google.com/store/account/orderhistory";
                            ActivityUtils.openUrl(activity, purchase_url);
                        }
                    }
                } else {
                    dialogInterface.dismiss();
                }
                purchaseFlowActive = false;
            }
        };

        boolean isActivityNotValid = !ActivityUtils.isActivityAlive(activity);
        if (isActivityNotValid) {
            return;
        }
        Dialog d = confirmDialog.createDialog(activity);
        if (d != null) d.show();
    }

    /**
     * Shows a one-button notice whose button starts the library's price-change confirmation for
     * skuDetails; the outcome goes to PriceChangeCallback.
     */
    public void showPriceChangeDialog(final SkuDetails skuDetails) {
        this.purchaseFlowActive = true;

        ConfirmDialog confirmDialog = ConfirmDialog.newSingleButtonInstance(priceChangeTitle, priceChangeMessage, "OK");
        confirmDialog.listener = new ConfirmDialogListener() {
            @Override
            public void onDialogAction(DialogInterface dialogInterface, int i, Object obj) {
                // The flag is cleared and set again because closing the notice ends the dialog
                // step but the price-change step is still in progress.
                purchaseFlowActive = false;
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                // launch price change flow
                purchaseFlowActive = true;
                // A disconnected client schedules a reconnect with QUERY_INVENTORY, so after
                // reconnecting the SKU query runs again rather than the price-change flow.
                if (!isConnected()) {
                    retryConnection(true, RetryAction.QUERY_INVENTORY);
                    return;
                }
                // When anything needed is missing, the failure is reported and purchases are
                // queried again with the progress dialog so the caller still gets the current
                // purchase state.
                if (skuDetails == null || billingClient == null || !ActivityUtils.isActivityAlive(activity)) {
                    purchaseFlowActive = false;
                    if (listener != null) {
                        listener.onPriceChangeConfirmationFailed(" skuDetails || getBillingClient || activity getting null");
                    }
                    queryPurchases(true);
                    return;
                }

                BillingClient billingClient = BillingManager.this.billingClient;
                Activity activity = BillingManager.this.activity;
                PriceChangeCallback listener = new PriceChangeCallback(BillingManager.this, skuDetails);

                // The client checks readiness, the SKU and its own support for the flow, then
                // shows the confirmation through ProxyBillingActivity. The user's answer, or any
                // failure, is sent to PriceChangeCallback.
                PriceChangeFlowParams priceChangeFlowParams = new PriceChangeFlowParams.Builder().setSkuDetails(skuDetails).build();
                billingClient.launchPriceChangeConfirmationFlow(activity, priceChangeFlowParams, listener);
            }
        };

        boolean isActivityNotValid = !ActivityUtils.isActivityAlive(activity);
        if (isActivityNotValid) {
            return;
        }
        Dialog d = confirmDialog.createDialog(activity);
        if (d != null) d.show();
    }


    /**
     * Runs on the UI thread and keeps a single dialog: it is created and shown the first time,
     * only its message is updated while it is showing, and it is shown again if it was hidden.
     */
    public void showProgressDialog() {
        boolean isActivityNotValid = !ActivityUtils.isActivityAlive(this.activity);
        if (isActivityNotValid) {
            return;
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage(waitMessage);
                    // Style 0 is the spinner style; with cancelable set to false the user cannot
                    // close the dialog with back, so it stays until dismissProgressDialog runs.
                    progressDialog.setProgressStyle(0);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else if (progressDialog.isShowing()) {
                    progressDialog.setMessage(waitMessage);
                } else if (!progressDialog.isShowing()) {
                    progressDialog.setMessage(waitMessage);
                    progressDialog.show();
                }
            }
        });
    }

    /**
     * What to do once a reconnect succeeds; it is passed to StartConnectionRunnable and given back
     * in onBillingClientRetryFailed when the retries run out.
     */
    public enum RetryAction {
        QUERY_INVENTORY,
        QUERY_PURCHASE,
        NONE
    }
}
