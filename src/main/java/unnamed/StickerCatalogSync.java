/*
 * Keeps a local sticker catalog in step with a remote API through authenticated Volley POST
 * requests. Each sync method first looks for a stored session token. When none exists, it asks
 * ensureSessionThen for a guest token and is replayed by step number. One chain runs the catalog
 * status sync, which deletes local catalogs the server lists, then fetchStickers, which gathers
 * new stickers and preloads their previews, then fetchCategories, which stores featured categories
 * and rebuilds the in-memory catalog list. The per-catalog sticker page and the json id sync hand
 * their replies to listener objects, and a bundled asset can seed the catalog table offline.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.core.database.providers.BusinessCardContentProvider;
import com.gifmaker.videobanner.animated.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import com.bumptech.glide.Priority;

public class StickerCatalogSync {

    /**
     * Page number sent by fetchStickers and fetchStickerPage; at 1, fetchStickerPage first clears
     * stickers.
     */
    public int page = 1;
    public Context context;


    /**
     * Builds the local stores and image loader from the context and parses the sub-category id
     * from a string resource. Integer.valueOf throws NumberFormatException if that resource is not
     * an integer, so construction then fails.
     */
    public StickerCatalogSync(Context context1) {
        this.context = context1;
        localCatalogCache = new CatalogRepository(context);
        catalogStore = new CatalogStore(context);
        catalogRecordChecker = new DatabaseHelper(context);
        imageLoader = new GlideImageLoader(context);
        this.subCategoryId = Integer.valueOf(context.getString(R.string.sticker_sub_cat_id));
    }

    /**
     * Mirror of the whole local catalog table after each category sync; fetchStickerPage reads the
     * entry at catalogIndex.
     */
    public ArrayList<CategoryItem> catalogs = new ArrayList<>();
    /**
     * Stickers gathered so far. fetchStickers appends only items with new json ids, and
     * fetchStickerPage empties it on page 1.
     */
    public ArrayList<SampleImage> stickers = new ArrayList<>();

    public ImageRequestManager imageLoader;

    public int catalogIndex = 0;

    public CatalogRepository localCatalogCache;

    public CatalogStore catalogStore;

    public DatabaseHelper catalogRecordChecker;

    public int subCategoryId = 0;

    /**
     * Shared by fetchCategories, syncCatalogStatus and fetchStickers. It is set when a 400
     * triggers a token refresh and cleared by any of their successful responses, so at most one
     * 400 refresh runs between successes.
     */
    private boolean sessionRetried;

    // Runs the next sync step: 1 catalog status, 2 categories, 3 stickers
    public void dispatchStep(int step) {
        switch (step) {
            case 1:
                syncCatalogStatus();
                break;
            case 2 :
                fetchCategories();
                break;
            case 3 :
                fetchStickers();
                break;


        }
    }

    // Requests a new session token, then retries the given step
    public final void ensureSessionThen(final int step) {
        // Posts an empty JSON object to the guest login URL. The step is replayed only when the
        // response carries a non-empty token, which is saved before the replay.
        try {
            String url = ApiConstants.guestLoginUrl;
            String jsonstring = "{}";

            Request stringRequest = new JsonRequest<>(Request.Method.POST, url, jsonstring, AppListResponse.class, null,
                    response -> {
                        AppListResponse data = (AppListResponse) response;
                        String responseToken = data.getResponse().getSessionToken();

                        if (responseToken != null && responseToken.length() > 0) {
                            LogUtils.saveSessionToken(((AppListResponse) response), PremiumManager.getInstance());



                            // Step 0 runs fetchCategories, 1 fetchStickerPage, 2 syncCatalogIds, 3
                            // syncCatalogStatus and 4 fetchStickers; other values only save the
                            // token.
                            switch (step) {
                                case 0 :
                                    fetchCategories();
                                    break;
                                case 1 :
                                    fetchStickerPage(this);
                                    break;
                                case 2 :
                                    syncCatalogIds(this);
                                    break;
                                case 3 :
                                    syncCatalogStatus();
                                    break;
                                case 4 :
                                    fetchStickers();
                                    break;


                            }
                        }
                    }, error -> {
                // A failed login only shows the Volley error; the pending step is dropped and
                // nothing retries it.
                error.getMessage();
                if (context != null)
                    BitmapUtils.showVolleyError(error, context);
            });
            // Without a context the login is never queued, so the step is not replayed.
            if (context != null) {
                stringRequest.setShouldCache(false);
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.timeoutMillis,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleySingleton.getInstance(context).getRequestQueue().add(stringRequest);
            }
        } catch (Throwable throwable) {
            // Any exception while building or queuing the request is printed and swallowed; the
            // step is not retried.
            throwable.printStackTrace();
        }
    }

    public final void fetchCategories() {
        try {
            String currentSessionToken = PremiumManager.getInstance().getSessionToken();

            // With no token, a guest session is requested and this method is replayed as step 0.
            if (currentSessionToken == null || currentSessionToken.length() == 0) {
                ensureSessionThen(0);
                return;
            }

            CatalogRequest catalogRequest = new CatalogRequest();
            catalogRequest.setSubCategoryId(subCategoryId);
            // The last sync time saved by an earlier successful response, or "0" if none, goes
            // into the request body.
            String last = PremiumManager.getInstance().preferences.getString("category_last_sync", "0");
            catalogRequest.setLastSyncTime(last);
            String jsonstring = new Gson().toJson(catalogRequest, CatalogRequest.class);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + currentSessionToken);
            String url = ApiConstants.catalogSyncUrl;
            Request stringRequest = new JsonRequest<>(Request.Method.POST, url, jsonstring, CategoryListResponse.class, headers,
                    response -> {
                        // A success re-arms the single 400 refresh shared with the other two
                        // syncs.
                        sessionRetried = false;
                        CategoryListResponse data = (CategoryListResponse) response;

                        // Without a context or a category list the response changes nothing,
                        // including the saved sync time.
                        if (context != null && data != null && data.getData() != null && data.getData().getCategoryList() != null) {
                            // Store featured categories locally
                            if (data.getData().getCategoryList().size() > 0) {
                                int size = data.getData().getCategoryList().size();
                                for (CategoryItem dbItem : data.getData().getCategoryList()) {
                                    // Only featured categories are stored. A row whose
                                    // sync_catalog_id matches is updated, otherwise one is
                                    // inserted, so repeated syncs do not add duplicate rows.
                                    if (dbItem.getIsFeatured() == 1) {
                                        if (catalogRecordChecker != null && catalogStore != null) {
                                            boolean exist = catalogRecordChecker.recordExists(BusinessCardContentProvider.CATALOG_URI, null, "sync_catalog_id", dbItem.getCatalogId());
                                            if (exist) {
                                                catalogStore.updateCatalog(dbItem);
                                            } else {
                                                catalogStore.insertCatalog(dbItem);
                                            }
                                        }
                                    }
                                }
                            }

                            // Reload catalogs from the local store
                            catalogs.clear();
                            if (catalogStore != null) {
                                catalogs.addAll(catalogStore.getAllCatalogs());
                            }
                            int database_size = catalogs.size();

                            PremiumManager config = PremiumManager.getInstance();
                            // The new sync time is saved only when the response carried a category
                            // list, so a response without one leaves the old time in place.
                            config.editor.putString("category_last_sync", data.getData().getLastSyncTime());
                            config.editor.commit();
                        }
                    }, error -> {
                if (context != null) {
                    if (error instanceof ApiError) {
                        ApiError apiError = (ApiError) error;
                        LogUtils.newBuilder("Status Code: ").append(apiError.getCode()).toString();
                        switch (apiError.getCode()) {
                            case 400:
                                // A 400 response is treated as a bad session: a new token is
                                // fetched and the categories are requested again, once until
                                // the next successful response.
                                if (!sessionRetried) {
                                    sessionRetried = true;
                                    ensureSessionThen(0);
                                }
                                break;
                            case 401:
                                // On 401 the error cause is read as a replacement token: it is
                                // saved under session_token and the request is repeated. An empty
                                // cause ends the work here.
                                String newSessionToken = apiError.getErrCause();
                                if (newSessionToken != null && !newSessionToken.isEmpty()) {
                                    PremiumManager config = PremiumManager.getInstance();
                                    config.editor.putString("session_token", newSessionToken);
                                    config.editor.commit();


                                    fetchCategories();
                                }
                                break;

                            // Other codes are ignored. Unlike the other two syncs, this method
                            // starts no further step on success or failure.
                            default:
                                break;
                        }
                    } else {
                        BitmapUtils.showVolleyError(error, context);
                    }
                }
            });


            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.timeoutMillis,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance(context).getRequestQueue().add(stringRequest);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    // Sends the local catalog ids and removes the catalogs the server returns
    public final void syncCatalogStatus() {
        try {
            String sessionToken = PremiumManager.getInstance().getSessionToken();
            if (sessionToken == null || sessionToken.length() == 0) {
                // Step 3 in ensureSessionThen replays this method.
                ensureSessionThen(3);
                return;
            }
            SyncRequest request = new SyncRequest();
            // The ids from catalogStore.getCatalogIds are sent. catalogStore is used here without
            // a null check, so it must be set, as the constructor does.
            request.setCatalogIdList(catalogStore.getCatalogIds());
            request.setSubCategoryId(subCategoryId);
            String json = new Gson().toJson(request, SyncRequest.class);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + sessionToken);

            String url = ApiConstants.deletedCatalogIdUrl;
            Request stringRequest = new JsonRequest<IdListResponse>(Request.Method.POST, url, json, IdListResponse.class, headers,
                    response -> {
                        sessionRetried = false;
                        IdListResponse data = (IdListResponse) response;

                        String s = "Data:" + data.getData();
                        if (context != null) {
                            // Each returned id that still has a local row is deleted by
                            // sync_catalog_id; ids with no row are skipped. Example: local ids 4,
                            // 8, 9 and returned ids 8, 12 delete row 8, skip 12, then move on to
                            // fetchStickers.
                            if (data.getData() != null && data.getData() != null && data.getData().getCatalogIdList() != null && data.getData().getCatalogIdList().size() > 0) {
                                int size = data.getData().getCatalogIdList().size();
                                for (Integer id : data.getData().getCatalogIdList()) {
                                    if (catalogRecordChecker != null && catalogStore != null) {
                                        boolean exist = catalogRecordChecker.recordExists(BusinessCardContentProvider.CATALOG_URI, null, "sync_catalog_id", id);
                                        if (exist) {
                                            String s1 = id + "Exist !!";

                                            catalogStore.contentResolver.delete(BusinessCardContentProvider.CATALOG_URI, "sync_catalog_id = " + id, null);
                                        } else {
                                            String s1 = id + "Not Exist !!";

                                        }
                                    }
                                }
                            }

                            // dispatchStep(3) chains to fetchStickers even when the server
                            // returned no ids.
                            dispatchStep(3);
                        }

                    }, error -> {
                if (context != null) {
                    if (error instanceof ApiError) {
                        ApiError apiError = (ApiError) error;
                        LogUtils.newBuilder("Status Code: ").append(apiError.getCode()).toString();
                        switch (apiError.getCode()) {
                            case 400:
                                if (!sessionRetried) {
                                    sessionRetried = true;
                                    ensureSessionThen(3);
                                }
                                break;
                            case 401:
                                String newSessionToken = apiError.getErrCause();
                                if (newSessionToken != null && !newSessionToken.isEmpty()) {
                                    PremiumManager config = PremiumManager.getInstance();
                                    config.editor.putString("session_token", newSessionToken);
                                    config.editor.commit();
                                    syncCatalogStatus();
                                }
                                break;

                            default:
                                // Any ApiError other than 400 or 401, and any non-API error, still
                                // moves on to fetchStickers, so one failed status check does not
                                // stop the sticker fetch.
                                dispatchStep(3);
                                break;
                        }
                    } else {
                        BitmapUtils.showVolleyError(error, context);
                        dispatchStep(3);
                    }
                }
            });

            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.timeoutMillis,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance(context).getRequestQueue().add(stringRequest);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    // Loads the first sticker page and preloads the preview images of new stickers
    public final void fetchStickers() {
        try {

            String sessionToken = PremiumManager.getInstance().getSessionToken();

            if (sessionToken == null || sessionToken.length() == 0) {
                ensureSessionThen(4);
                return;
            }

            CatalogRequest request = new CatalogRequest();
            // Unlike fetchStickerPage, this asks for 10 items under catalog id 0 with a fixed last
            // sync time of "0", and it does not clear stickers on page 1.
            request.setPage(page);
            request.setCatalogId(0);
            request.setItemCount(10);
            request.setSubCategoryId(subCategoryId);
            request.setLastSyncTime("0");


            String json = new Gson().toJson(request, CatalogRequest.class);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + sessionToken);
            String url = ApiConstants.sampleDataWebpUrl;
            JsonRequest stringRequest = new JsonRequest<SampleImageResponse>(Request.Method.POST, url, json, SampleImageResponse.class, headers,
                    response -> {
                        sessionRetried = false;
                        SampleImageResponse data = (SampleImageResponse) response;
                        if (context != null) {
                            if (data != null && data.getData() != null && data.getData().getSampleImageList() != null && data.getData().getSampleImageList().size() > 0) {
                                int size = data.getData().getSampleImageList().size();
                                // The response is filtered against stickers by json id, so only
                                // unseen items are appended.
                                ArrayList<SampleImage> images = calculateNewImages(data.getData().getSampleImageList());

                                if (stickers != null && images.size() > 0) {

                                    stickers.addAll(images);
                                    // The loop walks all of stickers after the append, old entries
                                    // included, so each sticker's preview is requested again at
                                    // immediate priority whenever new items arrive.
                                    for (SampleImage item : stickers) {
                                        String sampleImage = item.getSampleImage();
                                        if (imageLoader == null) {
                                            imageLoader = new GlideImageLoader(context);
                                        }
                                        ((GlideImageLoader) imageLoader).loadImage(sampleImage, new StickerImageListener(this),
                                                new StickerImageErrorListener(this), false, Priority.IMMEDIATE);
                                    }

                                }
                            }
                            // Success, or any error other than 400 or 401, continues to
                            // fetchCategories via dispatchStep(2), the last step of the chain.
                            dispatchStep(2);
                        }

                    }, error -> {
                if (context != null) {
                    if (error instanceof ApiError) {
                        ApiError apiError = (ApiError) error;
                        LogUtils.newBuilder("Status Code: ").append(apiError.getCode()).toString();
                        switch (apiError.getCode()) {
                            case 400:
                                if (!sessionRetried) {
                                    sessionRetried = true;
                                    // Step 4 replays fetchStickers after the token refresh.
                                    ensureSessionThen(4);
                                }
                                break;
                            case 401:
                                String newSessionToken = apiError.getErrCause();
                                if (newSessionToken != null && !newSessionToken.isEmpty()) {
                                    PremiumManager config = PremiumManager.getInstance();
                                    // As in the other syncs, the token carried by a 401 is saved
                                    // and the same call is repeated. An empty cause ends the chain
                                    // without reaching fetchCategories.
                                    config.editor.putString("session_token", newSessionToken);
                                    config.editor.commit();
                                    fetchStickers();
                                }
                                break;

                            default:
                                dispatchStep(2);
                                break;
                        }

                    } else {
                        BitmapUtils.showVolleyError(error, context);
                        dispatchStep(2);
                    }
                }
            });

            stringRequest.params.put("api_name", url);
            stringRequest.params.put("request_json", json);


            // Caching is enabled, but this request's cache entry is soft-expired before queuing,
            // so a stored copy, if any, is treated as needing a network refresh.
            stringRequest.setShouldCache(true);
            VolleySingleton.getInstance(context).getRequestQueue().getCache().invalidate(stringRequest.getCacheKey(), false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.timeoutMillis,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance(context).getRequestQueue().add(stringRequest);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns the items of recent whose json id matches no entry in stickers, skipping null
     * entries of stickers; if stickers is empty, recent is copied whole. Duplicates within recent
     * are not removed: with sticker ids 5 and 7 and recent ids 7, 9, 9, the result holds both 9s.
     * Each recent item scans the whole sticker list even after a match.
     */
    public ArrayList<SampleImage> calculateNewImages(ArrayList<SampleImage> recent) {
        ArrayList<SampleImage> result = new ArrayList<>();
        if (stickers.size() == 0) {
            result.clear();
            result.addAll(recent);
        } else {
            if (recent == null || recent.size() == 0) {
                return result;
            }

            for (SampleImage item : recent) {
                int recentId = item.getJsonId();
                boolean found = false;

                for (SampleImage existing : stickers) {
                    if (existing != null && existing.getJsonId() == recentId) {
                        found = true;
                    }
                }

                // If recentId was not found in existing list, add SampleImage to result
                if (!found) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    // Requests the stickers of the current catalog
    public static void fetchStickerPage(final StickerCatalogSync led) {
        try {

            String sessionToken = PremiumManager.getInstance().getSessionToken();

            // Step 1 in ensureSessionThen replays this method for the same instance.
            if (sessionToken == null || sessionToken.length() == 0) {
                led.ensureSessionThen(1);
                return;
            }
            int catalog_id = 0;

            // catalog_id stays 0 when catalogs has no entry at catalogIndex, and a zero id queues
            // nothing, so the call is a no-op until catalogs holds a non-zero id at that index.
            if (led.catalogs.size() > led.catalogIndex) {
                catalog_id = led.catalogs.get(led.catalogIndex).getCatalogId();
            }
            if (catalog_id != 0) {
                // Page 1 starts this catalog's list fresh, dropping stickers from earlier fetches.
                if (led.page == 1) {
                    led.stickers.clear();
                }


                CatalogRequest request = new CatalogRequest();
                request.setPage(led.page);
                request.setCatalogId(catalog_id);
                // Up to 100 items per page, with the catalog's own stored sync time rather than
                // the category sync time.
                request.setItemCount(100);
                request.setSubCategoryId(led.subCategoryId);
                String entitySyncTs = led.catalogStore.getLastSyncTime(catalog_id);
                request.setLastSyncTime(entitySyncTs);


                String json = new Gson().toJson(request, CatalogRequest.class);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + sessionToken);
                String url = ApiConstants.sampleDataWebpUrl;
                // Response and error handling live in listener objects that get this instance and
                // the catalog id; nothing is chained from here directly.
                Request stringRequest = new JsonRequest<SampleImageResponse>(Request.Method.POST, url, json, SampleImageResponse.class, headers,
                        new CatalogSyncListener(led, catalog_id), new StickerPageErrorListener(led));
                stringRequest.setShouldCache(false);
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.timeoutMillis,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleySingleton.getInstance(led.context).getRequestQueue().add(stringRequest);

            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    // Sends the locally known json ids to the server
    public static void syncCatalogIds(final StickerCatalogSync led) {
        try {
            String sessionToken = PremiumManager.getInstance().getSessionToken();

            if (sessionToken == null || sessionToken.length() == 0) {
                // Step 2 in ensureSessionThen replays this method.
                led.ensureSessionThen(2);
                return;
            }

            SyncRequest request = new SyncRequest();
            // The json ids known to the local cache are sent to the deleted-json-id endpoint;
            // JsonIdSyncListener and its error counterpart handle the reply.
            request.setJsonIdList(led.localCatalogCache.getJsonIds());


            String json = new Gson().toJson(request, SyncRequest.class);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + sessionToken);
            String url = ApiConstants.deletedJsonIdUrl;
            Request stringRequest = new JsonRequest<IdListResponse>(Request.Method.POST, url, json, IdListResponse.class, headers,
                    new JsonIdSyncListener(led), new JsonIdSyncErrorListener(led));
            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.timeoutMillis, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance(led.context).getRequestQueue().add(stringRequest);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    // ========================================================================
    // ASSET JSON LOADER
    // ========================================================================

    public void loadCategoriesFromAsset() {
        // Seeds the catalog table from the bundled category.json asset without any network call.
        // Each entry's image list is wrapped in an ImageListModel and stored as JSON under its
        // catalog id.
        ArrayList<SampleImage> catalogList = new ArrayList<>();
        String json = BitmapUtils.readAssetJson(context, "category.json");

        CategoryJsonResponse catalogData = (CategoryJsonResponse) new Gson().fromJson(json, CategoryJsonResponse.class);
        // A null parse result or a null image list leaves catalogList empty, so nothing is
        // written.
        if (catalogData != null && catalogData.getResponse().getSampleImageList() != null) {
            catalogList.addAll(catalogData.getResponse().getSampleImageList());
        }

        int outerSize = catalogList.size();

        Gson gson = new Gson();

        for (SampleImage item : catalogList) {

            // Entries are skipped when either store is missing.
            if (catalogRecordChecker != null && catalogStore != null) {
                ImageListModel model = new ImageListModel();
                model.setImageList(item.getJsonListObj());
                String jsonlist = gson.toJson(model);
                // Existence is checked on sync_catalog_id, the same key fetchCategories uses, so
                // an asset entry and a synced catalog with the same id share one row.
                boolean exist = catalogRecordChecker.recordExists(BusinessCardContentProvider.CATALOG_URI, null, "sync_catalog_id", (long) item.getCatalogId().intValue());
                if (exist) {

                    CategoryItem dbItem = new CategoryItem(item.getCatalogId(), item.getName(), 1, jsonlist);

                    // Only the name and offline data are refreshed for an existing catalog
                    ContentResolver resolver = catalogStore.contentResolver;
                    Uri uri = BusinessCardContentProvider.CATALOG_URI;
                    dbItem.toString();
                    ContentValues values = new ContentValues();
                    values.put("sync_catalog_name", dbItem.getName());
                    values.put("offline_json", dbItem.getOffline_json());
                    values.put("is_offline", dbItem.getIs_offline());
                    // The update binds the id as a selection argument, then notifyChange alerts
                    // observers of the catalog URI.
                    resolver.update(uri, values, "sync_catalog_id =?", new String[]{String.valueOf(dbItem.getCatalogId())});
                    catalogStore.contentResolver.notifyChange(BusinessCardContentProvider.CATALOG_URI, null);
                } else {

                    // New catalogs go through insertCatalog, the same path fetchCategories uses
                    // for featured categories.
                    CategoryItem dbItem = new CategoryItem(item.getCatalogId(), item.getName(), 1, jsonlist);
                    catalogStore.insertCatalog(dbItem);
                }
            }


        }
    }
}
