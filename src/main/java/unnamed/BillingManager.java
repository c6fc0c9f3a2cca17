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

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.gifmaker.videobanner.animated.R;
import com.google.android.gms.internal.play_billing.zza;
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
    public static BillingManager instance = null;
    public BillingListener listener;
    public BillingClient billingClient = null;
    public Context context;
    public Activity activity;

    public ProgressDialog progressDialog;
    //strings
    public String waitMessage = "Please wait...";
    public String appName = "Video Effect Maker";

    public boolean purchaseFlowActive = false;
    public boolean awaitingPurchaseResult = false;

    public List<SkuDetails> skuDetailsList = null;
    public ArrayList<String> inappSkuIds = null;
    public ArrayList<String> subsSkuIds = null;

    public String inappTypeName = "";
    public String subsTypeName = "";
    public String bothTypeName = "";
    public String purchaseTypeName = "";
    public String restoreRetryMessage = "";

    public Boolean subsFallbackTried = false;

    public String pendingDialogTitle = "";
    public String pendingDialogMessage = "";
    public String priceChangeTitle = "";
    public String priceChangeMessage = "";

    //retry mechanism
    public long retryDelayMs = 1000; // start at 1s
    public final Handler mainHandler = new Handler();

    /**
     * This is a lazy singleton with no synchronization, so it is meant to be called from a single
     * thread.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * A null context is rejected. Any context that is not an Activity counts as valid. An activity
     * is valid only while it is neither destroyed nor finishing.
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

    public static boolean isBothTypeSelected(BillingManager instance) {
        return instance.purchaseTypeName.equals(instance.bothTypeName);
    }

    public boolean isBillingSupported() {
        // A missing connection is treated as "not supported" for now, and a reconnect is started
        // in the background with no follow-up action.
        boolean isConnected = isConnected();
        if (!isConnected) {
            retryConnection(false, RetryAction.NONE);
            return false;
        }
        BillingClient billingClient = this.billingClient;
        BillingResult billingResult;
        // A client that is not ready reports the not-ready result. A ready client reports support
        // through its subscription capability flag, and only result code 0 counts as supported.
        if (!((BillingClientImpl) billingClient).b()) {
            billingResult = gv.m;
        } else {
            billingResult = ((BillingClientImpl) billingClient).h ? gv.l : gv.h;
        }
        return billingResult.a == 0;
    }


    public List<Purchase> pendingPurchases = null;
    public int purchaseCount = 0;
    public int acknowledgedCount = 0;
    public int acknowledgeIndex = 0;

    /**
     * @discription 结束连接
     */
    public void endConnection() {
        BillingClient billingClient = this.billingClient;
        if (billingClient != null) {
            if (((BillingClientImpl) billingClient).b()) {
                BillingClientImpl billingClientImpl = (BillingClientImpl) billingClient;
                try {
                    try {
                        billingClientImpl.d.a();
                        if (billingClientImpl.g != null) {
                            fv serviceConnectionHolder = billingClientImpl.g;
                            // The holder is updated under its own lock so that a concurrent
                            // callback sees a consistent pair: the listener cleared and the
                            // disconnect flag set.
                            synchronized (serviceConnectionHolder.a) {
                                serviceConnectionHolder.c = null;
                                serviceConnectionHolder.b = true;
                            }
                        }
                        if (billingClientImpl.g != null && billingClientImpl.f != null) {
                            zza
                                    .zzj("BillingClient", "Unbinding from service.");
                            // Unbinding happens only when both the connection and the service are
                            // present. Otherwise the service is not bound and unbindService would
                            // throw.
                            billingClientImpl.e.unbindService(billingClientImpl.g);
                            billingClientImpl.g = null;
                        }
                        billingClientImpl.f = null;
                        ExecutorService executorService = billingClientImpl.t;
                        if (executorService != null) {
                            // Pending background billing work is interrupted, and the executor is
                            // dropped so it is not reused after the connection ends.
                            executorService.shutdownNow();
                            billingClientImpl.t = null;
                        }
                    } catch (Exception e) {
                        zza.zzk("BillingClient", "There was an exception while ending connection: " + String.valueOf(e));
                    }
                } finally {
                    // The state is forced to 3 in finally, so it is set even when unbinding
                    // throws. retryConnection relies on state 3 to know it must discard this
                    // client.
                    billingClientImpl.a = 3;
                }
                // The client reference is cleared only for a client that was ready. A client that
                // was never ready stays referenced.
                this.billingClient = null;
            }
        }
    }

    /**
     * @return 连接状态
     */
    public int getConnectionState() {
        // Returns -1 when no client exists, which is a value distinct from every state the client
        // itself sets.
        return billingClient != null
                ? ((BillingClientImpl) billingClient).a
                : -1;
    }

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
        this.context = context;
        // Strings are loaded only from a live context. Otherwise the type names stay empty, which
        // makes every type comparison equal.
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
     * Starts a purchase. When newSkuName is non-empty, differs from oldSkuName and prorationMode
     * is not -1, it becomes an upgrade or downgrade that replaces oldPurchaseToken. In every other
     * case it is a plain single-item purchase.
     */
    public void launchPurchaseFlow(Activity activity, String purchaseType, String oldSkuName, SkuDetails skuDetails, String newSkuName, int prorationMode, String oldPurchaseToken) {
        // The flag is raised before any check, so every early exit below has to lower it again,
        // except the reconnect path, which lowers it only if the retries run out.
        this.purchaseFlowActive = true;
        boolean connected = isConnected();
        if (!connected) {
            retryConnection(true, RetryAction.NONE);
            return;
        }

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

        if (null == skuDetails) {
            this.purchaseFlowActive = false;
            BillingListener listener2 = this.listener;
            if (listener2 != null) {
                listener2.onPurchaseFlowLaunchingFailed(this.restoreRetryMessage);
            }
            return;
        }
        BillingFlowParams build;
        // Any one of these conditions falls back to a plain purchase. Passing -1 as the proration
        // mode is how a caller asks for no replacement.
        if (newSkuName.isEmpty() || newSkuName.equals(oldSkuName) || prorationMode == -1) {
            BillingFlowParams.Builder newBuilder = new BillingFlowParams.Builder();
            ArrayList<SkuDetails> flowSkuDetails = new ArrayList<>();
            flowSkuDetails.add(skuDetails);
            newBuilder.c = flowSkuDetails;
            build = newBuilder.a();
        } else {
            BillingFlowParams.Builder newBuilder = new BillingFlowParams.Builder();
            // A replacement purchase needs the old token. An empty or null token throws here
            // rather than failing silently.
            if (TextUtils.isEmpty(oldPurchaseToken) && TextUtils.isEmpty(null)) {
                throw new IllegalArgumentException("Old SKU purchase token/id must be provided.");
            }
            newBuilder.a = oldPurchaseToken;
            newBuilder.b = prorationMode;
            ArrayList<SkuDetails> flowSkuDetails = new ArrayList<>();
            flowSkuDetails.add(skuDetails);
            newBuilder.c = flowSkuDetails;
            build = newBuilder.a();
        }
        boolean isActivityNotValid = !AppUtils.isActivityAlive(activity);
        if (isActivityNotValid) {
            this.purchaseFlowActive = false;
            return;
        }

        // Once this is set, the outcome arrives through the client's purchase callbacks rather
        // than through a return value.
        this.awaitingPurchaseResult = true;
        //拉起内购视图
        BillingClient client = this.billingClient;
        BillingClientImpl impl = (BillingClientImpl) client;
        if (!impl.b()) {
            impl.e(gv.m);
            return;
        }
        ArrayList<SkuDetails> skuDetailsItems = new ArrayList<SkuDetails>();
        skuDetailsItems.addAll(build.f);
        ArrayList items = skuDetailsItems;
        SkuDetails firstSkuDetails = (SkuDetails) items.get(0);
        String skuType = firstSkuDetails.f();
        String skusText = "";
        // The checks below report failures through impl.e, not through the listener, so
        // purchaseFlowActive stays true on these paths.
        if (skuType.equals("subs") && !impl.h) {
            zza.zzk("BillingClient", "Current client doesn't support subscriptions.");
            impl.e(gv.o);
            return;
        }
        boolean purchaseFlowFlag = build.g;
        // Any extra parameter, such as replacement data or the flag, needs a client that supports
        // extended buy intents.
        if ((purchaseFlowFlag || build.b != null || build.d != null || build.e != 0 || build.a) && !impl.k) {
            zza.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
            impl.e(gv.g);
            return;
        }
        // More than one item needs multi-item support. This method always passes exactly one item,
        // so the check only matters if the list grows.
        if (items.size() > 1 && !impl.r) {
            zza.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
            impl.e(gv.p);
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            skusText = skusText + items.get(i);
            if (i < items.size() - 1) {
                skusText = skusText.concat(", ");
            }
        }
        zza.zzj("BillingClient", "Constructing buy intent for " + skusText + ", item type: " + skuType);
        Future future;
        if (impl.k) {
            Bundle buyParams = zza.zze(build, impl.m, impl.s, impl.b);
            ArrayList<String> skuDetailsTokens = new ArrayList<>();
            ArrayList<String> offerIdTokens = new ArrayList<>();
            ArrayList<String> offerIds = new ArrayList<>();
            ArrayList<Integer> offerTypes = new ArrayList<>();
            ArrayList<String> serializedDocids = new ArrayList<>();
            int size = items.size();
            boolean hasOfferIdToken = false;
            boolean hasOfferId = false;
            boolean hasOfferType = false;
            boolean hasSkuPackageName = false;
            boolean hasSerializedDocid = false;
            // The lists are filled in parallel, one entry per item, even when an entry is empty.
            // The service matches entries to items by position, so skipping an empty entry would
            // shift the later ones.
            for (int i2 = 0; i2 < size; ++i2) {
                SkuDetails item = (SkuDetails) items.get(i2);
                if (!item.b.optString("skuDetailsToken").isEmpty()) {
                    skuDetailsTokens.add(item.b.optString("skuDetailsToken"));
                }
                String offerIdToken = item.a;
                try {
                    // item.a is parsed as JSON to read the offer token. Text that cannot be parsed
                    // gives an empty token instead of aborting the purchase.
                    JSONObject jsonObject = new JSONObject(offerIdToken);
                    offerIdToken = jsonObject.optString("offer_id_token");
                } catch (JSONException e) {
                    offerIdToken = "";
                }
                String offerId = item.b.optString("offer_id");
                int offerType = item.b.optInt("offer_type");
                String serializedDocid = item.b.optString("serializedDocid");

                offerIdTokens.add(offerIdToken);
                hasOfferIdToken = hasOfferIdToken || !TextUtils.isEmpty(offerIdToken);
                offerIds.add(offerId);
                hasOfferId = hasOfferId || !TextUtils.isEmpty(offerId);
                offerTypes.add(Integer.valueOf(offerType));
                hasOfferType = hasOfferType || offerType != 0;
                hasSerializedDocid = hasSerializedDocid || !TextUtils.isEmpty(serializedDocid);
                serializedDocids.add(serializedDocid);
            }

            if (!skuDetailsTokens.isEmpty()) {
                buyParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
            }
            // A list is attached only if at least one item has a non-empty value, so all-empty
            // lists are never sent.
            if (hasOfferIdToken) {
                // Offer tokens need an extra client capability. Without it the purchase fails
                // rather than silently dropping the offer.
                if (!impl.p) {
                    impl.e(gv.h);
                    return;
                }
                buyParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
            }
            if (hasOfferId) {
                buyParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
            }
            if (hasOfferType) {
                buyParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
            }
            if (hasSerializedDocid) {
                buyParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
            }
            if (!TextUtils.isEmpty(firstSkuDetails.g())) {
                buyParams.putString("skuPackageName", firstSkuDetails.g());
                hasSkuPackageName = true;
            }
            if (!TextUtils.isEmpty(null)) {
                buyParams.putString("accountName", null);
            }
            // The first item travels as the main SKU. Only items from index 1 onward go into the
            // additional lists. For example, 3 items give additional lists of length 2.
            if (items.size() > 1) {
                ArrayList<String> additionalSkus = new ArrayList<String>(items.size() - 1);
                ArrayList<String> additionalSkuTypes = new ArrayList<String>(items.size() - 1);
                for (int i3 = 1; i3 < items.size(); ++i3) {
                    additionalSkus.add(((SkuDetails) items.get(i3)).e());
                    additionalSkuTypes.add(((SkuDetails) items.get(i3)).f());
                }
                buyParams.putStringArrayList("additionalSkus", additionalSkus);
                buyParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
            }
            // The proxy package is taken from the launching activity's intent. If its version
            // cannot be looked up, the placeholder text is sent in its place.
            if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                String stringExtra = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                buyParams.putString("proxyPackage", stringExtra);
                try {
                    buyParams.putString("proxyPackageVersion", impl.e.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    buyParams.putString("proxyPackageVersion", "package not found");
                }
            }
            // The buy intent version follows the client's capabilities: 15 when a package name was
            // attached and supported, else 9, else 7 or 6 depending on the flag.
            int buyIntentVersion;
            if (impl.q && hasSkuPackageName) {
                buyIntentVersion = 15;
            } else if (impl.m) {
                buyIntentVersion = 9;
            } else {
                buyIntentVersion = build.g ? 7 : 6;
            }
            final Bundle extraParams = buyParams;
            // The request runs on the client's executor with a 5000 ms limit, and the wait below
            // uses the same limit.
            future = impl.g(new uv(impl, buyIntentVersion, firstSkuDetails, skuType, build, extraParams), 5000L, null, impl.c);
        } else {
            future = impl.g(new mv(impl, firstSkuDetails, skuType), 5000L, null, impl.c);
        }
        try {
            // This blocks the calling thread for up to 5 s waiting on the service.
            Bundle resultBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
            int responseCode = zza.zza(resultBundle, "BillingClient");
            String debugMessage = zza.zzh(resultBundle, "BillingClient");

            if (responseCode != 0) {
                zza.zzk("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                BillingResult billingResult = new BillingResult();
                billingResult.a = responseCode;
                billingResult.b = debugMessage;
                impl.e(billingResult);
                return;
            }
            // The pending buy intent is launched through ProxyBillingActivity, which relays the
            // result back to the billing client.
            Intent intent = new Intent((Context) activity, (Class<?>) ProxyBillingActivity.class);
            intent.putExtra("BUY_INTENT", (PendingIntent) resultBundle.getParcelable("BUY_INTENT"));
            activity.startActivity(intent);
        } catch (TimeoutException | CancellationException e) {
            zza.zzk("BillingClient", "Time out while launching billing flow: ; for sku: " + skusText + "; try to reconnect");

            impl.e(gv.n);
            return;
        } catch (Exception e) {
            zza.zzk("BillingClient", "Exception while launching billing flow: ; for sku: " + skusText + "; try to reconnect");

            impl.e(gv.m);
            return;
        }

        BillingResult billingResult = gv.l;
    }

    /**
     * @return: 连接状态
     */
    public boolean isConnected() {

        // Connection state 2 is the only state treated as usable. Every billing call checks this
        // before it touches the client.
        return billingClient != null && getConnectionState() == 2;

    }

    /**
     * @param uri: 跳转url
     */
    public void openUri(Uri uri) {
        boolean isActivityNotValid = !AppUtils.isActivityAlive(this.activity);
        if (isActivityNotValid) {
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW", uri);

        ActivityInfo resolveActivityInfo = intent.resolveActivityInfo(this.activity.getPackageManager(), intent.getFlags());

        if (resolveActivityInfo == null || !resolveActivityInfo.exported) {
            Toast.makeText(this.activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
            return;
        }

        this.activity.startActivity(intent);
    }

    // ===== helpers: acknowledge unacknowledged purchases =====
    public final void processUnacknowledgedPurchases() {
        if (pendingPurchases == null) pendingPurchases = new ArrayList<>();
        pendingPurchases.clear();
        purchaseCount = 0;
        acknowledgedCount = 0;
        acknowledgeIndex = 0;

        // With nothing to acknowledge, the listener still receives the purchase list, so a query
        // always ends with a callback.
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
        for (int i = 0; i < allPurchases.size(); i++) {
            // Only purchased items (state 1) whose JSON explicitly says acknowledged=false are
            // picked. A missing field counts as acknowledged.
            if (allPurchases.get(i) != null
                    && allPurchases.get(i).a() == 1
                    && !allPurchases.get(i).c.optBoolean("acknowledged", true)) {
                pendingPurchases.add(allPurchases.get(i));
            }
        }

        purchaseCount = pendingPurchases.size();
        if (purchaseCount > 0) {
            // Acknowledgements run one at a time, each started from the previous one's callback,
            // so the counters below are never updated concurrently.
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
     * Processes the purchase at acknowledgeIndex. A dropped connection counts as a failure and
     * moves on, so the chain always reaches its end.
     */
    public final void acknowledgeNextPurchase() {
        if (pendingPurchases == null || acknowledgeIndex >= pendingPurchases.size()) return;
        final Purchase p = pendingPurchases.get(acknowledgeIndex);
        if (!isConnected()) { advanceAcknowledgement(false); return; }

        String purchaseToken = p.c();
        if (purchaseToken == null) {
            // A purchase without a token throws here, before any request is sent.
            throw new IllegalArgumentException("Purchase token must be set");
        }
        AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
        params.a = purchaseToken;

        AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void a(BillingResult res) {
                if (res.a == 0) {
                    advanceAcknowledgement(true);
                } else {
                    advanceAcknowledgement(false);
                    String msg = AppUtils.buildErrorLog("InAppBilling", "handlePurchase()", "onAcknowledgePurchaseResponse", getErrorMessage(res.a), res.a, appName, "This error will come when Acknowledge Purchase is fail.");
                    if (FirebaseCrashlytics.getInstance() != null) LogUtils.logToCrashlytics(msg, FirebaseCrashlytics.getInstance());
                }
            }
        };
        if (isConnected() && billingClient != null) billingClient.a(params, listener);
    }

    /**
     * When the last index (purchaseCount - 1) is reached, the full purchase list is delivered
     * whether or not every acknowledgement succeeded. For example, with 3 pending purchases, the
     * report is sent after index 2.
     */
    public final void advanceAcknowledgement(boolean success) {
        if (success) acknowledgedCount++;
        // This compares against purchaseCount, which is fixed when the chain starts, not against
        // the list's current size.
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
            acknowledgeIndex++;
            acknowledgeNextPurchase();
        }
    }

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

    public interface BillingListener {
        void onBillingClientSetupFinished();

        void onSkuDetailsResponse(List<SkuDetails> list);

        void onSkuDetailsFailed(BillingResult billingResult, String errorMessage);

        void onQueryPurchasesResponse(List<Purchase> list);

        void onQueryPurchasesFailed(int responseCode, String errorMessage, int retryAttempt);

        void onPurchaseFlowLaunchingFailed(String errorMessage);

        void onPriceChangeConfirmationResult(BillingResult billingResult, SkuDetails skuDetails);

        void onPriceChangeConfirmationFailed(String errorMessage);

        void onBillingClientRetryFailed(RetryAction retryAction);
    }

    public List<Purchase> inappPurchases = null;
    public List<Purchase> allPurchases = null;
    public BillingResult inappResult = null;
    public BillingResult subsResult = null;

    /**
     * @param showProgress: 是否显示加载框
     */
    public void queryInventory(boolean showProgress) {
        // The active flag stays raised until the SKU callback or a failure path lowers it.
        this.purchaseFlowActive = true;
        if (showProgress)
            showProgressDialog();
        if (null == this.skuDetailsList)
            this.skuDetailsList = new ArrayList<SkuDetails>();
        String purchaseTypeName = this.purchaseTypeName;
        String inappTypeName = this.inappTypeName;
        if (purchaseTypeName.equals(inappTypeName)) {
            querySkuDetailsOfType(showProgress, "inapp", inappSkuIds);
        } else {
            String subsTypeName = this.subsTypeName;
            if (purchaseTypeName.equals(subsTypeName)) {
                querySkuDetailsOfType(showProgress, "subs", subsSkuIds);
            } else {
                String bothTypeName = this.bothTypeName;
                if (purchaseTypeName.equals(bothTypeName)) {
                    // In the combined mode, in-app SKUs are queried first. The flag makes the
                    // callback chain exactly one follow-up subscription query.
                    this.subsFallbackTried = Boolean.valueOf(false);
                    querySkuDetailsOfType(showProgress, "inapp", inappSkuIds);
                }
            }
        }
    }

    // 1. Step: INAPP Query Purchases
    public void queryPurchases(boolean showProgress) {
        this.purchaseFlowActive = true;
        if (showProgress) {
            showProgressDialog();
        }
        if (!isConnected()) {
            retryConnection(showProgress, RetryAction.QUERY_PURCHASE);
            return;
        }
        // This is step one: in-app purchases are queried first, and the callback is expected to
        // follow with the subscription query.
        billingClient.c("inapp", new PurchaseQueryCallback(this, showProgress));
    }

    /**
     * Both results successful means both lists are merged. If only one succeeded, only that list
     * is used. A failure is reported only when neither succeeded, with -100 used when both results
     * are null.
     */
    public final void onQueryPurchasesResult(BillingResult inappResult, List<Purchase> inappPurchases, BillingResult subsResult, List<Purchase> subsPurchases) {
        if (inappResult != null && subsResult != null && inappResult.a == 0 && subsResult.a == 0) {
            if (this.allPurchases == null) this.allPurchases = new ArrayList<>();
            this.allPurchases.clear();
            this.allPurchases.addAll(inappPurchases);
            this.allPurchases.addAll(subsPurchases);
            processUnacknowledgedPurchases();
        } else if (inappResult != null && inappResult.a == 0) {
            if (this.allPurchases == null) this.allPurchases = new ArrayList<>();
            this.allPurchases.clear();
            this.allPurchases.addAll(inappPurchases);
            processUnacknowledgedPurchases();
        } else if (subsResult != null && subsResult.a == 0) {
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
                    // The retry attempt is always passed as 1 from here.
                    billingListener.onQueryPurchasesFailed(inappResult.a, getErrorMessage(inappResult.a), 1);
                } else if (subsResult != null) {
                    billingListener.onQueryPurchasesFailed(subsResult.a, getErrorMessage(subsResult.a), 1);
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
        // The IDs are copied so the request is not affected by later changes through setSkuLists.
        final List skuIds = new ArrayList(productIds);
        BillingClient billingClient = this.billingClient;
        if (productType == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }
        SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {

            @Override
            public void a(BillingResult billingResult, List<SkuDetails> list) {
                if (billingResult.a == 0) {
                    //查询产品信息success
                    if (list != null && list.size() > 0) {
                        if (skuDetailsList != null) {
                            // In the combined mode, the list is cleared only on the first (in-app)
                            // response, so the subscription results are appended after the in-app
                            // ones.
                            if (!purchaseTypeName.equals(bothTypeName) || (BillingManager.isBothTypeSelected(BillingManager.this) && !subsFallbackTried)) {
                                skuDetailsList.clear();
                            }
                            skuDetailsList.addAll(list);
                        }
                    }
                    // A successful in-app response in the combined mode triggers the subscription
                    // query instead of reporting, so the listener receives both types together.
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
                        subsFallbackTried = true;
                        querySkuDetailsOfType(showProgress, "subs", subsSkuIds);
                        return;
                    }
                    dismissProgressDialog();
                    purchaseFlowActive = false;
                    // If the last query failed but earlier results exist, the partial list is
                    // reported as a success.
                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                        if (listener != null) {
                            listener.onSkuDetailsResponse(new ArrayList<>(skuDetailsList));
                        }
                    } else if (listener != null) {
                        listener.onSkuDetailsFailed(billingResult, billingResult.b);
                    }
                }
            }
        };
        BillingClientImpl impl = (BillingClientImpl) billingClient;
        if (!impl.b()) {
            skuDetailsResponseListener.a(gv.m, null);
            return;
        }
        if (TextUtils.isEmpty(productType)) {
            zza.zzk("BillingClient", "Please fix the input params. SKU type can't be empty.");
            skuDetailsResponseListener.a(gv.f, null);
            return;
        }
        ArrayList skuParams = new ArrayList();
        Iterator it = skuIds.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            // Empty SKU IDs throw instead of being sent.
            if (TextUtils.isEmpty(str)) {
                throw new IllegalArgumentException("SKU must be set.");
            }
            skuParams.add(new hv(str));
        }
        // A null future means the request could not be queued. The listener then receives the
        // client's current error, so a callback always happens.
        if (impl.g(new ov(impl, productType, skuParams, skuDetailsResponseListener), 30000L, new sv(skuDetailsResponseListener), impl.d()) == null) {
            skuDetailsResponseListener.a(impl.f(), null);
        }
    }

    /**
     * @discription 重置所有数据
     */
    public void reset() {
        // The dialog is dismissed before its reference is dropped, otherwise the visible dialog
        // could no longer be reached.
        dismissProgressDialog();
        progressDialog = null;
        purchaseFlowActive = false;
        queryInProgress = false;
        awaitingPurchaseResult = false;
        // The backoff is restored to its 1 s start, so a new session gets the full set of retries.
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

        // The listener is cleared last, so callbacks that are still pending find no listener and
        // report nothing.
        listener = null;
    }

    /**
     * Retries back off exponentially: the delay starts at 1000 ms and doubles after each scheduled
     * attempt, so attempts run after 1000, 2000 and 4000 ms. Once the delay reaches 8000 ms (over
     * 4000), no further attempt is scheduled and the listener is told which action gave up.
     */
    public final void retryConnection(final boolean showProgress, final RetryAction action) {
        // Past the limit, the dialog and the active flag are cleared so the UI is not left waiting
        // for a retry that will never run.
        if (retryDelayMs > 4000) {
            dismissProgressDialog();
            purchaseFlowActive = false;
            if (listener != null) listener.onBillingClientRetryFailed(action);
            return;
        }

        boolean shouldReconnect = false;
        // Only state 0, or no client at all, leads to a fresh retry. State 3 is what endConnection
        // leaves behind, so that client is released first. Any other state schedules nothing and
        // does not double the delay.
        if (billingClient == null || getConnectionState() == 0) {
            shouldReconnect = true;
        } else if (getConnectionState() == 3) {
            endConnection();
            shouldReconnect = true;
        }

        if (shouldReconnect) {
            if (mainHandler != null) {
                mainHandler.postDelayed(new RetryRunnable(this, showProgress, action), retryDelayMs);
            }
            // The delay doubles only when a retry was actually posted, so calls made while a
            // connection is still pending do not use up attempts.
            retryDelayMs *= 2;
        }
    }

    /**
     * reset runs first, so every collection is new and empty and no callbacks from a previous
     * screen remain.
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
     * An empty incoming list keeps the previous IDs instead of clearing them. A null list throws.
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

    public boolean queryInProgress = false;
    public List<Purchase> purchasesBuffer = null;

    public void showManagePurchaseDialog(final Purchase purchase) {
        this.purchaseFlowActive = true;

        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(pendingDialogTitle, pendingDialogMessage, "OK", "CANCEL");
        confirmDialog.listener = new ConfirmDialogListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i, Object obj) {
                // -1 is the positive button. The first non-empty SKU builds the subscription
                // management link. Non-subscription purchases open the order history page instead.
                if (i == -1) {
                    // Handle subscription management: use the first non-empty sku of the purchase
                    String sku = "";
                    if (purchase != null) {
                        purchase.d();
                        if (purchase.d().size() > 0) {
                            for (String candidate : purchase.d()) {
                                if (candidate != null && !candidate.isEmpty()) {
                                    sku = candidate;
                                    break;
                                }
                            }
                        }
                    }
                    // Nothing opens without a purchase, a SKU and a live activity, but the flag is
                    // still lowered below.
                    if (purchase != null && !sku.isEmpty() && AppUtils.isActivityAlive(activity)) {
                        if (purchase.e()) {
                            String purchase_url = "https://play.google.com/store/account/subscriptions?sku=" + sku + "&package=" + activity.getPackageName();
                            AppUtils.openUrl(activity, purchase_url);
                        } else {
                            String purchase_url = "https://play.google.com/store/account/orderhistory";
                            AppUtils.openUrl(activity, purchase_url);
                        }
                    }
                } else {
                    dialogInterface.dismiss();
                }
                purchaseFlowActive = false;
            }
        };

        boolean isActivityNotValid = !AppUtils.isActivityAlive(activity);
        if (isActivityNotValid) {
            return;
        }
        Dialog d = confirmDialog.createDialog(activity);
        if (d != null) d.show();
    }

    public void showPriceChangeDialog(final SkuDetails skuDetails) {
        this.purchaseFlowActive = true;

        ConfirmDialog confirmDialog = ConfirmDialog.newSingleButtonInstance(priceChangeTitle, priceChangeMessage, "OK");
        confirmDialog.listener = new ConfirmDialogListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i, Object obj) {
                // The flag drops while the dialog closes, then rises again for the price change
                // flow that follows.
                purchaseFlowActive = false;
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                // launch price change flow
                purchaseFlowActive = true;
                if (!isConnected()) {
                    retryConnection(true, RetryAction.QUERY_INVENTORY);
                    return;
                }
                // When something is missing, the failure is reported and purchases are re-queried
                // to refresh the state.
                if (skuDetails == null || billingClient == null || !AppUtils.isActivityAlive(activity)) {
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

                BillingClientImpl impl = (BillingClientImpl) billingClient;
                if (!impl.b()) {
                    impl.h(gv.m, listener);
                    return;
                }
                String sku = skuDetails.e();
                if (sku == null) {
                    zza.zzk("BillingClient", "Please fix the input params. priceChangeFlowParams must contain valid sku.");
                    impl.h(gv.k, listener);
                    return;
                } else if (!impl.l) {
                    zza.zzk("BillingClient", "Current client doesn't support price change confirmation flow.");
                    impl.h(gv.h, listener);
                    return;
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("playBillingLibraryVersion", impl.b);
                    // The request is marked as a subscription price change and carries the library
                    // version string.
                    bundle.putBoolean("subs_price_change", true);

                    Future future = impl.g(new nv(impl, sku, bundle), 5000L, null, impl.c);
                    try {
                        Bundle resultBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                        int responseCode = zza.zza(resultBundle, "BillingClient");
                        String debugMessage = zza.zzh(resultBundle, "BillingClient");
                        BillingResult billingResult = new BillingResult();
                        billingResult.a = responseCode;
                        billingResult.b = debugMessage;
                        if (responseCode != 0) {
                            zza.zzk("BillingClient", "Unable to launch price change flow, error response code: " + responseCode);
                            impl.h(billingResult, listener);
                        } else {
                            // The result receiver runs on the client's handler and sends the
                            // user's confirmation to PriceChangeCallback.
                            vv resultReceiver = new vv(impl.c, listener);
                            Intent intent = new Intent(activity, ProxyBillingActivity.class);
                            intent.putExtra("SUBS_MANAGEMENT_INTENT", (PendingIntent) resultBundle.getParcelable("SUBS_MANAGEMENT_INTENT"));
                            intent.putExtra("result_receiver", resultReceiver);
                            activity.startActivity(intent);
                        }
                    } catch (TimeoutException | CancellationException e) {
                        zza.zzk("BillingClient", "Time out while launching Price Change Flow for sku: " + sku + "; try to reconnect");
                        impl.h(gv.n, listener);
                    } catch (Exception e2) {
                        zza.zzk("BillingClient", "Exception caught while launching Price Change Flow for sku: " + sku + "; try to reconnect");
                        impl.h(gv.m, listener);
                    }
                }
            }
        };

        boolean isActivityNotValid = !AppUtils.isActivityAlive(activity);
        if (isActivityNotValid) {
            return;
        }
        Dialog d = confirmDialog.createDialog(activity);
        if (d != null) d.show();
    }


    public void showProgressDialog() {
        boolean isActivityNotValid = !AppUtils.isActivityAlive(this.activity);
        if (isActivityNotValid) {
            return;
        }
        // Dialogs are touched only on the UI thread, because these methods are also called from
        // billing callbacks.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A single dialog is reused: it is created on first use and otherwise only
                // refreshed or re-shown. It is not cancellable, so it closes only through
                // dismissProgressDialog.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage(waitMessage);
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

    public enum RetryAction {
        QUERY_INVENTORY,
        QUERY_PURCHASE,
        NONE
    }
}
