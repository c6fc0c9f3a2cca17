/*
 * Shows a searchable, paged grid of stock videos fetched over HTTP with Volley, along with a
 * horizontal tag strip, a search box and ad banners. refreshView clears the list and calls
 * fetchStockVideos for page 1. When AppState holds no session token, fetchStockVideos first gets
 * one through requestGuestToken, then posts a Gson-encoded page request and appends the returned
 * hits, while onLoadMore asks for later pages. On the free tier, keyword searches are gated by a
 * per-day count kept in ObStockVidSessionManager and compared with AppState's rewardLimit; an
 * upgrade dialog appears once that count is used up. The list carries two kinds of placeholder
 * rows, a null loading row and a page marker with id -11, which the remove helpers strip before
 * new rows are added, and view fields are nulled in onDestroyView, so late network callbacks check
 * them before touching the UI.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.talrono.stockvideo.ui.activity.ObStockVidPreviewLandscapeActivity;
import com.talrono.stockvideo.ui.activity.ObStockVidPreviewPortraitActivity;
import com.talrono.stockvideo.ui.view.AutofitRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class StockVideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, EditText.OnEditorActionListener, ObMusicLoadMoreListener, AdMobInterstitialHandler.InterstitialListener {

    /**
     * Read once from the AppState singleton when the class is initialised, so a later change to
     * previewRequestCode does not affect this constant; openPreview uses it for
     * startActivityForResult.
     */
    public static final int requestCode = AppState.getInstance().previewRequestCode;
    public static String tag = StockVideoFragment.class.getName();
    /**
     * Backing list for the video grid, handed to the StockVideoAdapter constructor in
     * onViewCreated. Every change made here is followed by a notify call on the adapter. Besides
     * real items it can hold a null row (the loading row added by onLoadMore) and a row whose id
     * is -11 (a page marker).
     */
    public ArrayList<StockVideoItem> stockItems = new ArrayList<>();
    public Activity activity;
    public AutofitRecyclerView imageList;
    public RecyclerView tagList;
    public EditText searchEdit;
    public TextView infoButton, goButton;
    public SwipeRefreshLayout swipeRefresh;
    public StockVideoAdapter imageAdapter;
    public StockTagAdapter tagAdapter;
    /**
     * Filled from a string-array resource in onViewCreated and shown through tagAdapter; cleared
     * in releaseResources.
     */
    public ArrayList<String> stockTags = new ArrayList<>();
    /**
     * currentSearch holds the search box text from the last search and previousSearch holds the
     * AppState term as it was before that search; searchVideoByKeyword compares the two to skip
     * repeated queries.
     */
    public String currentSearch = "", previousSearch = "";
    public RelativeLayout errorView, emptyView;
    public ProgressBar errorProgress;
    /**
     * Copied from AppState in onViewCreated; openPreview uses it to choose the portrait or
     * landscape preview screen.
     */
    public int orientation;
    /**
     * The item that openPreview sends to the preview screen; it must be set before the
     * interstitial callbacks call openPreview.
     */
    public StockVideoItem stockItem;
    public ProgressDialog progressDialog;
    /**
     * Set once a response says there is no next page; refreshView resets it to false for a new
     * search.
     */
    public boolean reachedEnd = false;

    public ImageView scrollTopButton, backButton;
    public String savedSearch = "";

    public FrameLayout bannerAdView;

    /**
     * Cleared by resetTask, which onCreate builds and releaseResources removes from handler.
     */
    public boolean pendingReset;
    public Handler handler;
    public Runnable resetTask;

    public RecyclerView secondaryList;
    public TextView spareLabel, spareButton;

    /**
     * Shows a long Snackbar anchored on the grid; nothing is shown when the grid view is already
     * gone or the network check fails.
     */
    public static void showSnackbar(StockVideoFragment fragment, String msg) {
        if (fragment.imageList != null && ObStockVidAppUtils.isNetworkAvailable(fragment.activity)) {
            Snackbar.make(fragment.imageList, msg, Snackbar.LENGTH_LONG).show();
        }
    }
    /**
     * When true, the next successful page response adds one to the stored reward count and then
     * clears the flag, so one search costs at most one count. refreshView sets it per search:
     * false for empty or purchased searches, true for paid-for keyword searches.
     */
    public boolean rewardCheckPending = true;

    /**
     * Shared fallback used when a response has no hits or a request fails. It strips both
     * placeholder rows, shows the error state when page 1 ended up with no items, and, when more
     * pages are expected, re-arms the adapter so it can ask again.
     */
    public static void load(StockVideoFragment fragment, int page, boolean isLoadMore) {
        fragment.removeLoadingIndicator();
        fragment.removePageIndicatorAtEnd();

        // With no cached items to add, this branch ends in showEmptyState whenever page 1 arrives
        // with an empty list.
        if (page == 1 && (fragment.stockItems == null || fragment.stockItems.size() == 0)) {
            ArrayList<StockVideoItem> gifFiles = new ArrayList<StockVideoItem>();
            if (gifFiles.size() > 0) {
                fragment.stockItems.addAll(gifFiles);
                if (fragment.imageAdapter != null) {
                    fragment.imageAdapter.notifyItemInserted(fragment.imageAdapter.getItemCount());
                }
                fragment.reachedEnd = true;
            } else {
                fragment.showEmptyState();
            }
        }

        // isLoadMore is the caller's "more pages" flag; from the success path it is the response's
        // next-page value, and the error paths always pass true.
        if (isLoadMore) {
            if (fragment.imageAdapter != null) {
                fragment.imageAdapter.isLoadingMore = false;
            }
            if (fragment.imageList != null && ObStockVidAppUtils.isNetworkAvailable(fragment.activity)) {
                // Posted to the grid rather than run here, so the runnable executes later on the
                // UI thread, after the current callback has returned.
                fragment.imageList.post(new AddLoadingItemRunnable(fragment));
            }
        }
    }

    /**
     * Shows the "no results" view (emptyView) and hides the error view when the list is empty;
     * otherwise hides all three status views. Compare showEmptyState, which shows the error view
     * instead.
     */
    public static void updateEmptyState(StockVideoFragment fragment) {
        if (fragment.stockItems == null || fragment.stockItems.size() == 0) {
            if (fragment.emptyView != null && fragment.errorView != null) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.errorView.setVisibility(View.GONE);
            }
        } else {
            fragment.hideErrorViews();
        }
    }

    /**
     * Only stops the spinner; pull-to-refresh is disabled in onCreateView, so the spinner is
     * normally driven by fetchStockVideos and the remove helpers.
     */
    @Override
    public void onRefresh() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * releaseResources also runs from onDetach, so it can run twice; each step in it checks for
     * null first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(tag, "onDestroy: ");
        releaseResources();
    }

    /**
     * Detaches adapters and listeners and nulls every view field. Volley callbacks that arrive
     * after this see the nulls, and most of their UI steps check for them and do nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(tag, "onDestroyView: ");

        // Setting the adapter to null first lets the RecyclerView detach its item views from the
        // adapter before the children are removed.
        if (imageList != null) {
            imageList.setAdapter(null);
            imageList.removeAllViews();
            imageList = null;
        }
        if (tagList != null) {
            tagList.setAdapter(null);
            tagList.removeAllViews();
            tagList = null;
        }
        if (searchEdit != null) {
            searchEdit.setOnEditorActionListener(null);
            searchEdit = null;
        }
        if (infoButton != null) {
            infoButton.setOnClickListener(null);
            infoButton = null;
        }
        if (goButton != null) {
            goButton.setOnClickListener(null);
            goButton = null;
        }
        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh.removeAllViews();
            swipeRefresh = null;
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView.removeAllViews();
            errorView = null;
        }
        if (emptyView != null) {
            emptyView.removeAllViews();
            emptyView = null;
        }
        if (errorProgress != null) {
            errorProgress = null;
        }
        if (secondaryList != null) {
            secondaryList.setAdapter(null);
            secondaryList.removeAllViews();
            secondaryList = null;
        }
        if (spareLabel != null) {
            spareLabel.setOnClickListener(null);
            spareLabel = null;
        }
        if (spareButton != null) {
            spareButton.setOnClickListener(null);
            spareButton = null;
        }
        if (scrollTopButton != null) {
            scrollTopButton.setOnClickListener(null);
            scrollTopButton = null;
        }

        // The adapter's listener fields point back at this fragment or at helper objects holding
        // it; clearing them ends those references once the view is gone.
        if (imageAdapter != null) {
            imageAdapter.loadMoreListener = null;
            imageAdapter.itemClickListener = null;
            imageAdapter.pageAppendListener = null;
            imageAdapter = null;
        }

        if (tagAdapter != null) {
            tagAdapter.tagClickListener = null;
            tagAdapter = null;
        }
    }

    /**
     * Runs releaseResources a second time after onDestroy, which handles already-cleared fields.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(tag, "onDetach: ");

        releaseResources();
    }

    /**
     * Stops the ad timer, closes the progress dialog, cancels the pending reset task and empties
     * both lists. Note that it nulls the static tag, which is shared by every instance of this
     * class.
     */
    public final void releaseResources() {
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().cancelTimer();
        }

        dismissProgressDialog();

        // The callback is removed before the handler is dropped so that resetTask cannot run after
        // teardown.
        if (handler != null && resetTask != null) {
            handler.removeCallbacks(resetTask);
            handler = null;
            resetTask = null;
        }

        if (tag != null) {
            tag = null;
        }

        if (activity != null) {
            activity = null;
        }

        // Clearing the list the adapter was built on leaves nothing behind for any code that still
        // holds it.
        if (stockItems != null) {
            stockItems.clear();
        }
        if (stockTags != null) {
            stockTags.clear();
        }

        if (progressDialog != null) {
            progressDialog = null;
        }
    }

    /**
     * Builds and shows a non-cancelable dialog telling the user the daily search limit is reached.
     * Both texts are formatted with AppState's rewardLimit.
     */
    @SuppressLint("SetTextI18n")
    public final void showUpgradeDialog() {
        Log.i(tag, "stockVid: displayUpgradeDialog: ");
        // The network check guards everything below it, including use of activity.
        if (!ObStockVidAppUtils.isNetworkAvailable(activity))
            return;

        BaseDialog.AppDialogBuilder builder = new BaseDialog.AppDialogBuilder(activity);
        // With cancel disabled, back presses and outside touches do not close the dialog; only the
        // close and upgrade buttons do.
        builder.setCancelable(false);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.ob_stock_video_layout_upgrade_dialog, null);
        builder.setView(dialogView);

        ImageView imgCancel = dialogView.findViewById(ViewIds3.btnCloseDialog);
        TextView txtWarn = dialogView.findViewById(ViewIds3.txtWarn);
        TextView txtNote = dialogView.findViewById(ViewIds3.txtNote);
        CardView btnUpgrade = dialogView.findViewById(ViewIds3.btnUpgradeNow);

        // The dialog is shown before the texts are set; the views belong to the inflated layout,
        // so setting them afterwards still updates what is on screen.
        final BaseDialog dialog = builder.show();
        if (dialog != null && dialog.getWindow() != null) {
            // A transparent window background lets the layout's own rounded card shape show
            // without the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        txtWarn.setText(String.format(getString(StringRes2.obstockvideo_unlimited_warn_txt), AppState.getInstance().rewardLimit));
        txtNote.setText(String.format(getString(StringRes2.obstockvideo_unlimited_note_txt), AppState.getInstance().rewardLimit));

        // Closing also clears the shared search term, so the next refresh runs the unfiltered
        // query instead of the blocked keyword.
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                AppState.getInstance().searchTerm = "";
            }
        });

        // The button does nothing when no AdCallback is registered; when one is, it closes the
        // dialog, clears the search term and hands the upgrade flow to the host.
        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdCallback adCallback = AppState.getInstance().adCallback;
                if (adCallback != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    AppState.getInstance().searchTerm = "";
                    adCallback.onUpgradeClick();
                }
            }
        });
    }

    /**
     * Gets a guest session token with an empty JSON body and then retries fetchStockVideos with
     * the same page and flag. It is called when no token is stored and also after a 400 reply.
     */
    public final void requestGuestToken(int page, boolean isLoadMore){
        try {
            if (!ObStockVidAppUtils.isNetworkAvailable(activity))
                return;

            String URL;
            // A non-empty URL from AppState overrides the built-in endpoint.
            if (AppState.getInstance().guestLoginUrl != null && !AppState.getInstance().guestLoginUrl.isEmpty()) {
                URL = AppState.getInstance().guestLoginUrl;
            } else {
                URL = "https://service.example/api/public/api/doLoginForGuest";
            }
            String request = "{}";
            Log.i(tag, "API_TO_CALL: " + URL + "\nRequest:" + request);
            // No extra headers are sent (null) because the caller does not have a token yet.
            JsonRequest<SessionResponse2> jsonRequest = new JsonRequest<>(Request.Method.POST, URL, request, SessionResponse2.class, null,
                    new Response.Listener<SessionResponse2>() {
                        @Override
                        public void onResponse(SessionResponse2 guestLoginResponse) {
                            // A null token leaves the old value in AppState, but fetchStockVideos
                            // is still called; if the stored token is still empty, that call comes
                            // back here.
                            String token = guestLoginResponse.getResponse().getSessionToken();
                            AdCallback callback = AppState.getInstance().adCallback;
                            if (token != null) {
                                AppState.getInstance().authToken = token;
                            }
                            fetchStockVideos(page, isLoadMore);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Failures that arrive after the network check stops passing are
                            // dropped with no UI change.
                            if (!ObStockVidAppUtils.isNetworkAvailable(activity)) {
                                return;
                            }
                            showEmptyState();
                            dismissProgressDialog();
                            Log.e(tag, "doGuestLoginRequest Response:" + error.getMessage());
                            try {
                                showSnackbar(StockVideoFragment.this, String.format(getString(StringRes2.obstockvideo_err_no_internet), getString(StringRes2.application)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // Token replies are not cached, so each call reaches the server.
            jsonRequest.setShouldCache(false);
            // DefaultRetryPolicy arguments: the initial timeout in milliseconds from ApiConstants,
            // one retry, and a backoff multiplier of 1, so the retry uses the same timeout.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.timeoutMillis, 1, 1));
            VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(jsonRequest);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Requests one page of videos for AppState's current search term and merges the reply into
     * stockItems. Page 1 follows a refreshView that cleared the list; later pages come from
     * onLoadMore. Any exception thrown while building or queuing the request is caught and
     * printed.
     */
    public void fetchStockVideos(final Integer page, final boolean isLoadMore) {
        try {
            // A leftover page marker is removed before the request, so new rows are never inserted
            // above it.
            removePageIndicatorAtEnd();
            String authToken = AppState.getInstance().authToken;
            // A missing or empty token sends the call through requestGuestToken, which calls this
            // method again once a token arrives.
            if (authToken == null || authToken.length() == 0) {
                requestGuestToken(page, isLoadMore);
                return;
            }
            if (isLoadMore) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(true);
                }
            }
            Log.i(tag, "Stock Image : getStockVideoByAPI: currSearch : " + currentSearch);
            // The query sent is AppState's searchTerm, not currentSearch; callers keep the two in
            // step through setSearchTerm.
            StockVideoRequest stockVideoRequest = new StockVideoRequest();
            stockVideoRequest.setPage(page);
            stockVideoRequest.setSearchQuery(AppState.getInstance().searchTerm);
            Gson gson = new Gson();
            String stockImageRequest = gson.toJson(stockVideoRequest, StockVideoRequest.class);

            // The spinner is shown for load-more calls and for a first page loaded into an empty
            // list; onLoadMore passes false, so later pages rely on its null loading row instead.
            if (isLoadMore || (page == 1 && stockItems.size() == 0)) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(true);
                }
            }
            if (imageAdapter != null) {
                imageAdapter.isRefreshing = false;
            }
            // The session token is sent as a bearer Authorization header.
            HashMap<String, String> authHeader = new HashMap<>();
            authHeader.put("Authorization", "Bearer " + authToken);

            String API_TO_CALL;
            // A non-empty stockVideoUrl in AppState replaces the built-in endpoint.
            if (AppState.getInstance().stockVideoUrl != null && !AppState.getInstance().stockVideoUrl.isEmpty()) {
                API_TO_CALL = AppState.getInstance().stockVideoUrl;
            } else {
                API_TO_CALL = "https://service.example/api/public/api/getVideosFromPixabay";
            }
            Log.i(tag, "API_TO_CALL: stockImageRequest : " + stockImageRequest);
            Log.i(tag, "API_TO_CALL: " + API_TO_CALL + "\tRequest: \n" + stockImageRequest);

            if (ObStockVidAppUtils.isNetworkAvailable(activity)) {
                JsonRequest<StockVideoResponse> jsonRequest = new JsonRequest<>(Request.Method.POST, API_TO_CALL, stockImageRequest, StockVideoResponse.class, authHeader,
                        new Response.Listener<StockVideoResponse>() {
                            @Override
                            public void onResponse(StockVideoResponse stockVideoResponse) {
                                Log.i(tag, "onResponse: hit response :- " + stockVideoResponse.toString());
                                // The null loading row and any page marker are removed before new
                                // rows are appended, so the new rows follow the last real item.
                                removeLoadingIndicator();
                                removePageIndicatorAtEnd();
                                hideErrorViews();

                                if (swipeRefresh != null) {
                                    swipeRefresh.setRefreshing(false);
                                }

                                try {
                                    // The reward count goes up on the first successful reply after
                                    // a gated search; example: a count of 2 becomes 3 and the flag
                                    // turns false, so the page 2 and 3 replies for the same search
                                    // leave it at 3.
                                    if (rewardCheckPending) {
                                        ObStockVidSessionManager.getInstance().setRewardCount(ObStockVidSessionManager.getInstance().getRewardCount() + 1);
                                        Log.i(tag, "refreshView: --getRewardCount-- " + ObStockVidSessionManager.getInstance().getRewardCount());
                                        rewardCheckPending = false;
                                    }
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }

                                // The fragment may have been detached while the request was in
                                // flight; then no rows are added, though the empty-state step
                                // below still runs.
                                if (!ObStockVidAppUtils.isNetworkAvailable(activity) || !isAdded()) {
                                    Log.e(tag, "Activity Getting Null. ");
                                } else {
                                    if (stockVideoResponse.getData() == null || stockVideoResponse.getData().getResult() == null) {
                                        Log.e(tag, "Response Getting Null. ");
                                    } else {
                                        if (stockVideoResponse.getData().getResult().getHits() != null && stockVideoResponse.getData().getResult().getHits().size() > 0){
                                            if (imageAdapter != null)
                                                imageAdapter.isLoadingMore = false;
                                            Log.i(tag, "Stock Image List Size:" + stockVideoResponse.getData().getResult().getHits().size());
                                            // Example: with 20 items already shown and 10 hits for
                                            // page 3, insertStart is 20, the hits fill positions
                                            // 20 to 29, and the adapter is told about a range of
                                            // 10 starting at 20.
                                            ArrayList<StockVideoItem> sVITemp = new ArrayList<>(stockVideoResponse.getData().getResult().getHits());
                                            int insertStart = stockItems.size();
                                            // Both branches append in the same way; page 1 only
                                            // differs in logging, because refreshView has already
                                            // emptied the list.
                                            if (page != 1) {
                                                stockItems.addAll(sVITemp);
                                                if (imageAdapter != null) {
                                                    imageAdapter.notifyItemRangeInserted(insertStart, sVITemp.size());
                                                }
                                            } else {
                                                if (sVITemp.size() > 0) {
                                                    Log.i(tag, "First Page Load : " + sVITemp.size());
                                                    stockItems.addAll(sVITemp);
                                                    if (imageAdapter != null) {
                                                        imageAdapter.notifyItemRangeInserted(insertStart, sVITemp.size());
                                                    }
                                                } else {
                                                    Log.i(tag, "Offline Page Load. ");
                                                    // This branch is reached only when sVITemp is empty,
                                                    // which the enclosing size check rules out for a
                                                    // non-empty hit list.
                                                    load(StockVideoFragment.this, page, stockVideoResponse.getData().getIsNextPage());
                                                }
                                            }
                                        } else {
                                            // A reply with no hits falls back to load, which shows
                                            // the error state on an empty first page.
                                            load(StockVideoFragment.this, page, stockVideoResponse.getData().getIsNextPage());
                                        }


                                        if (imageAdapter != null) {
                                            // When more pages exist, the adapter's page counter
                                            // moves to page + 1 and isRefreshing is set, so
                                            // scrolling can request the next page; otherwise the
                                            // placeholders are cleared and reachedEnd is set.
                                            if (stockVideoResponse.getData().getIsNextPage()) {
                                                Log.i(tag, "Has more data");
                                                imageAdapter.currentPage = page + 1;
                                                imageAdapter.isRefreshing = true;
                                            } else {
                                                imageAdapter.isRefreshing = false;
                                                StockVideoFragment fragment = StockVideoFragment.this;
                                                fragment.removeLoadingIndicator();
                                                fragment.removePageIndicatorAtEnd();

                                                // The list built here starts empty, so only the
                                                // reachedEnd assignment below changes state on this
                                                // path.
                                                if (!fragment.reachedEnd) {
                                                    ArrayList<StockVideoItem> predicates = new ArrayList<>();
                                                    if (predicates.size() > 0) {
                                                        fragment.stockItems.addAll(predicates);
                                                        if (fragment.imageAdapter != null) {
                                                            fragment.imageAdapter.notifyItemInserted(fragment.imageAdapter.getItemCount());
                                                        }
                                                        fragment.reachedEnd = true;
                                                    }
                                                }
                                                StockVideoFragment.this.reachedEnd = true;
                                            }
                                        }
                                    }
                                }

                                // With items present, showEmptyState and updateEmptyState both
                                // just hide the status views; with none, updateEmptyState shows
                                // the "no results" view.
                                if (stockItems.size() > 0) {
                                    showEmptyState();
                                    updateEmptyState(StockVideoFragment.this);
                                } else {
                                    Log.e(tag, "Empty list");
                                    if (stockItems.size() == 0) {
                                        updateEmptyState(StockVideoFragment.this);
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Uses getActivity rather than the cached activity field; a
                                // detached fragment or a failed network check drops the error
                                // silently.
                                if (!ObStockVidAppUtils.isNetworkAvailable(getActivity()) || !isAdded()) {
                                    return;
                                }
                                dismissProgressDialog();
                                // ApiError replies are handled by status code. A 201 only counts
                                // the search, 400 and 401 take the token path, and any other code
                                // shows the server's message and falls back to load.
                                if (error instanceof ApiError) {
                                    ApiError apiError = (ApiError) error;
                                    Log.e(tag, "Status Code: " + apiError.getCode());
                                    boolean showMessage = true;

                                    switch (apiError.getCode()) {
                                        // For a 201 the count goes up as on success; showMessage
                                        // stays true, so the snackbar and fallback below still
                                        // run.
                                        case 201:
                                            try {
                                                if (rewardCheckPending) {
                                                    ObStockVidSessionManager.getInstance().setRewardCount(ObStockVidSessionManager.getInstance().getRewardCount() + 1);
                                                    Log.i(tag, "refreshView: --getRewardCount-- " + ObStockVidSessionManager.getInstance().getRewardCount());
                                                    rewardCheckPending = false;
                                                }
                                            } catch (Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                            break;

                                        case 400:
                                            requestGuestToken(page, isLoadMore);
                                            // falls through to the error-cause handling

                                        case 401:
                                            String validationMessage = apiError.getErrCause();
                                            if (validationMessage != null && !validationMessage.isEmpty()) {
                                                AdCallback adCallback = AppState.getInstance().adCallback;
                                                if (adCallback != null) {
                                                    adCallback.onErrorCause(validationMessage);
                                                }
                                                // A 401 carries the renewed token as its cause;
                                                // it is stored and the same page retried, so an
                                                // empty cause never loops. A 400 has already
                                                // requested a new token above.
                                                if (apiError.getCode() == 401) {
                                                    AppState.getInstance().authToken = validationMessage;
                                                    fetchStockVideos(page, isLoadMore);
                                                }
                                            }
                                            showMessage = false;
                                            break;

                                        default:
                                            break;
                                    }

                                    // Reached for 201 and for unlisted codes; 400 and 401 clear
                                    // showMessage and skip this.
                                    if (showMessage) {
                                        Log.e(tag, "getAllCategory Response: " + apiError.getMessage());
                                        try {
                                            showSnackbar(StockVideoFragment.this, error.getMessage());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Unlike most UI steps here, swipeRefresh is not
                                        // null-checked; the isAdded test at the top is what
                                        // protects this call.
                                        swipeRefresh.setRefreshing(false);
                                        // Passing true makes load re-arm the adapter and post
                                        // another loading row, so the user can scroll to retry.
                                        StockVideoFragment.load(StockVideoFragment.this, page, true);
                                        updateEmptyState(StockVideoFragment.this);
                                    }
                                } else {
                                    // Any other error (timeouts, connection failures, parse
                                    // errors) is treated as a lost connection: a no-internet
                                    // message, then the same fallback, and then showEmptyState for
                                    // an empty list.
                                    try {
                                        showSnackbar(StockVideoFragment.this, String.format(getString(StringRes2.obstockvideo_err_no_internet), getString(StringRes2.application)));
                                        swipeRefresh.setRefreshing(false);
                                        StockVideoFragment.load(StockVideoFragment.this, page, true);
                                        showEmptyState();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                if (ObStockVidAppUtils.isNetworkAvailable(activity)) {
                    // The endpoint and request JSON are also stored in the request's params map
                    // under api_name and request_json.
                    jsonRequest.params.put("api_name", API_TO_CALL);
                    jsonRequest.params.put("request_json", stockImageRequest);
                    // Unlike the token request, page replies may be served from Volley's cache.
                    jsonRequest.setShouldCache(true);
                    // Same retry settings as the token request: one retry with an unchanged
                    // timeout.
                    jsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.timeoutMillis, 1, 1));
                    VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(jsonRequest);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Because && binds tighter than ||, this reads as (event present and key is Enter) or
        // action is Done, so a Done action with a null event still starts a search.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            Log.i(tag, "stockVid: Enter pressed");
            searchVideoByKeyword();
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still runs
        // after the search.
        return false;
    }

    /**
     * Handles every button set up in onViewCreated, telling them apart by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds3.btnGo) {
            Log.i(tag, "stockVid: onClick: ");
            searchVideoByKeyword();
        } else if (id == ViewIds3.errorView) {
            // Tapping the error view shows its progress bar and reloads; hideErrorViews or
            // showEmptyState hides the bar again when the reply is handled.
            if (errorProgress != null) {
                errorProgress.setVisibility(View.VISIBLE);
            }
            refreshView();
        } else if (id == ViewIds3.btnInfo) {
            // The info text is formatted with the daily reward limit so it matches the limit the
            // search gate enforces.
            String closeInfoText = String.format(getString(StringRes2.obstockvideo_learn_more_info_dailog), AppState.getInstance().rewardLimit);

            InfoDialogFragment dialogFragment = new InfoDialogFragment();
            Bundle args = new Bundle();
            args.putString("TITLE", "Usage rights");
            args.putString("MSG", closeInfoText);
            args.putString("OK", "LEARN MORE");
            args.putString("CANCEL", "CLOSE");
            args.putString("NEUTRAL", "");

            dialogFragment.setArguments(args);
            // Builds the dialog directly through createDialog instead of going through the
            // fragment manager, so the dialog is not restored after a configuration change.
            dialogFragment.dialogListener = new UsageRightsListener(this);
            if (ObStockVidAppUtils.isNetworkAvailable(activity)) {
                Dialog mDialog = dialogFragment.createDialog(activity);
                if (mDialog != null) {
                    mDialog.show();
                } else {
                    Log.e("BaseDialogFragment", "show: dialog getting null.");
                }
            }
        } else if (id == ViewIds3.btnBack) {
            // The keyboard is hidden before finishing so it does not stay open over the previous
            // screen.
            hideKeyboard();
            if (ObStockVidAppUtils.isNetworkAvailable(activity)) {
                activity.finish();
            }
        } else if (id == ViewIds3.btnBottomTop) {
            if (imageList != null) {
                imageList.scrollToPosition(0);
            }
        } else {
            Log.i(tag, "onClick: ");
        }
    }

    /**
     * Opens the full preview for stockItem, using the portrait screen when orientation is portrait
     * and the landscape screen otherwise. The arguments go in a nested Bundle under the "bundle"
     * extra, and the result comes back in onActivityResult under requestCode.
     */
    public final void openPreview() {
        Log.i(tag, "gotoPreviewScreen: ");
        Bundle bundle;
        if (ObStockVidAppUtils.isNetworkAvailable(activity)) {
            bundle = new Bundle();
            bundle.putSerializable("stockObj", stockItem);
            bundle.putInt("orientation", orientation);
            bundle.putInt("is_from_five_img", 0);

            Intent intent;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                intent = new Intent(activity, ObStockVidPreviewPortraitActivity.class);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, requestCode);
            } else {
                intent = new Intent(activity, ObStockVidPreviewLandscapeActivity.class);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Safe to call before any dialog exists; the dialog object is kept for reuse by
     * showProgressDialog.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Hides the error view, the empty view and the retry spinner. If any of the three is already
     * null, none is changed.
     */
    public final void hideErrorViews() {
        if (errorView != null && emptyView != null && errorProgress != null) {
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            errorProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the soft keyboard through the focused view's window token; with no focused view
     * nothing happens, and any exception is caught and printed.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && ObStockVidAppUtils.isNetworkAvailable(activity) && activity.getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A row whose id is -11 marks the end of a page. It is looked for in the last slot and
     * then in the one before it, because a null loading row may sit after it. At most one marker
     * is removed per call.
     */
    public final void removePageIndicatorAtEnd() {
        try {
            if (stockItems != null) {
                // The null and id checks come before the comparison so that a loading row or an
                // item with no id is skipped without unboxing a null.
                if (stockItems.size() > 0 && stockItems.get(stockItems.size() - 1) != null && stockItems.get(stockItems.size() - 1).getId() != null && stockItems.get(stockItems.size() - 1).getId() == -11) {
                    stockItems.remove(stockItems.size() - 1);
                    // After removing the last row, the new size equals the index it had, so that
                    // is the position reported. If imageAdapter is null, the call throws and the
                    // catch below handles it.
                    imageAdapter.notifyItemRemoved(stockItems.size());
                    Log.e(tag, "Remove Page Indicator.");
                    return;
                }

                if (stockItems.size() > 1 && stockItems.get(stockItems.size() - 2) != null && stockItems.get(stockItems.size() - 2).getId() != null && stockItems.get(stockItems.size() - 2).getId() == -11) {
                    stockItems.remove(stockItems.size() - 2);
                    imageAdapter.notifyItemRemoved(stockItems.size());
                    Log.e(tag, "Remove Page Indicator from second last position.");
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Stops the spinner and removes the null loading row added by onLoadMore, but only when it is
     * the last row; a null row anywhere else stays.
     */
    public final void removeLoadingIndicator() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        if (stockItems != null && stockItems.size() > 0 && stockItems.get(stockItems.size() - 1) == null) {
            try {
                stockItems.remove(stockItems.size() - 1);
                // The new size is the removed row's old index. If imageAdapter is null, the
                // exception is caught after the row is already gone from the list.
                imageAdapter.notifyItemRemoved(stockItems.size());
                Log.e(tag, "Remove Page Indicator.");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Decides whether a gated keyword search is allowed today and starts a new day when needed. On
     * a new day it stores today's date, resets the count to 0 and returns true. Otherwise it
     * returns true only while the count is below rewardLimit; example: with a limit of 3, counts 0
     * to 2 allow a search and 3 does not.
     */
    public final boolean isTodayRewardAvailable() {
        Log.i(tag, "isTodayRewardAvailable: " + ObStockVidSessionManager.getInstance().getRewardCount());
        // The stored date defaults to 0 when it has never been written.
        Long lastRewardDate = ObStockVidSessionManager.getInstance().preferences.getLong("obstockvideo_reward_time", 0L);
        Long currentDate = ObStockVidAppUtils.getDate();
        Log.i(tag, "isTodayRewardAvailable: lastRewardDate_ : " + lastRewardDate);
        Log.i(tag, "isTodayRewardAvailable: todayRewardDate_ : " + currentDate);
        Log.i(tag, "isTodayRewardAvailable: is Today : " + DateUtils.isToday(lastRewardDate));
        boolean isToday = DateUtils.isToday(lastRewardDate);

        boolean canReward = false;
        // Both checks must hold: the stored date is not today and it is earlier than getDate,
        // which guards against a stored date in the future.
        if (isToday == false && lastRewardDate < currentDate) {
            // a new day: store today's date and reset the reward count
            ObStockVidSessionManager sessionManager = ObStockVidSessionManager.getInstance();
            Long newRewardDate = ObStockVidAppUtils.getDate();
            Log.i("ObSVidSessionManager", "RewardDate changed to: " + newRewardDate);
            sessionManager.editor.putLong("obstockvideo_reward_time", newRewardDate);
            // commit writes the preference at once, before the count is reset, so the new date is
            // saved before the next check.
            sessionManager.editor.commit();
            ObStockVidSessionManager.getInstance().setRewardCount(0);
            canReward = true;
        } else {
            // On the same day, a stored date later than getDate also returns false.
            if (lastRewardDate <= currentDate && AppState.getInstance().rewardLimit > ObStockVidSessionManager.getInstance().getRewardCount()) {
                canReward = true;
            }
        }
        Log.i(tag, "isTodayRewardAvailable: " + canReward);
        return canReward;
    }

    /**
     * Runs a search from the search box text. Repeated searches are skipped: if the previous and
     * new terms match after trimming and lower-casing, nothing happens; example: "Cats " then
     * "cats" does nothing.
     */
    public void searchVideoByKeyword() {
        Log.i(tag, "stockVid: searchVideoByKeyword: ");
        // Reads as purchased || (previousSearch != null && currentSearch != null), so for a
        // purchased user the null checks are skipped.
        if (AppState.getInstance().purchased || previousSearch != null && currentSearch != null) {
            hideKeyboard();
            // The previous term is captured from AppState before setSearchTerm overwrites it
            // below.
            previousSearch = AppState.getInstance().searchTerm;

            LogHelper.logNamedValue(LogHelper.createBuilder("searchVideoByKeyword: preSearch : "), previousSearch, tag);

            if (!searchEdit.getText().toString().equals(""))
                currentSearch = searchEdit.getText().toString();
            else currentSearch = "";
            Log.i(tag, "searchVideoByKeyword: currSearch : " + currentSearch);
            AppState.getInstance().setSearchTerm(currentSearch);
            try {
                // Empty searches and purchased users bypass the reward gate; an empty search
                // reloads the unfiltered list.
                if (currentSearch.isEmpty() || AppState.getInstance().purchased) {
                    if (!previousSearch.trim().toLowerCase().equals(currentSearch.trim().toLowerCase())) {
                        Log.i(tag, "searchVideoByKeyword: ispurchase or empty");
                        notifyStockList(AppState.getInstance().searchTerm);
                    }
                } else if (!previousSearch.trim().toLowerCase().equals(currentSearch.trim().toLowerCase())) {
                    // isTodayRewardAvailable may reset the count on a new day, so the limit check
                    // after it sees the updated count.
                    if (isTodayRewardAvailable() && AppState.getInstance().rewardLimit > ObStockVidSessionManager.getInstance().getRewardCount()) {
                        Log.i(tag, "searchVideoByKeyword: today or not reach rewq.");
                        notifyStockList(AppState.getInstance().searchTerm);
                    } else {
                        Log.i(tag, "searchVideoByKeyword: show dialog ");
                        showUpgradeDialog();
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Shows the error view (not emptyView) and hides its spinner when the list is empty; with
     * items present it hides all status views.
     */
    public final void showEmptyState() {
        if (stockItems == null || stockItems.size() == 0) {
            if (errorView != null && errorProgress != null && emptyView != null) {
                errorView.setVisibility(View.VISIBLE);
                errorProgress.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            hideErrorViews();
        }
    }

    /**
     * Puts tagName into the search box with the cursor at the end, stores it as the search term
     * and reloads from page 1. Used by the search path and by tag taps, so the box always shows
     * what is being searched.
     */
    public void notifyStockList(String tagName) {
        if (searchEdit != null) {
            searchEdit.setText(tagName);
            searchEdit.setSelection(searchEdit.getText().length());
            Log.i(tag, "notifyStockList: edtSearchImage.getText().toString() : " + searchEdit.getText().toString());
        }

        // The term is read back from the box rather than from tagName, so the box and AppState
        // hold the same text.
        AppState.getInstance().setSearchTerm(searchEdit.getText().toString());
        refreshView();
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts a fresh search. It clears the list and reachedEnd, then calls fetchStockVideos for
     * page 1 down one of three paths: free (empty term or purchased), allowed by the reward gate
     * (count charged on success), or blocked (upgrade dialog, then an unfiltered list).
     */
    public final void refreshView() {
        if (stockItems != null) {
            stockItems.clear();
        }
        reachedEnd = false;
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }

        // A "stockTag" argument passed to the fragment marks a search that started from a tag,
        // which this method checks below.
        String s = null;
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            s = mBundle.getString("stockTag");
            LogHelper.logValue("refreshView: EXTRA_STOCK_TAG : ", s, tag);
        } else {
            Log.i(tag, "refreshView: bundle null");
        }

        Log.i(tag, "refreshView: getRewardDate : " + Long.valueOf(ObStockVidSessionManager.getInstance().preferences.getLong("obstockvideo_reward_time", 0L)));
        Log.i(tag, "refreshView: ObStockVidAppUtils.getDate() : " + ObStockVidAppUtils.getDate());
        Log.i(tag, "refreshView: getReward : " + AppState.getInstance().rewardLimit + " == " + ObStockVidSessionManager.getInstance().getRewardCount());

        // Free path: rewardCheckPending is cleared so a successful reply does not add to the
        // count.
        if (AppState.getInstance().searchTerm.isEmpty() || AppState.getInstance().purchased) {
            Log.i(tag, "refreshView: tag is empty or isPurchase");
            LogHelper.logNamedValue(LogHelper.createBuilder("refreshView: tag : "), AppState.getInstance().searchTerm, tag);
            rewardCheckPending = false;
            fetchStockVideos(1, true);
        } else {
            // Needs a non-empty "stockTag" argument; note that the limit test here accepts a count
            // equal to rewardLimit.
            if (isTodayRewardAvailable() && (AppState.getInstance().rewardLimit >= ObStockVidSessionManager.getInstance().getRewardCount()) && (s != null && !s.isEmpty())) {
                Log.i(tag, "refreshView: !s.isEmpty() ");
                rewardCheckPending = true;
                fetchStockVideos(1, true);
            } else if ((!searchEdit.getText().equals("") && (AppState.getInstance().rewardLimit <= ObStockVidSessionManager.getInstance().getRewardCount())) || !isTodayRewardAvailable()) {


                // Reached when the middle test passes: a test on the search box text combined with
                // count >= rewardLimit, or a second isTodayRewardAvailable call, which can itself
                // reset the count on a new day.
                Log.i(tag, "refreshView: !edtSearchImage: ");

                showUpgradeDialog();
                // The term is cleared before the fetch, so the blocked keyword is not sent and the
                // unfiltered list loads behind the dialog.
                AppState.getInstance().searchTerm = "";
                fetchStockVideos(1, true);
            } else {
                Log.i(tag, "refreshView: edtSearchImage:");
                // Remaining case: the term is set and the gate did not block it, so the search
                // runs and is charged on success.
                rewardCheckPending = true;
                fetchStockVideos(1, true);
            }
        }
    }

    /**
     * Called by the interstitial handler while an ad loads. It creates one non-cancelable spinner
     * dialog on first use and reuses it later, resetting the message and showing it again if
     * hidden; it stays until dismissProgressDialog runs.
     */
    @Override
    public void showProgressDialog() {
        Log.i(tag, "showProgressDialog: ");
        int msgToBeShort = StringRes2.loading_ad;
        try {
            if (!ObStockVidAppUtils.isNetworkAvailable(activity))
                return;
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity, R.style.obStockVidAppCompatAlertDialogStyle);
                progressDialog.setMessage(getString(msgToBeShort));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.setMessage(getString(msgToBeShort));
                } else if (!progressDialog.isShowing()) {
                    progressDialog.setMessage(getString(msgToBeShort));
                    progressDialog.show();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void hideProgressDialog() {
        Log.i(tag, "hideProgressDialog: ");
        dismissProgressDialog();
    }

    /**
     * If the ad is not ready, the preview opens at once, so the user is never held up.
     */
    @Override
    public void notLoadedYetGoAhead() {
        Log.i(tag, "notLoadedYetGoAhead: ");
        openPreview();
    }

    /**
     * The preview opens after the ad is closed; the ad and the preview are shown one after the
     * other.
     */
    @Override
    public void onAdClosed() {
        Log.i(tag, "onAdClosed: ");
        openPreview();
    }

    /**
     * Only logs; if no later callback runs, the preview does not open from this path.
     */
    @Override
    public void onAdFailedToLoad() {
        Log.i(tag, "onAdFailedToLoad: ");
    }

    /**
     * The cached activity is used throughout in place of getActivity and is cleared in
     * releaseResources.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Handles the preview screen's result. RESULT_OK passes img_path and bg_color (default -1) on
     * to the host activity and finishes it; a result code of 199 runs a new search for the
     * returned "stockTag".
     */
    @Override
    public void onActivityResult(int requestCode, int i, Intent intent) {
        super.onActivityResult(requestCode, i, intent);
        Log.i(tag, "onActivityResult: vid list fragment");

        // A null intent is ignored whatever the result code, so a cancelled preview leaves the
        // list as it was.
        if (intent != null) {
            if (i == Activity.RESULT_OK) {
                int bgColor = intent.getIntExtra("bg_color", -1);
                String imagePath = intent.getStringExtra("img_path");
                if (ObStockVidAppUtils.isNetworkAvailable(activity)) {
                    Intent data = new Intent();
                    data.putExtra("img_path", imagePath);
                    data.putExtra("bg_color", bgColor);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                    LogHelper.logValue("onActivityResult: ", imagePath, tag);
                }
            } else if (199 == i) {
                Log.i(tag, "onActivityResult: EXTRA_STOCK_TAG");
                String stockTag = intent.getStringExtra("stockTag");
                // The cursor is moved to the end before searching, matching what notifyStockList
                // does.
                searchEdit.setText(stockTag);
                searchEdit.setSelection(searchEdit.getText().length());//set cursor end of word typed
                searchVideoByKeyword();
            }
        }
    }

    /**
     * The handler is built here, before any view exists, so it stays valid across view recreation
     * until releaseResources clears it.
     */
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        handler = new Handler();
        resetTask = new Runnable() {
            @Override
            public void run() {
                pendingReset = false;
            }
        };
    }

    /**
     * Inflates the layout, binds the views, sets up ads for non-purchased users and restores the
     * last search term into the box. Listeners and adapters are attached later, in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_ob_stock_vid_list, container, false);

        bannerAdView = view.findViewById(ViewIds3.bannerAdView);
        infoButton = view.findViewById(ViewIds3.btnInfo);
        imageList = view.findViewById(ViewIds3.stockImageList);
        tagList = view.findViewById(ViewIds3.stockStickTagList);
        searchEdit = view.findViewById(ViewIds3.edtSearchImage);
        goButton = view.findViewById(ViewIds3.btnGo);
        swipeRefresh = view.findViewById(ViewIds3.swipeRefresh);
        scrollTopButton = view.findViewById(ViewIds3.btnBottomTop);
        errorView = view.findViewById(ViewIds3.errorView);
        emptyView = view.findViewById(ViewIds3.emptyView);
        backButton = view.findViewById(ViewIds3.btnBack);

        TextView label = view.findViewById(ViewIds3.labelError);
        errorProgress = view.findViewById(ViewIds3.errorProgressBar);

        // The error label is formatted with the app name string.
        label.setText(String.format(getString(StringRes2.obstockvideo_err_error_list), getString(StringRes2.app_name)));
        // Pull-to-refresh is turned off; the spinner is only used as a busy indicator set by code.
        swipeRefresh.setEnabled(false);

        // The outer check already covers purchased, so the inner test only adds the network check.
        if (!AppState.getInstance().purchased) {
            if (!AppState.getInstance().purchased && ObStockVidAppUtils.isNetworkAvailable(activity)) {
                bannerAdView.setVisibility(View.VISIBLE);
                AdManager2.getInstance().loadAdaptiveBannerAd(bannerAdView, activity, true, AdManager2.BannerPosition.TOP, null);
            } else {
                if (bannerAdView != null) {
                    bannerAdView.setVisibility(View.GONE);
                }
            }
            if (AdManager2.getInstance() != null) {
                // An interstitial is requested ahead of time so that it can be shown before a
                // preview opens.
                AdManager2.getInstance().requestNewInterstitialAd(AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR);
            }
        }

        // The box is filled with the stored term so the list and the box agree when the screen is
        // rebuilt.
        try {
            if (AppState.getInstance().searchTerm != null) {
                savedSearch = AppState.getInstance().searchTerm;
                searchEdit.setText(savedSearch);
                searchEdit.setSelection(searchEdit.getText().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * The ad timer is paused while the fragment is not in the foreground and resumed in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.i(tag, "onPause: Call.");

        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().pauseTimer();
        }
    }

    @Override
    public void onResume() {
        Log.i(tag, "onResume: ");
        super.onResume();

        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().resumeTimer();
        }
        // Hides the banner if a purchase finished while the fragment was paused.
        if (AppState.getInstance().purchased && bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the tag list, restores the search term, attaches the adapters and their listeners,
     * runs the first refreshView and only then wires the click, editor and refresh listeners.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        orientation = AppState.getInstance().orientation;

        final String[] temp = getResources().getStringArray(R.array.obstockvideo_stock_tag_list);
        // Tags are appended, not replaced; releaseResources is what clears the list.
        stockTags.addAll(Arrays.asList(temp));

        if (AppState.getInstance().searchTerm != null) {
            savedSearch = AppState.getInstance().searchTerm;
        }
        // currentSearch starts as the stored term, so the first manual search only runs if the
        // text differs from it.
        currentSearch = AppState.getInstance().searchTerm;

        Log.i(tag, "onAttach: Orientation : " + orientation);
        // A saved, non-empty term is written back through setSearchTerm so AppState's setter logic
        // runs for it.
        if (savedSearch != null && !savedSearch.equals("")) {
            currentSearch = savedSearch;
            AppState.getInstance().setSearchTerm(currentSearch);
            LogHelper.logNamedValue(LogHelper.createBuilder("onViewCreated: tagName : "), currentSearch, tag);
        }

        // Adapters and their listeners are set only when the network check passes.
        if (ObStockVidAppUtils.isNetworkAvailable(activity)) {
            tagList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            tagAdapter = new StockTagAdapter(activity, stockTags, 0);
            tagList.setAdapter(tagAdapter);

            imageAdapter = new StockVideoAdapter(activity, new GlideImageLoader(activity), imageList, stockItems);
            imageList.setAdapter(imageAdapter);

            // Setup stock tag listener
            tagAdapter.tagClickListener = new TagClickListener(this);
            // Setup stock image listeners
            imageAdapter.itemClickListener = new ImageClickListener(this);
            imageAdapter.pageAppendListener = new ImageLongClickListener(this);
            imageAdapter.loadMoreListener = this;
        }
        // refreshView runs before the listeners are set, so no user input can start a second load
        // while the first page request is being built.
        refreshView();
        searchEdit.setOnEditorActionListener(this);
        swipeRefresh.setOnRefreshListener(this);
        scrollTopButton.setOnClickListener(this);
        errorView.setOnClickListener(this);
        goButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Called by the adapter when scrolling nears the end. It posts a null loading row; if lastPage
     * is true it fetches curPage, otherwise it posts a second task that removes the last row
     * again. Both tasks go through the same view's queue, so the add always runs before the
     * remove.
     */
    public void onLoadMore(final int curPage, Boolean lastPage) {
        if (imageList != null) {
            imageList.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        stockItems.add(null);
                        if (imageAdapter != null) {
                            imageAdapter.notifyItemInserted(stockItems.size() - 1);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
        }
        if (lastPage) {
            Log.e(tag, "Load More -> ");
            // isLoadMore is false here, so fetchStockVideos does not show the spinner; the null
            // row posted above stands in for it and is removed by removeLoadingIndicator when the
            // reply arrives.
            fetchStockVideos(curPage, false);
        } else {
            Log.i(tag, "Do nothing");
            if (imageList != null) {
                // This removes whatever row is last when the task runs, which is the null row
                // added by the task posted earlier.
                imageList.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (stockItems != null && imageAdapter != null) {
                                stockItems.remove(stockItems.size() - 1);
                                imageAdapter.notifyItemRemoved(stockItems.size());
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                });
            }
        }
    }

}
