/*
 * Holds the shared state for in-house app promotion in a lazily created singleton: the context,
 * theme values, an advertise DAO and a sync manager, all assigned by callers from outside.
 * trackAppInstall posts an install-analytics JSON body through the Volley queue, but only in
 * non-debuggable builds and only when the network is up. openAppStore runs startSyncing first,
 * which caches images for each stored advertise and then asks the syncer to sync. After that it
 * launches the store activity with the theme extras. getAdvertises reads straight from the DAO.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.talrono.obinhouseads.ui.activity.ObAdsMainActivity;

import java.util.ArrayList;

public class AppPromotion {

    /**
     * Created on the first getInstance call. Because the field is public, it can also be replaced
     * directly.
     */
    public static AppPromotion instance;
    public Context context;
    /**
     * All three stay 0 until assigned, and are passed unchanged as intent extras by openAppStore.
     */
    public int toolbarTextColor = 0, titleFontPath = 0, appId=0;
    /** Theme colours of the in-house ad screens, set by AdManager2.initInHouseAdLibrary. */
    public int primaryColor = 0, accentColor = 0;
    public AdvertiseDao advertiseDao;
    public AdvertiseSyncManager syncer;

    public static AppPromotion getInstance(){
        if (instance==null){
            instance = new AppPromotion();
        }
        return instance;
    }

    public void trackAppInstall(int ads_id, int ads_format_id, boolean isAppStore){
        // A nonzero result of the mask means a debuggable build; in that case only a log line is
        // written and no request is built.
        boolean isDebuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

        if (isDebuggable){
            Log.i("ObAdsManager", "AppInstallAnalytics: isDebuggable : DEBUG");
        }else{
            Log.i("ObAdsManager", "AppInstallAnalytics: isDebuggable : RELEASE");
            AppInstallAnalytic appInstallAnalytic = new AppInstallAnalytic();
            // The app id comes from SessionManager, not from this object's appId field.
            appInstallAnalytic.setAppId(SessionManager.getInstance().getAppId());
            appInstallAnalytic.setAdsId(ads_id);
            appInstallAnalytic.setAdsFormatId(ads_format_id);
            // The flag is sent as an integer, 1 for true and 0 for false.
            appInstallAnalytic.setIsAppStore(isAppStore? 1 : 0);
            String requestString = new Gson().toJson(appInstallAnalytic,AppInstallAnalytic.class);
            Log.i("ObAdsManager", "API_TO_CALL: https://api.inhouse.example/api/public/api/addAnalyticsForAppInstallByAdvertise\tRequest: \n" + requestString);
            JsonRequest<BaseResponse> stringRequest = new JsonRequest<>(Request.Method.POST, "https://api.inhouse.example/api/public/api/addAnalyticsForAppInstallByAdvertise", requestString, BaseResponse.class,
                    null,
                    new Response.Listener<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse response) {
                            Log.i("ObAdsManager", "onResponse: "+response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("ObAdsManager", "doGuestLoginRequest Response:" + error.getMessage());
                }
            });

            // With no network the request is dropped, not queued for later.
            if (BitmapUtils.isNetworkAvailable(context)){
                stringRequest.setShouldCache(false);
                // ApiConstants.timeoutMillis is the initial timeout, combined with Volley's
                // default retry count and backoff multiplier.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.timeoutMillis, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleySingleton.getInstance(context).getRequestQueue().add(stringRequest);
            }
        }
    }

    public ArrayList<HouseAdApp> getAdvertises(){
        Log.i("ObAdsManager", "getAdvertise: ");
        ArrayList<HouseAdApp> AdvertiseAppsData;
        // advertiseDao must be assigned before this call, since it is dereferenced without a
        // check.
        AdvertiseAppsData = advertiseDao.getAdvertises();
        return AdvertiseAppsData;
    }

    public void openAppStore(Activity parentActivity){
        // Syncing runs before the launch, in the calling thread, so the image-caching loop
        // finishes before startActivity.
        startSyncing();
        try {
            Intent intent = new Intent();
            intent.putExtra("PARAM_TOOLBAR_TEXT_COLOR", toolbarTextColor);
            intent.putExtra("PARAM_TOOLBAR_TITLE", "App Store");
            intent.putExtra("PARAM_TITLE_FONT_PATH", titleFontPath);
            intent.putExtra("PARAM_APP_ID", appId);
            intent.setClass(parentActivity, ObAdsMainActivity.class);
            parentActivity.startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void startSyncing() {
        Log.i("ObAdsManager", "startSyncing: ");
        // Does nothing when no syncer has been assigned.
        if (syncer!=null){
            new ArrayList<>();
            AdvertiseDao syncDao = syncer.advertiseDao;
            if (syncDao != null){
                // Images are cached from the syncer's own DAO, not from this object's
                // advertiseDao.
                for (HouseAdApp advertise : syncDao.getAllAdvertises()){
                    syncer.cacheImages(advertise);
                }
            }else{
                Log.i("ObAdsSyncAdvertise", "obAdsAdvertiseDAO getting null");
            }
            // The sync runs even when the syncer's DAO is null and no images were cached.
            syncer.syncAdvertises();
        }
    }
}
