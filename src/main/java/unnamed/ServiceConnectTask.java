package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.google.android.gms.internal.play_billing.zza;

import java.util.List;

/**
 * Runs on the UI thread, posted by StartConnectionRunnable. It creates the billing client if it is
 * missing and starts connecting. Each path ends in at most one listener result or a pending
 * service callback.
 */
public class ServiceConnectTask implements Runnable {
    public final StartConnectionRunnable startConnectionRunnable;

    public ServiceConnectTask(StartConnectionRunnable startConnectionRunnable) {
        this.startConnectionRunnable = startConnectionRunnable;
    }

    @Override
    public void run() {
        BillingManager billingManager = startConnectionRunnable.billingManager;
        boolean showProgress = startConnectionRunnable.showProgress;
        BillingManager.RetryAction retryAction = startConnectionRunnable.retryAction;
        // Set before any check, so it stays true even when the connection fails.
        billingManager.purchaseFlowActive = true;
        if (showProgress)
            billingManager.showProgressDialog();
        // The client is created once, and only while the context passes isActivityValid.
        if (billingManager.billingClient == null && BillingManager.isActivityValid(billingManager.context)) {
            Context appContext = billingManager.context;
            BillingManagerCallback callback = new BillingManagerCallback(billingManager);
            if (appContext == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            billingManager.billingClient = new BillingClientImpl(null, true, appContext, callback);
        }

        BillingClient billingClient = billingManager.billingClient;
        BillingSetupListener listener = new BillingSetupListener(billingManager, showProgress, retryAction);
        BillingClientImpl billingClientImpl = (BillingClientImpl) billingClient;
        if (billingClientImpl.isReady()) {
            zza.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
            listener.onBillingResult(BillingStatus.ALREADY_CONNECTED);
            return;
        }
        // In this class, 1 is set while connecting, 0 after a failure, and 3 is reported as
        // closed.
        if (billingClientImpl.connectionState == 1) {
            zza.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
            listener.onBillingResult(BillingStatus.CONNECTION_IN_PROGRESS);
            return;
        }
        if (billingClientImpl.connectionState == 3) {
            zza.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            listener.onBillingResult(BillingStatus.CLIENT_CLOSED);
            return;
        }
        // Marked as connecting before binding, so a second run reports CONNECTION_IN_PROGRESS
        // instead of binding again.
        billingClientImpl.connectionState = 1;
        ConnectivityReceiverHolder connectivityReceiverHolder = billingClientImpl.receiverHolder;
        ConnectivityReceiver receiver = connectivityReceiverHolder.receiver;
        Context context = connectivityReceiverHolder.context;
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        // The registered flag keeps the purchases receiver from being registered twice.
        if (!receiver.registered) {
            context.registerReceiver(receiver.holder.receiver, intentFilter);
            receiver.registered = true;
        }
        zza.zzj("BillingClient", "Starting in-app billing setup.");
        billingClientImpl.serviceConnection = new ServiceConnectionHolder(billingClientImpl, listener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        // Only the first resolved service is used, and it must belong to the Play Store package.
        // Otherwise control falls through to BILLING_UNAVAILABLE.
        List queryIntentServices = billingClientImpl.applicationContext.getPackageManager().queryIntentServices(intent, 0);
        if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
            ServiceInfo serviceInfo = ((ResolveInfo) queryIntentServices.get(0)).serviceInfo;
            if (serviceInfo != null) {
                String str = serviceInfo.packageName;
                String str2 = serviceInfo.name;
                if ("com.android.vending".equals(str) && str2 != null) {
                    ComponentName componentName = new ComponentName(str, str2);
                    Intent intent2 = new Intent(intent);
                    intent2.setComponent(componentName);
                    intent2.putExtra("playBillingLibraryVersion", billingClientImpl.libraryVersion);
                    // Flag 1 is Context.BIND_AUTO_CREATE. On success nothing is reported here; the
                    // result arrives through serviceConnection.
                    if (!billingClientImpl.applicationContext.bindService(intent2, billingClientImpl.serviceConnection, 1)) {
                        zza.zzk("BillingClient", "Connection to Billing service is blocked.");
                    } else {
                        zza.zzj("BillingClient", "Service was bonded successfully.");
                        return;
                    }
                } else {
                    zza.zzk("BillingClient", "The device doesn't have valid Play Store.");
                }
            }
        }
        // Every failed path resets the state to 0, so a later run can try again.
        billingClientImpl.connectionState = 0;
        zza.zzj("BillingClient", "Billing service unavailable on device.");
        listener.onBillingResult(BillingStatus.BILLING_UNAVAILABLE);
    }


}
