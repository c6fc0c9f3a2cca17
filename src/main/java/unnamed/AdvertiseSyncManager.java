/*
 * Keeps a local ads table in step with a remote ads service. syncAdvertises sends one JSON POST
 * holding the stored ad ids, the app id, the last sync time and a platform id. On success it saves
 * the new sync time, deletes stored rows for ids the server lists, updates or inserts each
 * returned ad and calls cacheImages for it. cacheImages preloads the banner and logo through the
 * Glide loader and persists a cached flag on success. The retryingAfterToken field links the error
 * listener to the next syncAdvertises call, so a token refresh leads to at most one repeat
 * request.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.gifmaker.videobanner.animated.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.talrono.obinhouseads.core.database.providers.ObAdsContentProvider;

import java.util.ArrayList;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public class AdvertiseSyncManager {

    /**
     * Cleared and refilled from each successful response's link list; this is the list iterated to
     * write rows and cache images, so it only ever holds the latest response's ads.
     */
    public ArrayList<HouseAdApp> advertises = new ArrayList<>();
    public Context context;
    public AdvertiseDao advertiseDao;
    public AdsDatabaseUtils databaseUtils;
    public ImageRequestManager imageLoader;
    /**
     * Set only by the error listener just before it calls syncAdvertises again; syncAdvertises
     * reads and clears it on entry, so it marks exactly one request as a retry.
     */
    private boolean retryingAfterToken = false;

    /**
     * All three helpers come from the same context; imageLoader must be a GlideImageLoader because
     * cacheImages casts it.
     */
    public AdvertiseSyncManager(Context context) {
        this.context = context;
        this.advertiseDao = new AdvertiseDao(context);
        this.databaseUtils = new AdsDatabaseUtils(context);
        this.imageLoader = new GlideImageLoader(context);
    }

    /**
     * Preloads an ad's banner and logo images. Each image is skipped if its URL is absent or empty
     * or its cache flag is not 0. On a successful load the matching flag is set to 1 on the ad
     * object and written back through the DAO on a background task. A failed load leaves the flag
     * unchanged.
     */
    public void cacheImages(final HouseAdApp advertise) {

        Log.e("ObAdsSyncAdvertise", "cacheImage()");
        // Recreated if cleared, because both loads below cast it to GlideImageLoader.
        if (imageLoader == null) {
            imageLoader = new GlideImageLoader(context);
        }

        if (BitmapUtils.isValidContext(context)) {

            String fGImage = "";
            // Content type 2 takes the GIF banner and every other type the compressed still image;
            // for example, type 2 with a null GIF URL leaves fGImage empty, so no banner load
            // starts even if a still image URL exists.
            if (advertise.getContentType().intValue() == 2) {
                if (advertise.getFeatureGraphicGif() != null) {
                    fGImage = advertise.getFeatureGraphicGif();
                }
            } else {
                if (advertise.getFgCompressedImg() != null) {
                    fGImage = advertise.getFgCompressedImg();
                }
            }

            String logoImage = "";
            if (advertise.getAppLogoThumbnailImg() != null) {
                logoImage = advertise.getAppLogoThumbnailImg();
            }

            // A banner flag of 1 means an earlier load already succeeded, so the image is not
            // fetched again.
            if (fGImage != null && !fGImage.isEmpty() && advertise.getIsBannerCache().intValue() == 0) {

                ((GlideImageLoader) imageLoader).loadImage(fGImage, new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object obj, Object obj2, Target dataSource2, DataSource dataSource, boolean z) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target target, boolean isFirstResource) {
                        return false;
                    }

                }, new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition animation) {
                        Log.i("ObAdsSyncAdvertise", "Cache Banner Successfully.");

                        try {
                            // The flag is set on the in-memory ad first so the background task
                            // writes the new value; any exception here is printed and does not
                            // stop the logo load.
                            advertise.setIsBannerCache(1);
                            if (advertiseDao != null) {
                                AsyncTask.execute(new CacheBannerTask(advertiseDao, advertise));
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                }, false, Priority.IMMEDIATE);
            }

            // Same rule as the banner: the logo is fetched only when its URL is present and its
            // flag is still 0.
            if (logoImage != null && !logoImage.isEmpty() && advertise.getIsLogoCache().intValue() == 0) {

                ((GlideImageLoader) imageLoader).loadImage(logoImage, new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object obj, Object obj2, Target dataSource2, DataSource dataSource, boolean z) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target target, boolean isFirstResource) {
                        return false;
                    }

                }, new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition animation) {
                        Log.i("ObAdsSyncAdvertise", "Cache Logo Successfully.");

                        try {
                            advertise.setIsLogoCache(1);
                            if (advertiseDao != null) {
                                // Runs off the main thread, so the stored flag may be written
                                // after cacheImages has returned.
                                AsyncTask.execute(new CacheLogoTask(advertiseDao, advertise));
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                }, false, Priority.IMMEDIATE);
            }

        } else {
            Log.i("ObAdsSyncAdvertise", "cacheImage: else part");
        }
    }

    /**
     * Builds and queues one POST to the sync endpoint. Results are handled by the listeners below
     * after the network call completes, so this method returns before any database change.
     */
    public void syncAdvertises() {

        // The flag is captured and cleared before the null check, so a later unrelated call always
        // starts as a first attempt even if this one returns early.
        final boolean isTokenRetry = retryingAfterToken;
        retryingAfterToken = false;

        // Without a DAO nothing is sent and no listener runs.
        if (advertiseDao == null) {
            return;
        }

        AdvertiseRequest advertiseRequestObj = new AdvertiseRequest();

        advertiseRequestObj.setAppId(SessionManager.getInstance().getAppId());

        ArrayList<Integer> advertiseIds = new ArrayList<>();
        Uri advertiseUri = ObAdsContentProvider.contentUri;
        ContentResolver resolver = advertiseDao.contentResolver;
        if (resolver != null && advertiseUri != null) {
            // Ids are read from adv_id in updated_time order, oldest first; an empty table or a
            // null cursor sends an empty list.
            Cursor cursor = resolver.query(advertiseUri, null, null, null, "updated_time ASC");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        advertiseIds.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("adv_id"))));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } else {
                Log.e("ObAdsAdvertiseDAO", "advertise cursor is null");
            }
        }
        Log.i("ObAdsAdvertiseDAO", " Total Adv Id :" + String.valueOf(advertiseIds.size()));
        advertiseRequestObj.setAdvertiseIdList(advertiseIds);

        // With no stored value the string "0" is sent as the last sync time.
        String lastAdvertiseSyncDate = SessionManager.getInstance().preferences.getString("advertise_last_sync", "0");
        advertiseRequestObj.setLastSyncTime(lastAdvertiseSyncDate);

        // Integer.valueOf throws NumberFormatException if the platform id resource is not a
        // number, which aborts the sync before the request is built.
        int platform = Integer.valueOf(context.getString(R.string.plateform_id));
        advertiseRequestObj.setPlatform(platform);

        String postRequestStringNewApp = new Gson().toJson(advertiseRequestObj, AdvertiseRequest.class);
        Log.i("ObAdsSyncAdvertise", "API_TO_CALL: https://ads.example/api/public/api/getLinkWithLastSyncTime\tRequest: \n" + postRequestStringNewApp);

        // Runs when the request succeeds, with the body already parsed into a SyncResponse. The
        // sync time is committed first, then listed ids are deleted, then returned ads are
        // written. Because of this order, an ad id that appears in both lists is deleted and then
        // inserted afresh.
        Response.Listener listener = new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                SyncResponse response = (SyncResponse) o;
                if (BitmapUtils.isValidContext(context)) {
                    if (response != null && response.getData() != null) {
                        SessionManager sessionManager = SessionManager.getInstance();
                        String lastSyncTime = response.getData().getLastSyncTime();
                        StringUtils.logConcat("AdvertiseLastSyncDate changed to: ", lastSyncTime, "ObAdsSessionManager");
                        // commit writes synchronously, so a sync started right after this reads
                        // the new time.
                        sessionManager.editor.putString("advertise_last_sync", lastSyncTime);
                        sessionManager.editor.commit();

                        if (response.getData().getAdvertiseIdList() != null && response.getData().getAdvertiseIdList().size() > 0) {
                            for (Integer advertiseId : response.getData().getAdvertiseIdList()) {

                                if (databaseUtils != null && advertiseDao != null) {
                                    // Only ids already stored are deleted; unknown ids are just
                                    // logged.
                                    if (databaseUtils.rowExists(ObAdsContentProvider.contentUri, null, "adv_id", (long) advertiseId.intValue())) {
                                        Log.e("ObAdsSyncAdvertise", advertiseId + "Exist !!");
                                        int id = advertiseId;
                                        Uri advertiseUri = ObAdsContentProvider.contentUri;
                                        ContentResolver resolver = advertiseDao.contentResolver;
                                        if (resolver != null && advertiseUri != null) {
                                            Log.e("ObAdsAdvertiseDAO", "deleted ObAdsAdvertise @ "
                                                    + resolver.delete(advertiseUri, "adv_id IN (" + id + ")", null));
                                        }
                                    } else {
                                        Log.e("ObAdsSyncAdvertise", advertiseId + "Not Exist !!");
                                    }
                                } else {
                                    Log.e("ObAdsSyncAdvertise", "obAdsDatabaseUtils Or obAdsAdvertiseDAO getting null.");
                                }
                            }
                        }

                        if (response.getData().getLinkList() != null && response.getData().getLinkList().size() > 0) {

                            Log.i("ObAdsSyncAdvertise", "ObAdsAdvertise List :" + response.getData().getLinkList().size());

                            // Replaced rather than merged, so ads from earlier responses are
                            // dropped from memory.
                            if (advertises != null) {
                                advertises.clear();
                                advertises.addAll(response.getData().getLinkList());
                            }

                            if (advertises != null) {
                                for (final HouseAdApp advertise : advertises) {

                                    if (databaseUtils != null && advertiseDao != null) {
                                        // A stored ad is updated in place by adv_id; a new one is
                                        // built by advertiseDao.toContentValues and inserted.
                                        if (databaseUtils.rowExists(ObAdsContentProvider.contentUri, null, "adv_id", (long) advertise.getAdsId().intValue())) {
                                            Uri advertiseUri = ObAdsContentProvider.contentUri;
                                            ContentResolver resolver = advertiseDao.contentResolver;
                                            if (resolver != null && advertiseUri != null) {
                                                ContentValues values = new ContentValues();
                                                values.put("adv_name", advertise.getName());
                                                values.put("adv_description", advertise.getAppDescription());
                                                values.put("adv_rating", Float.valueOf(advertise.getRating()));
                                                values.put("adv_call_to_action_text", advertise.getCtaText());
                                                values.put("adv_call_to_action_background", advertise.getCtaBgColor());
                                                values.put("adv_call_to_action_text_color", advertise.getCtaTextColor());
                                                values.put("adv_call_to_action_is_visible", advertise.getCtaIsVisible());
                                                values.put("adv_play_url", advertise.getUrl());
                                                values.put("adv_banner_image", advertise.getFgCompressedImg());
                                                values.put("adv_banner_gif_image", advertise.getFeatureGraphicGif());
                                                values.put("adv_logo_image", advertise.getAppLogoThumbnailImg());
                                                values.put("adv_is_content_type", advertise.getContentType());
                                                // Both stored cache flags are reset to 0 on every
                                                // update; the object later passed to cacheImages
                                                // keeps its own flags from the response.
                                                values.put("adv_is_banner_cache", "0");
                                                values.put("adv_is_logo_cache", "0");
                                                values.put("display_order_time", advertise.getUpdateTime());
                                                // Setting updated_time to now moves this row to the
                                                // end of the oldest-first id list sent on the next
                                                // sync.
                                                values.put("updated_time", AdsDatabaseUtils.currentTimestamp());
                                                Log.e("ObAdsAdvertiseDAO", "Update ObAdsAdvertise @ row - " + resolver.update(advertiseUri, values,
                                                        "adv_id =?", new String[]{String.valueOf(advertise.getAdsId())}));
                                                // Observers of the content URI are told the table
                                                // changed.
                                                advertiseDao.contentResolver.notifyChange(ObAdsContentProvider.contentUri, null);
                                            }
                                        } else {
                                            // A failing insert is printed and skipped; cacheImages
                                            // below still runs for that ad.
                                            try {
                                                Log.e("ObAdsAdvertiseDAO", "insert obAdsAdvertise @ -  addAdvertise");
                                                Uri advertiseUri = ObAdsContentProvider.contentUri;
                                                ContentResolver resolver = advertiseDao.contentResolver;
                                                if (resolver != null && advertiseUri != null) {
                                                    Uri insertedUri = resolver.insert(advertiseUri, advertiseDao.toContentValues(advertise));
                                                    Log.e("ObAdsAdvertiseDAO", "insert obAdsAdvertise @ - " + insertedUri);
                                                    advertiseDao.contentResolver.notifyChange(insertedUri, null);
                                                }
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Reached for both updated and inserted ads, but only when
                                        // databaseUtils and advertiseDao are both non-null.
                                        cacheImages(advertise);
                                    }
                                }
                            }

                        } else {
                            Log.e("ObAdsSyncAdvertise", "ObAdsAdvertise Getting Null. ");
                        }
                    } else {
                        Log.e("ObAdsSyncAdvertise", "Response Getting Null. ");
                    }
                } else {
                    Log.e("ObAdsSyncAdvertise", "Activity Getting Null. ");
                }
            }
        };

        // Only an ApiError carries a status code; any other Volley error is only logged with a
        // readable message.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (context != null) {
                    if (volleyError instanceof ApiError) {
                        ApiError err = (ApiError) volleyError;
                        Log.e("ObAdsSyncAdvertise", "Status Code: " + err.getCode());
                        // On 400 or 401 the error cause is stored as the new session token and the
                        // sync is retried once; a retried request that fails the same way stores the
                        // token but is not retried again.
                        if (err.getCode() == 400 || err.getCode() == 401) {
                            String sessionToken = err.getErrCause();
                            if (sessionToken != null && !sessionToken.isEmpty()) {
                                SessionManager sessionManager = SessionManager.getInstance();
                                sessionManager.editor.putString("session_token", sessionToken);
                                sessionManager.editor.commit();
                                // For example, a first request failing with 401 sets the flag and
                                // calls syncAdvertises again. That call clears the flag and marks
                                // its own request as a retry. If that request also gets 401, the
                                // token is stored but no third request is sent.
                                if (!isTokenRetry) {
                                    retryingAfterToken = true;
                                    syncAdvertises();
                                }
                            }
                        }
                    } else {
                        Log.e("ObAdsSyncAdvertise", "getAllWallpaper Response:" + BitmapUtils.getErrorMessage(volleyError, context));
                    }
                }
            }
        };

        // The body is the JSON string built above and the reply is parsed into SyncResponse, which
        // is why the success listener can cast its argument.
        Request request = new JsonRequest<>(Request.Method.POST, BaseUrls.advBaseUrl + "api/public/api/getLinkWithLastSyncTime", postRequestStringNewApp, SyncResponse.class, null, listener, errorListener);

        // Response caching is off so every sync reaches the server.
        request.setShouldCache(false);
        // These are Volley's transport-level retries on timeout, separate from the single token
        // retry in the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.timeoutMillis,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request runs asynchronously on the app-wide Volley queue.
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }
}
