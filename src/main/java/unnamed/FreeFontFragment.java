/*
 * Shows a two-column grid of font families fetched from the server and downloads every font of the
 * family the user taps. fetchFontFamilies and downloadFontFamily both POST through the shared
 * Volley queue with a bearer token kept in FontManager. When no token is stored or the server
 * rejects one, fetchSessionToken gets a new token and re-runs the pending call chosen by a numeric
 * focus code. Download results flow through the counter fields into onFontDownloaded and
 * updateProgress. The downloading flag blocks new taps until onDownloadFailed clears it.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registered as the adapter's ItemClickListener, so a tap on a grid cell arrives in
 * onIndexedResult with the tapped FontCatalog.
 */
public class FreeFontFragment extends BaseFragment implements ItemClickListener {

    /*Class name for log tag*/
    public static String logTag = "ObFontFreeFragment";

    /*View variables*/
    public RelativeLayout rootLayout, errorLayout, emptyLayout;
    /**
     * Spinner inside the error layout. A tap on the error layout shows it while the list reloads,
     * and showErrorState hides it again.
     */
    public ProgressBar errorProgress;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;

    public Activity activity;

    /*List Items*/
    public ArrayList<FontItem> fontItems = new ArrayList<>();
    /**
     * Family last tapped in onIndexedResult. It is set before that family's download starts and
     * cleared in clearState.
     */
    public FontCatalog selectedFamily;

    /*Adapter and list*/
    public FontCategoryAdapter adapter;
    /**
     * Handed to the adapter at creation. addAll appends new families here and then notifies the
     * adapter of the inserted range.
     */
    public ArrayList<FontCatalog> fontFamilies = new ArrayList<>();
    /**
     * Cleared at the start of each family's response. Fonts moved out of the old fontRoot folder
     * are recorded here by their fontRoot path.
     */
    public ArrayList<String> downloadedPaths = new ArrayList<>();

    /*Progress dialog and values*/
    public AlertDialog progressDialog;
    /**
     * Progress views of the ad dialog, set when that dialog is inflated. updateProgress falls back
     * to showProgressDialog while they are null.
     */
    public ProgressBar downloadProgressBar;
    public TextView downloadProgressText;
    /**
     * Counters for the current family. totalCount is the number of fonts in the response,
     * downloadedCount is the fonts available so far, and finishedCount is the fonts settled either
     * way. onFontDownloaded compares them to detect the end of the family.
     */
    public int downloadedCount = 0, totalCount = 0, finishedCount = 0;

    /*State and behaviour flags*/
    /*state of premium changed after onCreateView() or not*/
    public boolean lastPremium = false;
    /**
     * Highest percentage shown so far, reset to 0 for each family. updateProgress ignores any
     * value not above it, so the bar never moves backwards.
     */
    public int lastProgress = 0;
    /**
     * Set at the start of downloadFontFamily and cleared in onDownloadFailed. onIndexedResult
     * ignores taps while it is true.
     */
    public boolean downloading = false;
    /**
     * Allows one token refresh per run of 400 errors. It is set when a 400 triggers
     * fetchSessionToken and cleared by the next successful response of either request.
     */
    private boolean sessionRetried;

    /*File manager object*/
    public FileManager fileManager;

    /**
     * Takes the activity from the inherited baseActivity field rather than from the context
     * argument. Later code checks it with isValidActivity before use.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //  Get Fragment Activity
        activity = baseActivity;

    }

    /**
     * Runs after onAttach, so activity is already set when the FileManager is built from it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fileManager = new FileManager(activity);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_font_category_fragment, container, false);
        //  Initialize view Variables
        rootLayout = view.findViewById(ViewIds2.rootView);
        swipeRefresh = view.findViewById(ViewIds2.swipeRefresh);
        // Pull-to-refresh is enabled only when FontManager's ignoreCache flag is set. A tap on the
        // error layout reloads the list either way.
        swipeRefresh.setEnabled(FontManager.getInstance().ignoreCache);
        recyclerView = view.findViewById(ViewIds2.listAllFont);
        errorLayout = view.findViewById(ViewIds2.errorView);
        emptyLayout = view.findViewById(ViewIds2.emptyView);
        errorProgress = view.findViewById(ViewIds2.errorProgressBar);
        TextView labelError = view.findViewById(ViewIds2.labelError);

        // The error text is a format string filled with the app name.
        labelError.setText(String.format(getString(R.string.ob_font_err_error_list), getString(R.string.app_name)));
        //  Initialize the Recycler View
        GridLayoutManager manager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        return view;
    }

    /*Set listeners for swipe refresh empty and error layouts*/
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //  Initialize resources
        swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(activity, R.color.obFontColorStart),
                ContextCompat.getColor(activity, R.color.colorAccent),
                ContextCompat.getColor(activity, R.color.obFontColorEnd)
        );
        // Pull-to-refresh and a tap on the error layout both re-run fetchFontFamilies. addAll
        // skips catalog ids already listed, so a reload only appends new families.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchFontFamilies();
            }
        });
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorProgress.setVisibility(View.VISIBLE);
                fetchFontFamilies();
            }
        });

        // The adapter, its click listener and the first fetch are set up only after every view
        // exists. onDestroyView undoes the adapter and listener links.
        adapter = new FontCategoryAdapter(activity, new GlideImageLoader(activity.getApplicationContext()), fontFamilies);
        //  Set Adapter on view
        adapter.itemClickListener = this;
        recyclerView.setAdapter(adapter);
        //  Retrieve the list of Font Families
        fetchFontFamilies();
    }

    /**
     * Redraws every item when FontManager's autoSync flag differs from the value seen last time.
     * lastPremium starts false, so the first resume with autoSync set redraws once.
     */
    @Override
    public void onResume() {
        super.onResume();
        //  Refresh adapter if required
        if (lastPremium != FontManager.getInstance().autoSync) {
            lastPremium = FontManager.getInstance().autoSync;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    // Finally when the fragment is not active
    @Override
    public void onDestroyView() {
        // Drops listeners and view references. Volley replies that arrive later then find null
        // views, and showErrorState, showEmptyState and showSnackbar check for those nulls and do
        // nothing.
        super.onDestroyView();
        BitmapUtils.logDebug();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (adapter != null) {
            adapter.itemClickListener = null;
            adapter = null;
        }
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }
        if (emptyLayout != null) {
            emptyLayout = null;
        }
        if (errorLayout != null) {
            errorLayout.setOnClickListener(null);
            errorLayout = null;
        }
        if (errorProgress != null) {
            errorProgress = null;
        }
        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }

        // The dialog is dismissed but stays referenced. showProgressDialog and onDownloadFailed
        // act on it only while it is showing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /* Releases the references and lists held by this fragment*/
    public final void clearState() {
        //  Release this object for garbage collection
        if (activity != null) {
            activity = null;
        }
        if (fileManager != null) {
            fileManager = null;
        }
        // logTag is static, so clearing it affects every instance of this class, not just this
        // fragment.
        if (logTag != null) {
            logTag = null;
        }
        if (downloadedCount != 0) {
            downloadedCount = 0;
        }
        if (totalCount != 0) {
            totalCount = 0;
        }
        if (finishedCount != 0) {
            finishedCount = 0;
        }
        if (selectedFamily != null) {
            selectedFamily = null;
        }
        if (fontItems != null) {
            fontItems.clear();
            fontItems = null;
        }
        if (downloadedPaths != null) {
            downloadedPaths.clear();
            downloadedPaths = null;
        }
        // After this the lists are null. The Volley replies check isAdded before they reach addAll
        // or the size checks.
        if (fontFamilies != null) {
            fontFamilies.clear();
            fontFamilies = null;
        }
    }

    //  Cleanup the unused objects
    @Override
    public void onDestroy() {
        super.onDestroy();
        BitmapUtils.logDebug();
        clearState();
    }

    /**
     * clearState runs here as well as in onDestroy. When it has already run, its null and zero
     * checks leave nothing more to do.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        BitmapUtils.logDebug();
        clearState();
    }

    /*Show error message if the list is empty*/
    public static void showErrorState(final FreeFontFragment fragment) {
        // Static helper that takes the fragment and returns at once after onDestroyView has nulled
        // the views. An empty or null list means the load failed, so the error layout with its
        // retry tap is shown; otherwise all three layouts are hidden.
        if (fragment.errorLayout == null || fragment.errorProgress == null || fragment.emptyLayout == null) {
            return;
        }
        if (fragment.fontFamilies == null || fragment.fontFamilies.size() == 0) {
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.errorProgress.setVisibility(View.GONE);
            fragment.emptyLayout.setVisibility(View.GONE);
        } else {
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.errorProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Differs from showErrorState in one case: with no families it leaves the spinner as it is. On
     * success both helpers hide everything, so calling them back to back only resets visibility.
     */
    public static void showEmptyState(final FreeFontFragment fragment) {
        if (fragment.errorLayout == null || fragment.errorProgress == null || fragment.emptyLayout == null) {
            return;
        }
        if (fragment.fontFamilies == null || fragment.fontFamilies.size() == 0) {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.errorLayout.setVisibility(View.GONE);
        } else {
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.errorProgress.setVisibility(View.GONE);
        }
    }


    /**
     * Retrieves a session token and reattempts the pending task
     *
     * @param focus   operation to be reattempted on a complete response
     * @param payload payload
     */
    public final void fetchSessionToken(final int focus, final int payload) {
        final String apiUrl = FontManager.getInstance().fontListUrl;
        //  Logging
        BitmapUtils.logDebug();


        // Posts an empty JSON object with no headers. The returned token is stored in FontManager
        // and passed to the listener. That listener must be a FontFragment, or the cast below
        // throws ClassCastException.
        JsonRequest<SessionResponse2> request = new JsonRequest<>(
                Request.Method.POST,
                FontManager.getInstance().fontListUrl,
                "{}",
                SessionResponse2.class,
                null,
                new Response.Listener<SessionResponse2>() {
                    @Override
                    public void onResponse(SessionResponse2 response) {
                        //  Validate Activity reference and request response
                        if (!BitmapUtils.isValidActivity(activity) || !isAdded() || response == null || response.getResponse() == null || response.getResponse().getSessionToken() == null) {
                            // A null session token ends here silently. The empty-string branch
                            // below is therefore the only token failure that shows the error
                            // layout.
                            return;
                        }
                        //  Get Session token from response
                        String token = response.getResponse().getSessionToken();
                        //  Logging
                        BitmapUtils.logDebug();
                        //  Check session token and refresh flag
                        if (token != null && token.length() > 0) {
                            // With no listener registered, nothing is stored and the pending fetch
                            // or download is dropped.
                            if (FontManager.getInstance().listener != null) {
                                //  Store retrieved token
                                FontManager.getInstance().accessToken = token;
                                //  Send current token to caller
                                FontFragment f = (FontFragment) FontManager.getInstance().listener;
                                f.saveSessionToken(token);
                                //  Retry pending request
                                switch (focus) {
                                    // Focus 1 re-runs fetchFontFamilies. Focus 2 re-runs
                                    // downloadFontFamily with payload as the catalog id, so
                                    // fetchSessionToken(2, 17) ends in downloadFontFamily(17). Any
                                    // other focus only stores the token.
                                    case 1:
                                        //  Populate list fragment if FetchFontFamilies failed due to expired session token
                                        fetchFontFamilies();
                                        break;
                                    case 2:
                                        //  Download associated fonts if DownloadFontFamily failed due to expired session token
                                        downloadFontFamily(payload);
                                        break;
                                }
                            }
                        } else {
                            //  Show error layout if session token is an empty string
                            showErrorState(FreeFontFragment.this);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //  Logging
                        error.getMessage();
                        BitmapUtils.logDebug();

                        // A failed token request shows the error layout and a snackbar with the
                        // message BitmapUtils derives from the Volley error.
                        if (BitmapUtils.isValidActivity(activity) && isAdded()) {
                            //  Refresh layout error flag
                            showErrorState(FreeFontFragment.this);
                            //  Parse result and check for error code
                            String message = BitmapUtils.getErrorMessage(error, activity);
                            //  Show snackbar with appropriate message
                            showSnackbar(FreeFontFragment.this, message);
                        }
                    }
                }
        );
        // The request is queued only while the fragment is attached; otherwise the call ends with
        // no retry. The policy uses a 60,000 ms initial timeout with Volley's default retry count
        // and backoff multiplier.
        if (BitmapUtils.isValidActivity(activity) && isAdded()) {
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            //  Get RequestQueue
            RequestQueue queue = VolleySingleton.getInstance(activity).getRequestQueue();
            //  Add request to queue
            queue.add(request);
        }
    }

    /**
     * Posts on the recycler view, so nothing shows once onDestroyView has nulled it. Any exception
     * from Snackbar is printed and swallowed.
     */
    public static void showSnackbar(FreeFontFragment fragment, String message) {
        try {
            if (fragment.recyclerView != null && BitmapUtils.isValidActivity(fragment.activity)) {
                Snackbar.make(fragment.recyclerView, message, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Retrieves a list of all font families from server and adds new ones to the list
     */
    public final void fetchFontFamilies() {
        // appKey serves both as the request URL and as the api_name cache parameter below.
        final String apiUrl = FontManager.getInstance().appKey;
        String token = FontManager.getInstance().accessToken;
        //  Refresh session token if no token is stored
        if (token == null || token.length() == 0) {
            // Focus 1 makes fetchSessionToken call this method again once a token is stored.
            fetchSessionToken(1, 0);
            return;
        }
        //  Prepare request body
        FontRequest requestBean = new FontRequest();
        // getLimit() supplies the sub-category id and isFree is sent as 0. Gson turns the bean
        // into the JSON body.
        int catalogId = FontManager.getInstance().getLimit();
        requestBean.setSubCategoryId(catalogId);
        requestBean.setIsFree(0);
        Gson gson = FontManager.getInstance().getGson();
        final String jsonRequest = gson.toJson(requestBean, FontRequest.class);
        //  Logging
        BitmapUtils.logDebug();

        // The spinner turns on for every load, including the first. Both Volley callbacks turn it
        // off while the view still exists.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }

        BitmapUtils.logDebug();
        //  Initialize Headers
        HashMap<String, String> headers = new HashMap<>();
        // The stored token is sent as a bearer header. A 401 reply may carry its replacement in
        // getErrCause.
        headers.put("Authorization", "Bearer " + token);
        //  Prepare request
        JsonRequest<FontFamilyResponse> request = new JsonRequest<>(
                Request.Method.POST,
                apiUrl,
                jsonRequest,
                FontFamilyResponse.class,
                headers,
                new Response.Listener<FontFamilyResponse>() {
                    @Override
                    public void onResponse(FontFamilyResponse response) {
                        // Any success re-arms the one-time 400 retry, even one that arrives after
                        // the fragment has gone.
                        sessionRetried = false;
                        //  Stop the refresh indicator
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }

                        if (!BitmapUtils.isValidActivity(activity) || !isAdded()) {
                            return;
                        }

                        //  Add new font families from the response
                        if (response.getData() != null && response.getData().getFontFamily() != null && StringUtils.fontFamilyCount(response) > 0) {
                            // StringUtils.fontFamilyCount gates the merge. New families are
                            // appended through addAll, which skips catalog ids already listed.
                            BitmapUtils.logDebug();
                            addAll(response.getData().getFontFamily());
                        }
                        //  Refresh layout flag
                        if (fontFamilies.size() > 0) {
                            // With families present, both helpers only hide layouts. With none, a
                            // successful reply means the catalogue is empty, so the empty layout
                            // is shown instead of the error layout.
                            showErrorState(FreeFontFragment.this);
                            showEmptyState(FreeFontFragment.this);
                        } else {
                            BitmapUtils.logDebug();
                            if (fontFamilies.size() == 0) {
                                showEmptyState(FreeFontFragment.this);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //  Logging
                        error.getMessage();
                        BitmapUtils.logDebug();

                        if (BitmapUtils.isValidActivity(activity) && isAdded()) {
                            if (swipeRefresh != null) {
                                swipeRefresh.setRefreshing(false);
                            }

                            if (error instanceof ApiError) {
                                boolean showErrorState = true;
                                ApiError apiError = (ApiError) error;
                                //  Log Status code
                                StringUtils.newBuilder("Status Code: ").append(apiError.getCode()).toString();
                                BitmapUtils.logDebug();
                                //  Reattempt API call by fetching a new session token if session has expired
                                switch (apiError.getCode()) {
                                    // A 400 is treated as an expired session. The first one
                                    // fetches a token and re-runs this load; later ones until the
                                    // next success do not. Either way the error layout is shown
                                    // now, and a successful retry hides it again.
                                    case 400: {
                                        //  Fetch a new session token and retry, once until the next success
                                        if (!sessionRetried) {
                                            sessionRetried = true;
                                            fetchSessionToken(1, 0);
                                        }
                                        showErrorState = true;
                                        break;
                                    }
                                    // A 401 suppresses the error layout. If getErrCause holds a
                                    // token, it is stored and the load repeats at once; if not,
                                    // the spinner just stops.
                                    case 401: {
                                        showErrorState = false;
                                        //  Get token from error
                                        String newToken = apiError.getErrCause();
                                        if (newToken != null && !newToken.isEmpty()) {
                                            FontManager.getInstance().accessToken = newToken;
                                            fetchFontFamilies();
                                        }
                                        break;
                                    }
                                    default: {
                                        showErrorState = true;
                                        break;
                                    }
                                }
                                if (showErrorState) {
                                    //  Show error layout
                                    apiError.getMessage();
                                    BitmapUtils.logDebug();
                                    showErrorState(FreeFontFragment.this);
                                }
                            } else {
                                //  Parse result and check for error code
                                String message = BitmapUtils.getErrorMessage(error, activity);
                                //  Show error layout
                                BitmapUtils.logDebug();
                                showErrorState(FreeFontFragment.this);
                            }
                        }
                    }
                }
        );

        //  Trigger the request
        if (BitmapUtils.isValidActivity(activity) && isAdded()) {
            //  Add cache parameters
            request.params.put("api_name", apiUrl);
            request.params.put("request_json", jsonRequest);
            // The reply is cached, but the soft invalidate below marks any stored entry expired.
            // Volley may then deliver the cached reply first and the network reply after it;
            // addAll ignores the repeated catalog ids.
            request.setShouldCache(true);

            RequestQueue queue = VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue();
            Cache cache = queue.getCache();
            cache.invalidate(request.getCacheKey(), false);

            request.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            //  Get RequestQueue
            VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(request);
        }
    }


    /**
     * Adds a list of FontCatalog objects to list of FontFamilies variable
     *
     * @param fontFamilys list of FontCatalog objects
     */
    private void addAll(ArrayList<FontCatalog> fontFamilys) {
        //  Initialize temp variables
        ArrayList<FontCatalog> currentList = new ArrayList<>();
        //  Add all elements of current list to temp list
        currentList.addAll(fontFamilies);
        // temp is the old size, which is where the first new family lands.
        int temp = fontFamilies.size();
        BitmapUtils.logDebug();
        int newItemCount = 0;
        //  Iterate through new list
        for (FontCatalog bean : fontFamilys) {
            //  Initialize flag variables
            int flag = 0, catalogId = bean.getCatalogId();
            //  Iterate through old list
            for (FontCatalog oldBean : currentList) {
                // Null entries in the old list are skipped. currentList is a snapshot taken before
                // the loop, so duplicates within the incoming list are not caught. For example,
                // old ids [3, 5] and new ids [5, 7, 7] add both 7s, giving newItemCount 2 and the
                // inserted range (2, 2).
                if (oldBean != null) {
                    int oldCatalogId = oldBean.getCatalogId();
                    //  Check for duplicates
                    if (catalogId == oldCatalogId)
                        flag = 1;
                }
            }
            //  Add unique entires to adapter
            if (flag == 0) {
                fontFamilies.add(bean);
                newItemCount++;
            }
        }
        //  Notify adapter of new entries if any items are present
        if (newItemCount > 0 && adapter != null && recyclerView != null) {
            // All new items are reported as one range, starting at the old end of the list.
            adapter.notifyItemRangeInserted(temp, newItemCount);
            BitmapUtils.logDebug();
            recyclerView.getContext();
        }
    }

    /**
     * Downloads all the fonts of a particular font family identified by the catalogId
     *
     * @param catalogId identifier of font family
     */
    public final void downloadFontFamily(final int catalogId) {
        // Reads fontSyncUrl as the request URL. The request body carries only the catalog id.
        final String apiUrl = FontManager.getInstance().fontSyncUrl;
        String token = FontManager.getInstance().accessToken;
        //  Refresh session token if no token is stored
        if (token == null || token.length() == 0) {
            // With no stored token, focus 2 hands catalogId to fetchSessionToken, which calls this
            // method again once a token is stored.
            fetchSessionToken(2, catalogId);
            return;
        }
        //  Prepare request body
        FontRequest requestBean = new FontRequest();
        requestBean.setCatalogId(catalogId);
        Gson gson = FontManager.getInstance().getGson();
        final String jsonRequest = gson.toJson(requestBean, FontRequest.class);
        //  Logging
        BitmapUtils.logDebug();
        //  Set downloading to true
        downloading = true;
        //  Reset progress
        lastProgress = 0;


        // Picks the dialog. A plain ProgressDialog is used when autoSync is set, FontManager is
        // not busy, or no fonts are cached; otherwise the ad dialog with its own bar and text is
        // used. updateProgress repeats this test, so the two must change together.
        if (FontManager.getInstance().autoSync || !FontManager.getInstance().busy || FontManager.getInstance().getCachedFonts().size() == 0) {
            showProgressDialog(getString(R.string.ob_font_downloading), "", 0);
        } else {
            if (BitmapUtils.isValidActivity(activity)) {
                //  Show the ad dialog with download progress
                try {
                    //  Inflate layout from xml
                    LayoutInflater li;

                    li = getLayoutInflater();

                    @SuppressLint("InflateParams")
                    View v = li.inflate(R.layout.ob_font_download_native_ad_dialog, null);

                    //  Initialize the layout views
                    FrameLayout adViewF = v.findViewById(ViewIds2.adView_F);
                    downloadProgressBar = v.findViewById(ViewIds2.progressBar);
                    downloadProgressText = v.findViewById(ViewIds2.txtProgress);

                    AlertDialog.Builder alertDialog;
                    // API 21 and above get the picker's dialog theme; older devices get the
                    // default dialog.
                    if (Build.VERSION.SDK_INT >= 21) {
                        alertDialog = new AlertDialog.Builder(activity, R.style.obFontPickerAlertDialog);
                    } else {
                        alertDialog = new AlertDialog.Builder(activity);
                    }

                    // A native ad is loaded into adView_F only when AdManager2 has an instance.
                    // The dialog is shown whether or not an ad loads.
                    boolean loadAds = AdManager2.getInstance() != null;

                    if (FontManager.getInstance().autoSync) {
                        loadAds = false;
                    }

                    if (loadAds) {
                        if (BitmapUtils.isValidActivity(activity)) {
                            AdManager2.getInstance().loadNativeAd(activity, adViewF, 2, false, false);
                        }
                    }
                    // Not cancelable, so it stays until onDestroyView, onDownloadFailed or
                    // showProgressDialog dismisses it.
                    alertDialog.setCancelable(false);
                    alertDialog.setView(v);
                    progressDialog = alertDialog.create();
                    progressDialog.show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        BitmapUtils.logDebug();

        //  Initialize Headers
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        //  Prepare request
        Request<FontListResponse> request = new JsonRequest<>(
                Request.Method.POST,
                apiUrl,
                jsonRequest,
                FontListResponse.class,
                headers,
                new Response.Listener<FontListResponse>() {
                    @Override
                    public void onResponse(FontListResponse response) {
                        // A success re-arms the one-time 400 retry. If the fragment has gone by
                        // now, the dialog is closed and the failure snackbar is attempted.
                        sessionRetried = false;
                        //  Report failure if the fragment is no longer active
                        if (!BitmapUtils.isValidActivity(activity) || !isAdded()) {
                            onDownloadFailed(true);
                            return;
                        }
                        if (response.getData() != null && response.getData().getFontList() != null && response.getData().getFontList().size() > 0) {
                            ArrayList<FontItem> familyBeans = response.getData().getFontList();
                            //  Store the font list
                            if (fontItems != null) {
                                // fontItems is null after clearState, so the list copy is skipped
                                // in that case.
                                fontItems.clear();
                                fontItems.addAll(familyBeans);
                            }
                            //  Reset counters
                            downloadedPaths.clear();
                            // Counters restart for this family. totalCount is the size of a
                            // non-empty list, so updateProgress never divides by zero on this
                            // path.
                            downloadedCount = 0;
                            finishedCount = 0;
                            totalCount = familyBeans.size();
                            //  Iterate through list and call the download manager
                            for (final FontItem familyBean : familyBeans) {
                                //  Get Catalog
                                final int fontId = familyBean.getCatalogId();
                                //  Get URL
                                final String fontUrl = familyBean.getFontUrl();
                                //  Get filename
                                final String fileName = familyBean.getFontFile();
                                // Without a FileManager the font is neither downloaded nor
                                // counted. Only spaces are escaped in the URL, so "a b.ttf"
                                // becomes "a%20b.ttf". The per-font folder, built from fontDir,
                                // "/" and the catalog id, is created before the existence check.
                                if (fileManager != null) {
                                    //  Encode spaces in the url
                                    String encodedUrl = fontUrl.replace(" ", "%20");
                                    //  Initialize font directory
                                    String filePath = StringUtils.concatWithInt(new StringBuilder(), FontManager.fontDir, "/", fontId);
                                    //  Create font directory
                                    fileManager.createDirectory(filePath);
                                    //  Check if font file exists
                                    boolean hasFont = fileManager.fileExists(filePath + "/" + fileName);
                                    //  Logging

                                    BitmapUtils.logDebug();
                                    BitmapUtils.logDebug();
                                    BitmapUtils.logDebug();
                                    BitmapUtils.logDebug();
                                    //  Check for old font folder if current font file does not exist
                                    if (!hasFont) {
                                        // Fallback for the old folder: a file of the same name
                                        // directly under fontRoot is copied into the per-font
                                        // folder. The original is deleted only when copyFile
                                        // reports success, and the new location is then checked
                                        // again.
                                        if (fileManager.directoryExists(FontManager.fontRoot) && fileManager.fileExists(FontManager.fontRoot + "/" + fileName)) {
                                            String oldPath = StringUtils.concatWithString(new StringBuilder(), FontManager.fontRoot, "/", fileName);
                                            //  Copy font file from old location to new location
                                            if (fileManager.copyFile(oldPath, filePath + "/" + fileName)) {
                                                //  Delete old file
                                                File oldFile = new File(oldPath);
                                                oldFile.delete();
                                            }
                                            //  Check the font file at the new location
                                            hasFont = fileManager.fileExists(filePath + "/" + fileName);
                                            //  Logging
                                            if (hasFont) {
                                                // Found after the move, the font counts as available
                                                // at full progress. It is recorded by its fontRoot
                                                // path, and the loop moves on without a download
                                                // request.
                                                BitmapUtils.logDebug();
                                                //  Update progress of dialog
                                                updateProgress(100);
                                                //  Notify main class of downloaded font
                                                onFontDownloaded(true);
                                                downloadedPaths.add(BitmapUtils.formatPath(FontManager.fontRoot + "/" + fileName));

                                                //  Skip the download manager
                                                continue;
                                            } else {
                                                //  Logging
                                                BitmapUtils.logDebug();
                                            }
                                        }
                                        //  Initiate download manager for new fonts
                                        DownloadRequestBuilder requestObject = new DownloadRequestBuilder(
                                                encodedUrl, filePath, fileName);
                                        // Each missing font gets its own DownloadRequest. All
                                        // listeners are attached before start, and the
                                        // FontDownloadListener receives the target folder and file
                                        // name.
                                        DownloadRequest downloadRequest = new DownloadRequest(requestObject);

                                        downloadRequest.onStartOrResumeListener = new DownloadStartCallback(FreeFontFragment.this);
                                        downloadRequest.onPauseListener = new DownloadErrorCallback(FreeFontFragment.this);
                                        downloadRequest.onCancelListener = new DownloadCompleteCallback(FreeFontFragment.this);
                                        downloadRequest.onProgressListener = new DownloadProgressListener2(FreeFontFragment.this);

                                        downloadRequest.start(new FontDownloadListener(FreeFontFragment.this, filePath, fileName));
                                    } else {
                                        //  Font exists at new font path
                                        BitmapUtils.formatPath(filePath + "/" + fileName);
                                        // A font already in the per-font folder counts as
                                        // available at full progress. Unlike the moved-font
                                        // branch, it is not added to downloadedPaths.
                                        hasFont = true;

                                        //  Logging
                                        BitmapUtils.logDebug();
                                        //  Update progress of dialog
                                        updateProgress(100);
                                        //  Notify main class of downloaded font
                                        onFontDownloaded(hasFont);
                                    }
                                }
                            }
                        } else {
                            // An empty or missing font list closes the dialog and shows the retry
                            // snackbar.
                            onDownloadFailed(true);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //  Logging
                        error.getMessage();
                        BitmapUtils.logDebug();

                        if (BitmapUtils.isValidActivity(activity) && isAdded()) {
                            // Any error closes the progress dialog before the status code is
                            // handled, and 401 or 400 then start a new download attempt (400
                            // only once until the next successful response).
                            onDownloadFailed(true);
                            if (error instanceof ApiError) {
                                boolean showErrorMsg = true;

                                ApiError apiError = (ApiError) error;
                                //  Log Status code
                                StringUtils.newBuilder("Status Code: ").append(apiError.getCode()).toString();
                                BitmapUtils.logDebug();
                                switch (apiError.getCode()) {
                                    // A 400 leaves showErrorMsg true, so the error layout and the
                                    // server message appear even when a token refresh and retry
                                    // start.
                                    case 400: {
                                        //  Fetch a new session token and retry, once until the next success
                                        if (!sessionRetried) {
                                            sessionRetried = true;
                                            fetchSessionToken(2, catalogId);
                                        }
                                        break;
                                    }
                                    // A 401 suppresses the message. If getErrCause holds a token,
                                    // the download restarts, which opens a fresh progress dialog.
                                    case 401: {
                                        showErrorMsg = false;
                                        //  Get token from error
                                        String newToken = apiError.getErrCause();
                                        if (newToken != null && !newToken.isEmpty()) {
                                            FontManager.getInstance().accessToken = newToken;
                                            downloadFontFamily(catalogId);
                                        }
                                        break;
                                    }
                                    default: {
                                        showErrorMsg = true;
                                        break;
                                    }
                                }
                                if (showErrorMsg) {
                                    //  Show snackbar with appropriate message
                                    apiError.getMessage();
                                    BitmapUtils.logDebug();
                                    showErrorState(FreeFontFragment.this);
                                    showSnackbar(FreeFontFragment.this, apiError.getMessage());
                                }
                            } else {
                                //  Parse result and check for error code
                                String message = BitmapUtils.getErrorMessage(error, activity);
                                //  Show snackbar with generic message
                                BitmapUtils.logDebug();
                                showErrorState(FreeFontFragment.this);
                                showSnackbar(FreeFontFragment.this, message);
                            }
                        }
                    }
                }
        );

        //  Trigger the request
        if (BitmapUtils.isValidActivity(activity) && isAdded()) {
            // Each font-list request is sent uncached with a 60,000 ms initial timeout.
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            //  Get RequestQueue
            VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(request);
        }
    }

    /*Internal function to remove progress dialog on download failed*/
    public final void onDownloadFailed(boolean showError) {
        // Ends a download attempt. It hides the inherited progress bar, closes the dialog,
        // optionally shows the retry snackbar, and clears downloading so onIndexedResult accepts
        // taps again.
        BitmapUtils.logDebug();
        hideProgressBar();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (showError) {
            showSnackbarRes(R.string.ob_font_err_try_again);
        }
        downloading = false;
    }

    /**
     * Same as showSnackbar but takes a string resource id. It does nothing once recyclerView is
     * null.
     */
    public final void showSnackbarRes(int err_ob_font_download_fail) {
        try {
            if (recyclerView != null && BitmapUtils.isValidActivity(activity)) {
                Snackbar.make(recyclerView, getString(err_ob_font_download_fail), Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts a finished font and reports success or failure once all fonts are done
     *
     * @param fontDownloaded whether the current font is available
     */
    public final void onFontDownloaded(boolean fontDownloaded) {
        // Example with totalCount 3: success, failure, success gives downloadedCount 2 and
        // finishedCount 3, so onDownloadFailed runs. Three successes reach downloadedCount 3,
        // which starts the BackgroundJob and shows the success snackbar; the failure check then
        // finds the counts equal.
        if (fontDownloaded) {
            ++downloadedCount;
            if (totalCount == downloadedCount) {
                BitmapUtils.logDebug();

                //Call of SuccessCallback here
                BackgroundJob job = new BackgroundJob<>();
                // The job gets SuccessCallback as its task and FailureCallback as its callback,
                // both bound to this fragment, with no executor set.
                job.task = new SuccessCallback(FreeFontFragment.this);
                job.callback = new FailureCallback(FreeFontFragment.this);
                job.executor = null;
                job.execute();
                showSnackbarRes(R.string.ob_font_download_success);
            }
        }
        ++finishedCount;
        if (finishedCount == totalCount) {
            if (totalCount != downloadedCount) {
                onDownloadFailed(true);
            }
        }
    }

    /**
     * Updates the progress values of the downloadDialog
     *
     * @param progress current progress of current font
     */
    public final void updateProgress(int progress) {
        //  Calculate progress from the indices and number of items
        int size = 100;
        // Scales a per-font percentage into the family total, (downloadedCount + 1) * progress /
        // totalCount, because the size factors cancel. With downloadedCount 1, totalCount 4 and
        // progress 100 this gives 2 * 100 * 100 / 400 = 50. Integer division truncates, so the
        // first of 3 fonts gives 33.
        progress = (downloadedCount + 1) * progress * size / (totalCount * size);
        BitmapUtils.logDebug();
        // Values at or below lastProgress are dropped, so only rising progress reaches a dialog.
        if (progress > lastProgress) {

            // Same dialog test as in downloadFontFamily. The plain ProgressDialog path is used
            // first; otherwise the ad dialog's bar and text are updated, falling back to
            // showProgressDialog when those views are missing.
            if (FontManager.getInstance().autoSync || !FontManager.getInstance().busy || FontManager.getInstance().getCachedFonts().size() == 0) {
                lastProgress = progress;
                BitmapUtils.logDebug();
                showProgressDialog(getString(R.string.ob_font_downloading), "", progress);
            } else {
                if (downloadProgressBar != null && downloadProgressText != null) {
                    lastProgress = progress;
                    downloadProgressBar.setProgress(progress);
                    downloadProgressText.setText(progress + "%");
                } else {
                    lastProgress = progress;
                    BitmapUtils.logDebug();
                    showProgressDialog(getString(R.string.ob_font_downloading), "", progress);
                }
            }
        }
    }

    /**
     * Tap handler called by the adapter, where data must be a FontCatalog. The cached family list
     * from FontCache decides whether the family is already installed. Only an entry with the same
     * catalog id that is not marked corrupted counts.
     */
    @Override
    public void onIndexedResult(int position, Object data) {
        //  Ignore click events while download is in progress
        if (!downloading) {
            if (data != null) {
                //  Get selected font family list
                selectedFamily = (FontCatalog) data;
                final int catalogId = selectedFamily.getCatalogId();
                //  Get cached font families json
                String cachedJson = FontCache.getInstance().getJson();
                //  Convert retrieved json to FontFamilyResponse
                Gson gson = FontManager.getInstance().getGson();
                // Gson returns null for a null JSON string, so with nothing cached the family is
                // always downloaded.
                FontFamilyResponse response = gson.fromJson(cachedJson, FontFamilyResponse.class);
                //  Flag to check existence of FontFamily
                boolean exists = false;
                //  Check if a catalog exists
                if (response != null && response.getData() != null && response.getData().getFontFamily() != null) {
                    if (StringUtils.fontFamilyCount(response) > 0) {
                        //  Get fonts items from response packet
                        ArrayList<FontCatalog> oldList = response.getData().getFontFamily();
                        for (FontCatalog bean : oldList) {
                            if (bean.getCatalogId() == catalogId && !bean.getCorruptedCatalog())
                                exists = true;
                        }
                    }
                }
                //  Download or Show Already exist error message based on results from response json
                if (!exists) {
                    downloadFontFamily(selectedFamily.getCatalogId());
                } else {
                    showSnackbarRes(R.string.ob_font_err_font_family_already_exist);
                }
            }
        } else {
            // Taps during a download are only logged.
            BitmapUtils.logDebug();
        }
    }

    /**
     * Shows (or updates) a download progress dialog with the given title, message and percentage;
     * used when the dialog with the ad and its own progress bar is not available.
     */
    public final void showProgressDialog(String title, String message, int progress) {
        try {
            if (!BitmapUtils.isValidActivity(activity) || !isAdded()) {
                return;
            }
            // While a ProgressDialog is showing, it is only updated. Any other showing dialog,
            // such as the ad dialog, is dismissed and replaced.
            if (progressDialog instanceof android.app.ProgressDialog && progressDialog.isShowing()) {
                ((android.app.ProgressDialog) progressDialog).setProgress(progress);
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The new dialog has a horizontal bar out of 100 and cannot be cancelled. Its message
            // is set only when non-empty.
            android.app.ProgressDialog dialog = new android.app.ProgressDialog(activity, R.style.obFontPickerProgressDialog);
            dialog.setTitle(title);
            if (message != null && !message.isEmpty()) {
                dialog.setMessage(message);
            }
            dialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(100);
            dialog.setCancelable(false);
            dialog.show();
            // Progress is applied after show, and the dialog is kept in progressDialog so later
            // calls take the update branch above.
            dialog.setProgress(progress);
            progressDialog = dialog;
        } catch (Throwable e) {
            // Any exception while building or showing the dialog is printed and swallowed.
            e.printStackTrace();
        }
    }
}
