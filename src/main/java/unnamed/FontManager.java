/*
 * Holds app-wide font state in a lazily created singleton, configured through chained setters,
 * with the font catalog JSON kept in FontCache preferences. init must run first: it wires
 * FontCache preferences, creates the FileManager, derives fontDir and fontRoot, and seeds an empty
 * cache from a bundled asset. downloadFonts starts a download for each missing font file and
 * counts each finished font through onFontDownloaded. When the batch ends, updateCatalog merges
 * the downloaded files into the cached catalog, and the EditActivity callback either loads fonts
 * or falls back. syncDeletedFonts posts the last sync time with a bearer token, stores the
 * server's new sync time, and passes deleted entries to filterDeletedFonts, which removes local
 * files and their catalog entries.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.android.volley.DefaultRetryPolicy;
import com.gifmaker.videobanner.animated.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talrono.obfontpicker.ui.activity.ObFontBaseFragmentActivity;
import com.ui.activity.EditActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import static unnamed.ActivityUtils.handleError;
import static unnamed.ActivityUtils.isAlive;
import static unnamed.ActivityUtils.logDebug;
import static unnamed.ActivityUtils.readAsset;
import static unnamed.ActivityUtils.sanitizeUrl;
import static unnamed.ActivityUtils.toFileUrl;
import static unnamed.StringUtils.getFamilyAt;
import static unnamed.StringUtils.getFamilyCount;

/**
 * Every field is public and shared by all callers of the singleton, and downloadFonts,
 * onFontDownloaded and updateCatalog read and reset the same counters and lists, so two batches
 * started one after the other share one set of counters.
 */
public class FontManager {

    public static FontManager instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FontManager getInstance() {
        if (FontManager.instance == null) {
            FontManager.instance = new FontManager();
        }
        return FontManager.instance;
    }

    /**
     * Keeps the AssetManager of the first context seen here or in init; once it is set, contexts
     * passed later are ignored.
     */
    public AssetManager getAssets(Context context) {
        if(assets==null)
            assets = context.getAssets();
        return assets;
    }

    public AssetManager assets;

    public Context context;

    /**
     * Static, so every instance sees the same paths, and init overwrites both. With a base
     * directory of /data/app, fontDir becomes /data/app/fonts and fontRoot becomes
     * /data/app/fonts/17122018, whose last part matches the catalog id that updateCatalog uses for
     * downloaded fonts.
     */
    public static String fontDir = "";
    public static String fontRoot = "";

    public FileManager fileManager;
    public String accessToken = "";
    public String fontListUrl = "";
    public String fontSyncUrl = "";
    public String deletedFontSyncUrl = "";
    public String appKey = "";


    public int limit = 0;
    public Boolean ignoreCache = false, cacheEnabled = false;
    public int maxRetries = 0, retryCount = 0, pageIndex = 0;
    public boolean autoSync = true;
    public ArrayList<String> messages = new ArrayList<>();
    /**
     * Read by getCachedFonts as a single FontInfo object; an empty string adds nothing to the
     * list.
     */
    public String cachedJson = "";
    public ArrayList<FontInfo> fontInfos;
    public Gson gson = null;
    public FragmentCallbacks listener = null;

    public boolean busy = false;
    /**
     * Set when a 400 reply triggers a session request and cleared by the next successful
     * deleted-font sync, so each run of failures sends at most one session request.
     */
    private boolean sessionRetried;

    /**
     * totalCount is the size of the current batch, loadedCount counts fonts that are present on
     * disk, and completedCount counts every finished font, successful or not.
     */
    public int loadedCount =0,totalCount = 0,completedCount =0;

    /**
     * Writes the static field; init replaces it, so a value set before init is lost.
     */
    public FontManager setFontDir(String path) {
        fontDir = path;
        return this;
    }


    /**
     * Setters return this so configuration can be chained, for example
     * getInstance().setAccessToken(t).setLimit(20).
     */
    public FontManager setAccessToken(String token) {
        this.accessToken = token;
        return this;
    }

    public FontManager setCacheEnabled(Boolean enabled) {
        cacheEnabled = enabled;
        return this;
    }

    public FontManager setIgnoreCache(Boolean ignore) {
        ignoreCache = ignore;
        return this;
    }

    public FontManager setPageIndex(int index) {
        pageIndex = index;
        return this;
    }

    public FontManager setAppKey(String val) {
        appKey = val;
        return this;
    }

    public FontManager setFontSyncUrl(String val) {
        fontSyncUrl = val;
        return this;
    }

    public FontManager setFontListUrl(String url) {
        fontListUrl = url;
        return this;
    }

    public FontManager setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public FontManager setDeletedFontSyncUrl(String val) {
        deletedFontSyncUrl = val;
        return this;
    }

    public FontManager setRetryCount(int val) {
        retryCount = val;
        return this;
    }

    public FontManager setMaxRetries(int val) {
        maxRetries = val;
        return this;
    }

    public Integer getLimit() {
        return limit;
    }


    public Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .serializeSpecialFloatingPointValues()
                    .create();
        }
        return gson;
    }

    /**
     * Parses the cached JSON on every call, so each caller gets its own object, and edits reach
     * the cache only through saveJson. Gson returns null for an empty string, which is why callers
     * check the result for null.
     */
    public FontFamilyResponse getFontCatalog(){
        String json = FontCache.getInstance().getJson();
        FontFamilyResponse catalog = getGson().fromJson(json,FontFamilyResponse.class);

        return catalog;
    }

    /**
     * Fills the list only while it is null or empty, by adding at most one FontInfo parsed from
     * cachedJson. Once the list holds an entry, later calls return the same list unchanged.
     */
    public ArrayList<FontInfo> getCachedFonts() {
        if (fontInfos != null && fontInfos.size() > 0) {
        } else {
            String json = cachedJson;
            if (fontInfos == null)
                fontInfos = new ArrayList<>();

            if (json != null && !json.isEmpty()) {
                FontInfo fontInfo = getGson().fromJson(json, FontInfo.class);
                if(fontInfo!=null) {
                    fontInfo.toString();
                    logDebug();
                    fontInfos.add(fontInfo);
                }
            }
        }



        return fontInfos;
    }


    /**
     * Order matters: FontCache needs its preferences before getJson at the seeding step, and
     * fontRoot is derived from the FileManager that is created here.
     */
    public void init(Context c) {
        logDebug();
        context = c;
        getGson();

        //local cache
        FontCache cache = FontCache.getInstance();
        cache.context = c;
        cache.prefs = c.getSharedPreferences(c.getString(R.string.ob_font_content_provider), Context.MODE_PRIVATE);
        cache.editor =  cache.prefs.edit();

        //AppContext
        AppContext.initContext(c);

        fileManager = new FileManager(c);

        fontDir = fileManager.getBaseDirectory()+"/fonts";
        fontRoot = fontDir+"/"+17122018;
        VolleySingleton.getInstance(c);


        //context to AppContext
        AppContext.appContext = c;

        // On first run the cache is empty, so the bundled catalog asset becomes the starting
        // catalog; later runs keep whatever was saved.
        if (FontCache.getInstance().getJson().isEmpty()) {
            logDebug();
            String json = readAsset(context,"ob_font_json.json");

            FontCache.getInstance().saveJson(json);

        }

        if(assets==null)
            assets = c.getAssets();


        logDebug();
        String hiddenFontJson = readAsset(context,"ob_font_hide_json.json");
        logDebug();
        // Stored on the singleton rather than on this, which is the same object only when init is
        // called on getInstance().
        FontManager.getInstance().hiddenFontJson = hiddenFontJson;

    }

    public void reloadDeletedFonts(){
        syncDeletedFonts();
    }


    /**
     * Starts the picker only while the activity is still usable; otherwise the call does nothing.
     */
    public void openFontPicker(Activity activity) {

        if (isAlive(activity)) {
            Intent intent = new Intent(activity, ObFontBaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 2);
            activity.startActivity(intent);
        }

    }


    public String lastMessage = "";
    //download fonts
    public void downloadFonts(ArrayList<FontItem> items,ActivityCallback callback) {
        if(fileManager==null)
            fileManager = new FileManager(context);
        // Both lists are cleared and refilled on every call, so a new call discards the state of
        // any batch still downloading.
        downloadedFonts.clear();
        pendingFonts.clear();
        pendingFonts.addAll(items);

        this.activityCallback = callback;

        fileManager.ensureDirectory(fontRoot);
        logDebug();
        if (pendingFonts != null && pendingFonts.size() > 0) {
            loadedCount = 0;
            completedCount = 0;
            // Set before the loop because a font that already exists calls onFontDownloaded at
            // once, and that method compares against totalCount.
            totalCount = pendingFonts.size();
            lastMessage = "";
            for (FontItem item:pendingFonts) {
                String url = sanitizeUrl(item.getFontUrl());
                String fontFile = item.getFontFile();
                // The check is by file name under fontRoot only, so any file of that name counts
                // as downloaded.
                boolean exist = fileManager.exists(fontRoot+"/"+fontFile);
                logDebug();
                logDebug();
                logDebug();

                if(!exist){
                    DownloadRequestBuilder request2 = new DownloadRequestBuilder(url,fontRoot,fontFile);
                    DownloadRequest request = new DownloadRequest(request2);
                    request.errorListener = new FontDownloadErrorListener(this);
                    // The complete listener receives the file name, item and URL for this font,
                    // while the error listener receives only this manager.
                    request.start(new FontDownloadCompleteListener(this,fontFile,item,url));
                }else {
                    toFileUrl(fontRoot+"/"+fontFile);
                    logDebug();
                    downloadedFonts.add(item);
                    // Called synchronously, so when every file already exists the batch can finish
                    // and notify the callback before the loop ends.
                    onFontDownloaded(true);
                }
            }

        }else{
            // An empty batch is treated as a failure with an empty message, followed by loading
            // the backup.
            if(activityCallback!=null) {
                logDebug();
                ((EditActivity) activityCallback).onFontNotFound("");
                ((EditActivity) activityCallback).loadBackUp();
            }
        }

    }


    /**
     * pendingFonts is a copy of the requested batch. downloadedFonts holds the items whose file is
     * on disk, and updateCatalog rewrites their URLs.
     */
    public ArrayList<FontItem> pendingFonts = new ArrayList<>();
    public ArrayList<FontItem> downloadedFonts = new ArrayList<>();


    /**
     * Example: with 3 fonts where 2 succeed, loadedCount stops at 2 and completedCount reaches 3,
     * so the catalog is updated with the 2 fonts and onFontNotFound and loadBackUp run. If all 3
     * succeed, loadFonts runs at the third success, and the failure branch is skipped because
     * loadedCount equals totalCount.
     */
    public final void onFontDownloaded(boolean success) {

        if(success) {
            loadedCount += 1;
            if (totalCount == loadedCount) {

                logDebug();
                updateCatalog();

                if (activityCallback != null) {
                    // Only the success path checks that the activity is still valid before calling
                    // it.
                    if (ActivityUtils.isActivityValid((EditActivity) activityCallback)) {
                        ((EditActivity) activityCallback).loadFonts();
                    }
                }
            }
        }

        completedCount +=1;
        if(completedCount==totalCount && totalCount!=loadedCount &&  activityCallback != null){
            logDebug();
            updateCatalog();
            ((EditActivity) activityCallback).onFontNotFound(lastMessage);
            ((EditActivity) activityCallback).loadBackUp();
        }

    }

    /**
     * Does nothing unless the cached catalog parses and has at least one family. Otherwise it
     * points each downloaded font at its local file, adds new ones to the local-font catalog
     * (creating that catalog if needed), and saves the whole catalog back to the cache.
     */
    public final void updateCatalog() {

        String json = FontCache.getInstance().getJson();
        FontFamilyResponse response = getGson().fromJson(json, FontFamilyResponse.class);

        if (response != null && response.getData() != null && response.getData().getFontFamily() != null && getFamilyCount(response) > 0) {
            ArrayList<FontItem> localFontList = new ArrayList<>();

            if (downloadedFonts != null && downloadedFonts.size() > 0) {
                for (FontItem item : downloadedFonts) {
                    if ((item.getFontUrl()) != null && !item.getFontUrl().equals("")) {
                        String fontFile = item.getFontFile();
                        // Changes the shared FontItem itself, so the matching entry in
                        // downloadedFonts now also holds the file URL.
                        item.setFontUrl(toFileUrl(fontRoot + "/" + fontFile));
                        localFontList.add(item);
                    }
                }
            }

            boolean isAdded = false;

            for (FontCatalog catalog:response.getData().getFontFamily()) {
                int catalogId = catalog.getCatalogId();
                if(catalogId== 17122018){
                    for (FontItem item:localFontList) {
                        if (!hasFontFile(catalog.getFontList(), item.getFontFile()))
                            catalog.getFontList().add(0,item);
                    }
                    isAdded = true;
                    break;
                }
            }

            // Without an existing local-font catalog, a new free, online catalog named Text is
            // appended that holds only this batch.
            if(!isAdded) {
                FontCatalog catalog = new FontCatalog();
                catalog.setCatalogId( 17122018);
                catalog.setName("Text");
                catalog.setIsFree(1);
                catalog.setIsOffline(0);
                catalog.setFontList(localFontList);
                response.getData().getFontFamily().add(catalog);
            }

// save in preferences here;

            FontCache.getInstance().saveJson(getGson().toJson(response));

        }
    }

    /**
     * Matches on file name only and skips null entries or entries without a file name.
     */
    private boolean hasFontFile(Iterable<FontItem> list, String fontFile) {
        for (FontItem f : list) {
            if (f != null && f.getFontFile() != null && f.getFontFile().equals(fontFile))
                return true;
        }
        return false;
    }

    public String hiddenFontJson = "";

    // Font picker screen settings (ObFontMainActivity). The toolbar colour, title and back icon
    // come from maxRetries, pageIndex and retryCount, which the application sets at start-up.
    /** True when the user bought ad removal: the picker then shows no banner or interstitial. */
    public boolean isAppAdFree = false;
    public boolean showBanner = true;
    public boolean showTutorial = false;
    public String audioHeaderTitle = "";
    public String appName = "";
    public String tutorialUrl = "";
    public ArrayList<String> fontNames = new ArrayList<>();
    /** House ad (JSON of one HouseAdApp) the picker may show; "" when there is none. */
    public String houseAdJson = "";

    /**
     * Cast to EditActivity wherever it is used, so another ActivityCallback type would fail at the
     * cast.
     */
    public ActivityCallback activityCallback;


    /**
     * Does nothing without an access token. Needs init first, because it reads FontCache
     * preferences and checks context. The reply is handled on the listeners: success stores the
     * new sync time and filters deleted fonts, and errors may trigger a session request or a retry
     * with a new token.
     */
    public final void syncDeletedFonts() {
        String url = FontManager.getInstance().deletedFontSyncUrl;
        String token = FontManager.getInstance().accessToken;

        if ((token == null || token.length() == 0)){
            return;
        }

        FontRequest request = new FontRequest();
        // The stored time defaults to "0" on the first sync, so the server is asked for every
        // deletion.
        String lastSyncTime = FontCache.getInstance().prefs.getString("ob_deleted_font_sync_time", "0");
        request.setLastSyncTime(lastSyncTime);

        String postData = getGson().toJson(request, FontRequest.class);

        logDebug();
        logDebug();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);

        JsonRequest<DeletedFontResponse> stringRequest = new JsonRequest<DeletedFontResponse>(Request.Method.POST,
                url,
                postData,
                DeletedFontResponse.class,
                headers,
                new Response.Listener<DeletedFontResponse>() {
                    @Override
                    public void onResponse(DeletedFontResponse response) {
                        // Cleared before any early return, so every success allows the next 400 to
                        // trigger a session request again.
                        sessionRetried = false;

                        if (!ActivityUtils.isAlive(context))
                            return;


                        FontCache cache = FontCache.getInstance();
                        // A reply without data leaves the stored sync time unchanged, so the next
                        // sync asks from the same point.
                        if (response.getData() == null)
                            return;
                        String syncTime = response.getData().getLastSyncTime();
                        logDebug();
                        // commit writes synchronously, so the new time is stored before any
                        // deleted fonts are processed.
                        cache.editor.putString("ob_deleted_font_sync_time", syncTime);
                        cache.editor.commit();

                        if (response.getData() != null && response.getData().getDeletedFonts() != null && response.getData().getDeletedFonts().size() > 0) {
                            ArrayList<FontCatalog> deletedFonts = response.getData().getDeletedFonts();
                            filterDeletedFonts(deletedFonts);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        String message = "";
                        if (error != null && error.getMessage() != null) {
                            message = error.getMessage();
                        }
                        logDebug();

                        if (!ActivityUtils.isAlive(context))
                            return;

                        boolean sendMessage = true;

                        if (error instanceof ApiError) {
                            ApiError apiError = (ApiError) error;

                            String data = "Status Code: " + apiError.getCode();
                            logDebug();

                            switch (apiError.getCode()){
                                // A 400 sends one session request until the next success; repeated
                                // 400s after that send nothing more.
                                case 400:
                                    //needs new session, once until the next success
                                    if (!sessionRetried) {
                                        sessionRetried = true;
                                        sendSessionRequest();
                                    }
                                    break;
                                case 401:
                                    // The cause text replaces the access token, and the sync is
                                    // sent again at once; a 401 without a cause ends the attempt.
                                    if(apiError.getErrCause()!=null && !apiError.getErrCause().isEmpty()) {
                                        FontManager.getInstance().accessToken = apiError.getErrCause();
                                        syncDeletedFonts();
                                    }
                                    sendMessage = false;
                                    break;
                            }


                            if (sendMessage) {
                                message = apiError.getMessage();
                                logDebug();
                            }
                        } else {
                            // Errors that are not ApiError go to the shared handler with the
                            // current context.
                            handleError(error,context);

                            logDebug();
                        }


                    }
                });

        // If the context is no longer alive, the built request is dropped and never queued.
        if (!ActivityUtils.isAlive(context))
            return;

        stringRequest.setShouldCache(false);
        // Each attempt waits up to 60 seconds, using Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
// Get a RequestQueue
        RequestQueue queue = VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue();
// Add the request to the RequestQueue.
        queue.add(stringRequest);

    }

    /**
     * Matches server deletions against a freshly parsed copy of the cached catalog. Fonts are
     * matched by id within the same catalog id, or, when that catalog is missing locally, by file
     * name within the local-font catalog. A font's local file is deleted and the font recorded
     * only if the file exists. Recorded fonts are then removed from every catalog, and the catalog
     * is saved.
     */
    private void filterDeletedFonts(final ArrayList<FontCatalog> deletedFonts) {
        logDebug();
        ArrayList<FontItem> deletedList = new ArrayList<>();
        FontFamilyResponse familyResponse = getFontCatalog();


        if(fileManager==null)
            fileManager = new FileManager(context);

        if (deletedFonts != null && deletedFonts.size() > 0 && familyResponse!= null && familyResponse.getData() != null &&
                familyResponse.getData().getFontFamily() != null && getFamilyCount(familyResponse) > 0) {
            logDebug();
            for (int i =0;i<deletedFonts.size();i++) {

                int deletedCatalogId = deletedFonts.get(i).getCatalogId();
                // A deleted catalog with no font list has nothing to match and is skipped.
                if (deletedFonts.get(i).getFontList() == null || deletedFonts.get(i).getFontList().size() <= 0) {
                    logDebug();
                    continue;
                }


                boolean isFamilyFound = false;
                int textFamilyIndex = -1;
                for (int j = 0; j < getFamilyCount(familyResponse);j++) {
                    int apiCatalogId = getFamilyAt(familyResponse, j).getCatalogId();
                    // The inner loop covers every family, so the local-font index is known by the
                    // time the fallback below needs it.
                    if(apiCatalogId==17122018)
                        textFamilyIndex = j;

                    if(deletedCatalogId==apiCatalogId) {
                        isFamilyFound = true;
                        for (int k = 0; k < deletedFonts.get(i).getFontList().size(); k++) {

                            if (deletedFonts.get(i).getFontList().get(k) == null ||
                                    deletedFonts.get(i).getFontList().get(k).getFontId() == null) {
                                logDebug();
                                continue;
                            }

                            int deletedFontId = deletedFonts.get(i).getFontList().get(k).getFontId();
                            for (int l = 0; l < getFamilyAt(familyResponse, j).getFontList().size(); l++) {

                                if (getFamilyAt(familyResponse, j).getFontList().get(l) == null ||
                                        getFamilyAt(familyResponse, j).getFontList().get(l).getFontId() == null ||
                                        getFamilyAt(familyResponse, j).getFontList().get(l).getFontUrl() == null ||
                                        getFamilyAt(familyResponse, j).getFontList().get(l).getFontUrl().isEmpty()) {
                                    logDebug();
                                    continue;
                                }


                                int apiFontId = getFamilyAt(familyResponse, j).getFontList().get(l).getFontId();
                                String url = getFamilyAt(familyResponse, j).getFontList().get(l).getFontUrl();
                                // Only the first cached font with this id is handled: the loop
                                // breaks whether or not its file existed.
                                if (deletedFontId == apiFontId) {
                                    logDebug();

                                    if (fileManager != null && fileManager.exists(url.replace("file://", ""))) {
                                        fileManager.delete(url.replace("file://", ""));
                                        logDebug();
                                        deletedList.add(deletedFonts.get(i).getFontList().get(k));
                                        break;
                                    } else {
                                        logDebug();
                                        break;
                                    }

                                }

                            }
                        }
                    }


                }

                // The deleted catalog is not in the local catalog, so its fonts are looked up by
                // file name among the downloaded fonts instead.
                if (!isFamilyFound) {
                    String deleteFontPath = "";
                    logDebug();
                    logDebug();
                    for (int k = 0; k < deletedFonts.get(i).getFontList().size(); k++) {
                        if (deletedFonts.get(i).getFontList().get(k) == null ||
                                deletedFonts.get(i).getFontList().get(k).getFontId() == null) {
                            logDebug();
                            continue;
                        }

                        deleteFontPath = deletedFonts.get(i).getFontList().get(k).getFontFile();

                        // Without a local-font catalog there is nothing to match by file name, so
                        // each font is skipped.
                        if(textFamilyIndex==-1){
                            logDebug();
                            continue;
                        }


                        for (int j = 0; j < getFamilyAt(familyResponse, textFamilyIndex).getFontList().size(); j++) {
                            if (getFamilyAt(familyResponse, textFamilyIndex).getFontList().get(j) == null ||
                                    getFamilyAt(familyResponse, textFamilyIndex).getFontList().get(j).getFontFile() == null ||
                                    getFamilyAt(familyResponse, textFamilyIndex).getFontList().get(j).getFontFile().isEmpty()||
                                    getFamilyAt(familyResponse, textFamilyIndex).getFontList().get(j).getFontUrl() == null ||
                                    getFamilyAt(familyResponse, textFamilyIndex).getFontList().get(j).getFontUrl().isEmpty() ) {
                                logDebug();
                                continue;
                            }

                            String apiFontFile = getFamilyAt(familyResponse, textFamilyIndex).getFontList().get(j).getFontFile();
                            String url = getFamilyAt(familyResponse, textFamilyIndex).getFontList().get(j).getFontUrl();
                            if (deleteFontPath.equals(apiFontFile)) {
                                logDebug();

                                if (fileManager != null && fileManager.exists(url.replace("file://", ""))) {
                                    fileManager.delete(url.replace("file://", ""));
                                    logDebug();
                                    deletedList.add(deletedFonts.get(i).getFontList().get(k));
                                    break;
                                } else {
                                    logDebug();
                                    break;
                                }

                            }

                        }
                    }
                }
            }

            //remove items from catalog.
            if(deletedList.size()>0){
                // Each recorded font is removed from every catalog, matching by id or by file
                // name, and each catalog that loses an entry is marked corrupted.
                for (FontItem deletedItem : deletedList) {
                    if(deletedItem!=null){
                        Iterator<FontCatalog> catalogIterator = familyResponse.getData().getFontFamily().iterator();
                        while (catalogIterator.hasNext()) {
                            FontCatalog fontCat = catalogIterator.next();
                            Iterator<FontItem> itemIterator = fontCat.getFontList().iterator();
                            while (itemIterator.hasNext()) {
                                FontItem item = itemIterator.next();
                                if(item!=null && item.getFontId()!=null && deletedItem.getFontId()!=null
                                        && deletedItem.getFontId().equals(item.getFontId())){
                                    deletedItem.toString();
                                    logDebug();
                                    itemIterator.remove();
                                    fontCat.setCorruptedCatalog(true);
                                    // Skips the file-name test for an item already removed, since
                                    // calling remove twice on one element makes the iterator
                                    // throw.
                                    continue;
                                }
                                if(item!=null && item.getFontFile()!=null && deletedItem.getFontFile()!=null
                                        && deletedItem.getFontFile().equals(item.getFontFile())){
                                    deletedItem.toString();
                                    logDebug();
                                    itemIterator.remove();
                                    fontCat.setCorruptedCatalog(true);
                                }
                            }

                            // A catalog left with no fonts is removed entirely.
                            if(fontCat.getFontList().size()==0){
                                fontCat.toString();
                                logDebug();
                                catalogIterator.remove();
                            }

                        }
                    }
                }

                // Saved only when something was removed; otherwise the cache stays untouched.
                FontCache.getInstance().saveJson(getGson().toJson(familyResponse));
            }

        }else{
            logDebug();
        }
    }


    /**
     * Posts an empty JSON object to fontListUrl without headers, and the success and error
     * listeners both receive this manager. The request is dropped if the context is no longer
     * alive.
     */
    private void sendSessionRequest() {
        final String url = FontManager.getInstance().fontListUrl;

        logDebug();
        final String SESSION_DATA = "{}";
        JsonRequest<SessionResponse2> request = new JsonRequest<SessionResponse2>(
                Request.Method.POST,
                FontManager.getInstance().fontListUrl,
                SESSION_DATA,
                SessionResponse2.class,
                /* headers */
               null,
                /* success listener */
                new SessionSuccessListener(this),
                /* error listener */
                new SessionErrorListener(this)

        );


        if (!ActivityUtils.isAlive(context))
            return;

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }
}
