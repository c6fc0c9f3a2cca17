/*
 * Shows font catalogs in a two-column grid and downloads the font files of a catalog the user
 * taps. fetchFontFamilies and downloadFont both POST JSON with a bearer token kept in FontManager.
 * When that token is missing, they first call fetchSessionToken, whose flag picks which of the two
 * to resume. New catalogs are appended to fontFamilies, the list the adapter shows. A download
 * sets isDownloading, counts finished files against totalFontCount and reports progress through
 * updateProgress. onAttach and onCreate must run before onCreateView and onViewCreated, which use
 * the stored activity and the bound views.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShapeConfig extends BaseFragment implements ItemClickListener {

    public static String TAG = "ObFontFreeFragment";

    /**
     * Backing list of the grid adapter, handed to FontCategoryAdapter in onViewCreated. It grows
     * only by appends in fetchFontFamilies and is emptied by clearReferences, so existing row
     * positions stay stable for notifyItemRangeInserted.
     */
    public ArrayList<FontCatalog> fontFamilies = new ArrayList<>();
    public Activity activity;

    public RecyclerView fontListView;
    public RelativeLayout emptyView, errorView;
    public ProgressBar errorProgressBar;
    public FontCategoryAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;

    public FileManager fontFileStorage;

    /**
     * downloadedCount counts files that are ready in the current download, failedCount counts
     * every result reported to onFontFileReady, and totalFontCount is the number of files in the
     * catalog. downloadFont resets the first two and sets the third.
     */
    public int downloadedCount = 0;
    public int totalFontCount = 0;
    public int failedCount = 0;
    /**
     * Sent as the isFree filter of each catalog list request; clearReferences sets it to 0.
     */
    public int isFree = 1;
    public RelativeLayout rootView;

    public FontCatalog selectedFont;
    public ArrayList<FontItem> fontList = new ArrayList<>();
    public ArrayList<String> fontFilePaths = new ArrayList<>();

    public TextView downloadProgressText;
    public ProgressBar downloadProgressBar;
    /**
     * Highest overall percentage shown so far; updateProgress drops values that are not above it.
     * downloadFont resets it to 0.
     */
    public int lastProgress = 0;

    /**
     * While true, taps on catalogs are ignored. downloadFont sets it; onDownloadFailed clears it,
     * and so does updateProgress when no files are counted and a dialog is showing.
     */
    public boolean isDownloading = false;
    /**
     * Holds either the ad dialog built in downloadFont or the ProgressDialog made by the
     * three-argument showSnackbar, which closes any other showing dialog before creating its own.
     */
    public AlertDialog progressDialog;
    /**
     * Allows only one new session request in response to a 400 status; each successful list or
     * download response clears it.
     */
    private boolean sessionRetried;

    /**
     * Called from both onDestroy and onDetach. Each field is checked before it is cleared, so the
     * second call finds the lists already null and skips them.
     */
    public final void clearReferences() {
        if (this.activity != null) {
            this.activity = null;
        }
        if (this.fontFileStorage != null) {
            this.fontFileStorage = null;
        }
        if (this.TAG != null) {
            this.TAG = null;
        }
        if (this.downloadedCount != 0) {
            this.downloadedCount = 0;
        }
        if (this.totalFontCount != 0) {
            this.totalFontCount = 0;
        }
        if (this.failedCount != 0) {
            this.failedCount = 0;
        }
        if (this.isFree != 0) {
            this.isFree = 0;
        }
        if (this.selectedFont != null) {
            this.selectedFont = null;
        }
        if (this.fontList != null) {
            this.fontList.clear();
            this.fontList = null;
        }
        if (this.fontFilePaths != null) {
            this.fontFilePaths.clear();
            this.fontFilePaths = null;
        }
        if (this.fontFamilies != null) {
            this.fontFamilies.clear();
            this.fontFamilies = null;
        }
    }

    /**
     * Tap handler set on the adapter in onViewCreated. Taps during a download and null items are
     * ignored. The cached JSON is parsed again on every tap rather than kept. When no usable match
     * is found, downloadFont is called with the tapped catalog's id.
     */
    @Override
    public void onIndexedResult(int _position, Object _item) {
        Log.i(TAG, "onItemClick: ");

        if (!isDownloading) {
            if (_item != null) {
                selectedFont = (FontCatalog) _item;
                int catalogId = selectedFont.getCatalogId();
                String jsonFontList = FontCache.getInstance().getJson();
                FontFamilyResponse fontFamilyResponse = FontManager.getInstance().getGson().fromJson(jsonFontList, FontFamilyResponse.class);

                // A catalog counts as present only if it is stored and not corrupted
                boolean catalogExists = false;
                // A missing or empty cache fails these checks and leaves catalogExists false, so
                // the catalog is downloaded.
                if (fontFamilyResponse != null && fontFamilyResponse.getData() != null && fontFamilyResponse.getData().getFontFamily() != null && StringUtils.countOf(fontFamilyResponse) > 0) {
                    for (FontCatalog catalog : fontFamilyResponse.getData().getFontFamily()) {
                        if (catalog.getCatalogId() == catalogId) {
                            if (!catalog.getCorruptedCatalog()) {
                                catalogExists = true;
                                break;
                            }
                        }
                    }
                }

                if (!catalogExists) {
                    downloadFont(selectedFont.getCatalogId());
                } else {
                    showSnackbar(R.string.ob_font_err_font_family_already_exist);
                }
            }
        } else {
            BitmapUtils.logDebug();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity comes from BaseFragment. onCreate passes it to FileManager, so it must be
        // stored here first.
        this.activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // File helper that downloadFont uses to create folders and to test and copy font files.
        // While it is null, downloadFont handles no files at all.
        fontFileStorage = new FileManager(this.activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_font_category_fragment, container, false);
        rootView= view.findViewById(ViewIds2.rootView);
        swipeRefresh = view.findViewById(ViewIds2.swipeRefresh);
        // Pull-to-refresh is enabled only when FontManager's ignoreCache is set.
        swipeRefresh.setEnabled(FontManager.getInstance().ignoreCache);

        fontListView = view.findViewById(ViewIds2.listAllFont);
        errorView = view.findViewById(ViewIds2.errorView);
        emptyView = view.findViewById(ViewIds2.emptyView);
        errorProgressBar = view.findViewById(ViewIds2.errorProgressBar);
        TextView labelError = view.findViewById(ViewIds2.labelError);

        labelError.setText(String.format(getString(R.string.ob_font_err_error_list), getString(R.string.app_name)));
        // Two columns with vertical scrolling; the adapter is attached later, in onViewCreated.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false);
        fontListView.setLayoutManager(gridLayoutManager);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BitmapUtils.logDebug();
        clearReferences();
    }

    @Override
    public void onDestroyView() {
        // The adapter, listeners and views are dropped so the grid, its adapter and this fragment
        // stop referencing each other once the view is gone.
        super.onDestroyView();
        BitmapUtils.logDebug();
        if (fontListView != null) {
            fontListView.setAdapter(null);
            fontListView = null;
        }
        if (adapter != null) {
            adapter.itemClickListener = null;
            adapter = null;
        }
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }
        if (emptyView != null) {
            emptyView = null;
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
        // The dialog was built on the activity, so it is dismissed here. The field is kept, and
        // later code checks isShowing before using it again.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BitmapUtils.logDebug();
        clearReferences();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Three colors for the refresh spinner.
        swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(activity, R.color.obFontColorStart),
                ContextCompat.getColor(activity, R.color.colorAccent),
                ContextCompat.getColor(activity, R.color.obFontColorEnd));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchFontFamilies();
            }
        });
        // A tap on the error view shows its progress bar and retries; showErrorState hides the bar
        // again if the request fails.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorProgressBar.setVisibility(View.VISIBLE);
                fetchFontFamilies();
            }
        });

        // The adapter and this fragment share the fontFamilies object, so rows appended in
        // fetchFontFamilies appear after notifyItemRangeInserted. The first fetch starts only
        // after the views and the adapter are in place.
        adapter = new FontCategoryAdapter(activity, new GlideImageLoader(this.activity.getApplicationContext()), fontFamilies);
        adapter.itemClickListener = ShapeConfig.this;
        fontListView.setAdapter(adapter);
        fetchFontFamilies();
    }

    /**
     * Requests a session token by POSTing an empty JSON object to fontListUrl without headers.
     * flag 1 resumes fetchFontFamilies, flag 2 resumes downloadFont(categoryId), and any other
     * value only stores the token. The token is stored and used only when a FontManager listener
     * is set. An empty token shows the error view; a network error shows the error view plus a
     * snackbar.
     */
    public final void fetchSessionToken(int flag, int categoryId) {
        BitmapUtils.logDebug();

        JsonRequest<SessionResponse2> request = new JsonRequest<>(Request.Method.POST, FontManager.getInstance().fontListUrl, "{}",
                SessionResponse2.class, null,
                response1 -> {
                    // Responses can arrive after the fragment is gone; nothing runs then,
                    // including the resumed request.
                    if (BitmapUtils.isActivityAlive(activity) && isAdded() && response1 != null && response1.getResponse() != null && response1.getResponse().getSessionToken() != null) {
                        String sessionToken = response1.getResponse().getSessionToken();
                        BitmapUtils.logDebug();
                        if (sessionToken != null && !sessionToken.isEmpty()) {
                            if (FontManager.getInstance().listener != null) {
                                FontManager.getInstance().accessToken=("" + sessionToken);
                                ((FontListener) FontManager.getInstance().listener).saveSessionToken(sessionToken);
                                if (flag == 1) {
                                    fetchFontFamilies();
                                } else if (flag == 2) {
                                    downloadFont(categoryId);
                                }
                            }
                        } else {
                            showErrorState();
                        }
                    }

                }, error -> {
        BitmapUtils.logDebug();
        if (BitmapUtils.isActivityAlive(activity) && isAdded()) {
            showErrorState();
            String errorMessage = BitmapUtils.getVolleyErrorMessage(error, activity);
            showSnackbar(errorMessage);
        }
    });
        if (BitmapUtils.isActivityAlive(activity) && isAdded()) {

            request.setShouldCache(false);
            // 60-second timeout with one retry; the list and download requests use the same
            // policy.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance(activity).getRequestQueue().add(request);
        }
    }

    public final void fetchFontFamilies() {
        // The list request is sent to the address held in FontManager's appKey; the same string is
        // stored in the api_name param below.
        String fontListUrl = FontManager.getInstance().appKey;
        String accessToken = FontManager.getInstance().accessToken;

        // A missing or empty token goes through fetchSessionToken with flag 1, which calls this
        // method again once a token arrives.
        if (accessToken == null || accessToken.isEmpty()) {
            fetchSessionToken(1, 0);
        } else {
            // Create the request object for the font family
            FontRequest fontRequest = new FontRequest();
            fontRequest.setSubCategoryId(FontManager.getInstance().getLimit());
            fontRequest.setIsFree(isFree);
            String requestJson1 = FontManager.getInstance().getGson().toJson(fontRequest, FontRequest.class);

            BitmapUtils.logDebug();

            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }

            BitmapUtils.logDebug();

            JsonRequest<FontFamilyResponse> request = new JsonRequest<>(Request.Method.POST, fontListUrl, requestJson1,
                    FontFamilyResponse.class, GetHeaders(accessToken),
                    response -> {
                        // Any successful response re-arms the single retry used for a 400 status.
                        sessionRetried = false;

                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        if (BitmapUtils.isActivityAlive(activity) && isAdded()) {
                            if (response.getData() != null && response.getData().getFontFamily() != null && StringUtils.countOf(response) > 0) {
                                BitmapUtils.logDebug();
                                int itemsInserted = 0;
                                ArrayList<FontCatalog> catalogs = response.getData().getFontFamily();

                                // Snapshot of the list before appending. Example: with ids 1, 2, 3
                                // already shown and a response of 2, 3, 4, 5, ids 4 and 5 are
                                // appended and itemsInserted ends at 2.
                                ArrayList<FontCatalog> tempFonts = new ArrayList<>();
                                tempFonts.addAll(this.fontFamilies);
                                BitmapUtils.logDebug();

                                // Add only catalogs that are not listed yet
                                for (FontCatalog catalog : catalogs) {
                                    int catalogId = catalog.getCatalogId();
                                    boolean bolExisit = false;
                                    for (FontCatalog temp : tempFonts) {
                                        if (temp != null && temp.getCatalogId() == catalogId) {
                                            bolExisit = true;
                                        }
                                    }
                                    if (!bolExisit) {
                                        fontFamilies.add(catalog);
                                        itemsInserted++;
                                    }
                                }

                                if (itemsInserted > 0 && adapter != null) {

                                    // New rows are the tail of the list. Example: with 9 items
                                    // after 3 inserts, positions 6 to 8 are announced.
                                    adapter.notifyItemRangeInserted(fontFamilies.size() - itemsInserted, itemsInserted);
                                    BitmapUtils.logDebug();
                                }

                            }

                            // With items present, both helpers hide the error, empty and progress
                            // views; with none, the empty view is shown. This also runs when the
                            // response held no catalogs.
                            if (fontFamilies.size() > 0) {
                                showErrorState();
                                showEmptyState();
                            } else {
                                BitmapUtils.logDebug();
                                if (fontFamilies.size() == 0) {
                                    showEmptyState();
                                }
                            }
                        }
                    }, error -> {
                BitmapUtils.logDebug();
                if (BitmapUtils.isActivityAlive(activity) && isAdded()) {
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                    }
                    // ApiError supplies the server status code and errCause; any other error type
                    // only shows the error view.
                    if (error instanceof ApiError) {
                        ApiError errorResponse = (ApiError) error;
                        BitmapUtils.logDebug();
                        boolean bolShowError = true;
                        // On 400 a new session token is requested and the list is refetched
                        // through flag 1, once until the next successful response; the error
                        // view is still shown meanwhile. On 401 errCause
                        // holds the replacement token, the fetch is retried at once, and no error
                        // is shown.
                        switch (errorResponse.getCode()) {
                            case 400:
                                if (!sessionRetried) {
                                    sessionRetried = true;
                                    fetchSessionToken(1, 0);
                                }
                                break;
                            case 401:
                                String newToken = errorResponse.getErrCause();
                                bolShowError = false;
                                // If errCause is empty on a 401, neither a retry nor the error
                                // view follows, and the list stays as it is.
                                if (newToken != null && !newToken.isEmpty()) {
                                    FontManager.getInstance().accessToken=("" + newToken);
                                    fetchFontFamilies();
                                }
                                break;
                        }
                        if (bolShowError) {
                            BitmapUtils.logDebug();
                            showErrorState();
                        }
                    } else {
                        BitmapUtils.getVolleyErrorMessage(error, activity);
                        BitmapUtils.logDebug();
                        showErrorState();
                    }
                }
            });

            if (BitmapUtils.isActivityAlive(activity) && isAdded()) {
                request.params.put("api_name", fontListUrl);
                request.params.put("request_json", requestJson1);
                request.setShouldCache(true);
                // Volley's invalidate with fullExpire false soft-expires the stored entry: a
                // cached response can be delivered and then refreshed from the network, so the
                // success callback may run twice. The catalogId check keeps the second run from
                // adding rows again.
                VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(request.getCacheKey(), false);
                request.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(request);
            }

        }
    }

    /**
     * Does nothing unless all three views exist, so after onDestroyView it has no effect. With
     * items present, it hides all three views.
     */
    private void showErrorState() {
        // Show the error view only when no font family is loaded
        if (errorView != null && errorProgressBar != null && emptyView != null) {
            if (fontFamilies == null || fontFamilies.size() == 0) {
                errorView.setVisibility(View.VISIBLE);
                errorProgressBar.setVisibility(View.GONE); // Hide the progress bar
                emptyView.setVisibility(View.GONE); // Hide the empty container
            } else {
                emptyView.setVisibility(View.GONE); // Hide the empty container
                errorView.setVisibility(View.GONE); // Hide the error view
                errorProgressBar.setVisibility(View.GONE); // Hide the progress bar
            }
        }
    }

    /**
     * Unlike showErrorState, the empty branch leaves errorProgressBar as it is.
     */
    private void showEmptyState() {
        // Show the empty view only when no font family is loaded
        if (errorView != null && errorProgressBar != null && emptyView != null) {
            if (fontFamilies == null || fontFamilies.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE); // Hide the error view
            } else {
                emptyView.setVisibility(View.GONE); // Hide the empty container
                errorView.setVisibility(View.GONE); // Hide the error view
                errorProgressBar.setVisibility(View.GONE); // Hide the progress bar
            }
        }
    }

    /**
     * Downloads every font file of one catalog. A missing token goes through fetchSessionToken
     * with flag 2 first. The request body holds only the catalog id; the response lists the files,
     * and each one is saved under fontDir/catalogId. isDownloading is set and lastProgress reset
     * before the request is sent.
     */
    public final void downloadFont(int categoryId) {
        String downloadURL = FontManager.getInstance().fontSyncUrl;
        String accessToken = FontManager.getInstance().accessToken;
        if (accessToken == null || accessToken.isEmpty()) {
            fetchSessionToken(2, categoryId);
        } else {
            FontRequest fontRequest = new FontRequest();
            fontRequest.setCatalogId(categoryId);
            String requestJson1 = FontManager.getInstance().getGson().toJson(fontRequest, FontRequest.class);

            BitmapUtils.logDebug();
            isDownloading = true;
            lastProgress = 0;
            // Picks how progress is shown. With autoSync on, busy off or no cached fonts, the
            // ProgressDialog from the three-argument showSnackbar is used. Otherwise a
            // non-cancelable dialog with a native ad and its own bar is built. updateProgress
            // tests the opposite condition to decide which one to update.
            if (FontManager.getInstance().autoSync || !FontManager.getInstance().busy || FontManager.getInstance().getCachedFonts().size() == 0) {
                showSnackbar(getString(R.string.ob_font_downloading), "", 0);
            } else {
                if (BitmapUtils.isActivityAlive(activity)) {
                    try {
                        @SuppressLint("InflateParams")
                        View dialogView = getLayoutInflater().inflate(R.layout.ob_font_download_native_ad_dialog, null);
                        // Initialize views
                        FrameLayout container = dialogView.findViewById(ViewIds2.adView_F);
                        downloadProgressBar = dialogView.findViewById(ViewIds2.progressBar);
                        downloadProgressText = dialogView.findViewById(ViewIds2.txtProgress);

                        AlertDialog.Builder builder;
                        // The themed builder is used from API level 21 (LOLLIPOP) on; older
                        // versions get the default style.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder = new AlertDialog.Builder(activity,R.style.obFontPickerAlertDialog);
                                   } else {
                            builder = new AlertDialog.Builder(activity);
                        }
                        if (AdManager2.getInstance() != null && !FontManager.getInstance().autoSync) {

                            if (BitmapUtils.isActivityAlive(activity)) {
                                AdManager2.getInstance().loadNativeAd(activity, container, 2, false, false);
                            }
                        }

                        builder.setCancelable(false);
                        builder.setView(dialogView);
                        progressDialog = builder.create();
                        progressDialog.show();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
            BitmapUtils.logDebug();
            JsonRequest<FontListResponse> request = new JsonRequest<>(Request.Method.POST, downloadURL, requestJson1, FontListResponse.class, GetHeaders(accessToken),
                    response -> {
                        sessionRetried = false;
                        BitmapUtils.logDebug();
                        // If the fragment went away while waiting, the download state is reset and
                        // a try-again message is attempted.
                        if (!BitmapUtils.isActivityAlive(activity) || !isAdded()) {
                            onDownloadFailed(true);
                            return;
                        }

                        if (response.getData() != null && response.getData().getFontList() != null && response.getData().getFontList().size() > 0) {

                            ArrayList<FontItem> fontItems = response.getData().getFontList();
                            // fontList is null after clearReferences, so it is refilled only while
                            // it exists.
                            if (this.fontList != null) {
                                this.fontList.clear();
                                this.fontList.addAll(fontItems);
                            }

                            // Counters restart for this catalog; onFontFileReady and
                            // updateProgress compare them against totalFontCount.
                            fontFilePaths.clear();
                            this.downloadedCount = 0;
                            this.failedCount = 0;

                            totalFontCount = fontItems.size();
                            for (FontItem fontItem : fontItems) {
                                int catalogId = fontItem.getCatalogId();
                                String fontUrl = fontItem.getFontUrl();
                                String fontFile = fontItem.getFontFile();
                                if (this.fontFileStorage != null) {
                                    // Spaces in the URL become %20 before downloading; other
                                    // characters are passed as given.
                                    String url = fontUrl.replace(" ", "%20");
                                    String fontPath = FontManager.fontDir + "/" + catalogId;
                                    // The file name from the response must resolve to a path
                                    // inside the catalog folder. Otherwise the file is reported
                                    // through onFontFileReady(false) and skipped.
                                    if (!isWithinDir(fontPath, fontFile)) {
                                        onFontFileReady(false);
                                        continue;
                                    }
                                    this.fontFileStorage.ensureDir(fontPath);
                                    // A file already in the catalog folder counts as done at once,
                                    // with full progress.
                                    boolean fileExists = this.fontFileStorage.fileExists(fontPath + "/" + fontFile);
                                    BitmapUtils.logDebug();
                                    BitmapUtils.logDebug();
                                    BitmapUtils.logDebug();
                                    BitmapUtils.logDebug();
                                    if (!fileExists) {
                                        // Reuse a copy from the font root folder if one is there
                                        boolean fontRootExists = this.fontFileStorage.dirExists(FontManager.fontRoot);
                                        if (fontRootExists) {
                                            boolean rootFontExists = this.fontFileStorage.fileExists(FontManager.fontRoot + "/" + fontFile);
                                            if (rootFontExists) {
                                                String sourcePath = FontManager.fontRoot + "/" + fontFile;
                                                String dstPath = fontPath + "/" + fontFile;
                                                // The root copy is moved: the source is deleted only
                                                // after a successful copy. Success is judged by
                                                // whether the destination file exists, not by the
                                                // copy result; if the file is not there, the file is
                                                // downloaded instead.
                                                boolean copied = this.fontFileStorage.copyFile(sourcePath, dstPath);
                                                if (copied) {
                                                    File fileSource = new File(sourcePath);
                                                    boolean deleted = fileSource.delete();
                                                }
                                                boolean isFile = this.fontFileStorage.fileExists(fontPath + "/" + fontFile);
                                                if (isFile) {
                                                    BitmapUtils.logDebug();
                                                    updateProgress(100);
                                                    onFontFileReady(true);
                                                    String fontFilePath = FontManager.fontRoot + "/" + fontFile;
                                                    fontFilePaths.add(BitmapUtils.toFileUri(fontFilePath));
                                                    continue;
                                                } else {
                                                    BitmapUtils.logDebug();
                                                }

                                            }
                                        }
                                        // Otherwise the file is fetched from the network. Every
                                        // listener is given this fragment, and DownloadCallback
                                        // also gets the catalog folder and file name.
                                        DownloadRequestBuilder fileRequest = new DownloadRequestBuilder(url, fontPath, fontFile);

                                        DownloadRequest requestNew = new DownloadRequest(fileRequest);
                                        CompleteListener completeListener = new CompleteListener(this);
                                        requestNew.onStartOrResumeListener = completeListener;
                                        ErrorLoggingCallback errorLoggingCallback = new ErrorLoggingCallback(this);
                                        requestNew.onPauseListener = errorLoggingCallback;
                                        FailListener failListener = new FailListener(this);
                                        requestNew.onCancelListener = failListener;
                                        ProgressListener progressListener = new PaidFontProgressListener(this);
                                        requestNew.onProgressListener = progressListener;
                                        DownloadCallback callback = new DownloadCallback(this, fontPath, fontFile);
                                        requestNew.start(callback);
                                    } else {
                                        BitmapUtils.logDebug();
                                        updateProgress(100);
                                        onFontFileReady(true);
                                    }
                                }
                            }
                        } else {
                            // An empty file list ends the download with the try-again message.
                            onDownloadFailed(true);
                        }

                    }, error -> {
                BitmapUtils.logDebug();
                if (BitmapUtils.isActivityAlive(activity) && isAdded()) {
                    boolean isError = true;
                    // This runs before the status is checked, so the dialog is closed and
                    // isDownloading cleared before any retry below starts a new download.
                    onDownloadFailed(isError);
                    if (error instanceof ApiError) {
                        ApiError appError = (ApiError) error;
                        BitmapUtils.logDebug();
                        switch (appError.getCode()) {
                            case 401:
                                String newToken = appError.getErrCause();
                                isError = false;
                                // On a 401 with a token in errCause, that token replaces the
                                // stored one and the same catalog is requested again.
                                if (newToken != null && !newToken.isEmpty()) {
                                    FontManager.getInstance().accessToken=("" + newToken);
                                    downloadFont(categoryId);
                                }
                                break;
                            // On 400 a fresh session token is fetched, and flag 2 makes it restart
                            // this download, once until the next successful response.
                            case 400:
                                if (!sessionRetried) {
                                    sessionRetried = true;
                                    fetchSessionToken(2, categoryId);
                                }
                                break;
                        }
                        // For a 400 and other codes, the error view and the server message are
                        // shown; a 401 skips both.
                        if (isError) {
                            BitmapUtils.logDebug();
                            showErrorState();
                            showSnackbar(appError.getMessage());
                        }
                    } else {
                        String errorMessage = BitmapUtils.getVolleyErrorMessage(error, activity);
                        BitmapUtils.logDebug();
                        showErrorState();
                        showSnackbar(errorMessage);
                    }
                }
            });

            if (BitmapUtils.isActivityAlive(activity) && isAdded()) {
                request.setShouldCache(false);
                request.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(request);
            }
        }
    }

    /**
     * Checks that a file name stays inside the folder. Both paths are made canonical, so "." and
     * ".." parts and links are resolved before comparing. Example: dir fonts/7 with a.ttf gives
     * fonts/7/a.ttf and passes, while ../8/a.ttf gives fonts/8/a.ttf and fails. The added
     * separator keeps fonts/70 from counting as inside fonts/7. Null or empty names and
     * canonicalization errors return false.
     */
    private static boolean isWithinDir(String dir, String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return false;
        }
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Bearer authorization header shared by the list and download requests.
     */
    private Map<String, String> GetHeaders(String accessToken) {
        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "Bearer " + accessToken);
        return params;
    }

    /**
     * Snackbars anchor on the grid, so nothing shows once onDestroyView has cleared fontListView;
     * exceptions are printed, not thrown.
     */
    private void showSnackbar(String text) {
        try {
            if (fontListView != null && BitmapUtils.isActivityAlive(activity)) {
                Snackbar.make(fontListView, text, Snackbar.LENGTH_SHORT).show();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public final void showSnackbar(int resourceId) {
        try {
            if (fontListView != null && BitmapUtils.isActivityAlive(activity)) {
                Snackbar.make(fontListView, getString(resourceId), Snackbar.LENGTH_SHORT).show();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Ends a download without success. It hides the progress bar, closes a showing dialog, shows
     * try-again when isError is set, and lets taps start a new download.
     */
    public final void onDownloadFailed(boolean isError) {
        BitmapUtils.logDebug();
        hideProgressBar();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (isError) {
            showSnackbar(R.string.ob_font_err_try_again);
        }
        isDownloading = false;
    }

    /**
     * Called once per file. downloadedCount counts successes; failedCount counts every call of
     * either kind. Example with 3 files, all ready: the third call brings downloadedCount to 3,
     * starts the sync job and shows the success snackbar. failedCount also reaches 3, but it
     * equals downloadedCount, so no failure follows. With one failure in any order,
     * downloadedCount ends at 2 and failedCount at 3, so onDownloadFailed runs.
     */
    public final void onFontFileReady(boolean isSuccess) {
        if (isSuccess) {
            downloadedCount++;
            if (totalFontCount == downloadedCount) {
                BitmapUtils.logDebug();
                FontCatalogSyncTask task = new FontCatalogSyncTask(ShapeConfig.this);
                FontSyncCallback callback = new FontSyncCallback(ShapeConfig.this);
                // The job receives a task and a callback that both reference this fragment; it is
                // started only once all files are in place.
                BackgroundJob callback1 = new BackgroundJob<>();
                callback1.task = task;
                callback1.callback = callback;
                callback1.executor = null;
                callback1.execute();

                showSnackbar(R.string.ob_font_download_success);
            }
        }

        failedCount++;
        if (failedCount == totalFontCount && totalFontCount != downloadedCount) {
            boolean isError = true;
            onDownloadFailed(isError);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updateProgress(int progress) {

        // Overall progress across all font files of the catalog
        int totalProgress = 0;
        // With no files counted, a showing dialog is closed and the download reset instead of
        // dividing by zero.
        if (totalFontCount != 0) {
            // The file in progress counts as file downloadedCount + 1 of totalFontCount, scaled by
            // its percent. Example: 4 files, 1 done, progress 50 gives (2 × 50 × 100) / 400 = 25.
            // Integer division rounds down.
            totalProgress = ((downloadedCount + 1) * progress * 100) / (totalFontCount * 100);
            BitmapUtils.logDebug();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                showSnackbar(R.string.ob_font_err_try_again);
                isDownloading = false;
            }
            return;
        }
        // Values not above lastProgress are dropped, so the shown progress only rises.
        if (totalProgress > lastProgress) {
            // Same condition that selects the ad dialog in downloadFont. Its bar and text are
            // updated when they exist; otherwise the ProgressDialog is used.
            if (!FontManager.getInstance().autoSync && FontManager.getInstance().busy && FontManager.getInstance().getCachedFonts().size() != 0) {
                if (downloadProgressBar != null && downloadProgressText != null) {
                    // Update the ProgressBar and TextView

                    lastProgress = totalProgress;
                    downloadProgressBar.setProgress(totalProgress);
                    downloadProgressText.setText(totalProgress + "%");
                } else {
                    lastProgress = totalProgress;
                    BitmapUtils.logDebug();
                    showSnackbar(getString(R.string.ob_font_downloading), "", totalProgress);
                }
            } else {
                lastProgress = totalProgress;
                BitmapUtils.logDebug();
                showSnackbar(getString(R.string.ob_font_downloading), "", totalProgress);
            }

        }

    }

    /**
     * Shows (or updates) a download progress dialog with the given title, message and percentage;
     * used when the dialog with the ad and its own progress bar is not available.
     */
    public final void showSnackbar(String title, String message, int progress) {
        try {
            if (!BitmapUtils.isActivityAlive(activity) || !isAdded()) {
                return;
            }
            // An open ProgressDialog only moves to the new percentage; its title and message stay
            // as they were when it was created.
            if (progressDialog instanceof android.app.ProgressDialog && progressDialog.isShowing()) {
                ((android.app.ProgressDialog) progressDialog).setProgress(progress);
                return;
            }
            // Any other open dialog, such as the ad dialog, is closed before the new
            // ProgressDialog replaces it in progressDialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            android.app.ProgressDialog dialog = new android.app.ProgressDialog(activity, R.style.obFontPickerProgressDialog);
            dialog.setTitle(title);
            if (message != null && !message.isEmpty()) {
                dialog.setMessage(message);
            }
            dialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(100);
            dialog.setCancelable(false);
            dialog.show();
            // Progress is set after show. With max at 100, the values are percentages.
            dialog.setProgress(progress);
            progressDialog = dialog;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
