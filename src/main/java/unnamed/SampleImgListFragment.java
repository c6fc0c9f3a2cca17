/*
 * Shows a paged, vertical list of sample images fetched from a catalog API through Volley, and
 * opens the editor for a picked sample. reload clears the list and asks for page 1;
 * fetchSampleImages needs a stored session token and, without one, first calls fetchSessionToken,
 * which saves the token and retries. Each response appends only samples whose json id is not
 * already listed, then records the next page and whether more exist on the adapter. A trailing
 * null in items is the loading row, and removeLoadingIndicator and removeLoadingFooter strip
 * placeholders before new rows are added.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gifmaker.videobanner.animated.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ui.activity.EditActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import com.bumptech.glide.Priority;

public class SampleImgListFragment extends BaseFragment2 implements LoadMoreListener {

    public static final String TAG = SampleImgListFragment.class.getName();
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ImageView scrollToTopButton;
    public RelativeLayout errorView;
    public ProgressBar errorProgressBar;

    /**
     * Backing list shared with the adapter; a trailing null is the loading row and an entry with
     * json id -11 is a footer, so any change here must be followed by a notify call.
     */
    public ArrayList<SampleImage> items = new ArrayList<>();

    public CacheHelper sampleStore;
    public ImageRequestManager imageLoader;
    public ExportCallback2 cacheStore;

    /**
     * Filled from sampleStore each time the view is created.
     */
    public ArrayList<Integer> sampleIds = new ArrayList<>();
    public AspectRatioAdapter adapter;

    /**
     * Set back to false by resetRunnable.
     */
    public boolean isThrottled;
    public Handler handler;
    public Runnable resetRunnable;

    /**
     * Read from a string resource in onAttach and sent with every catalog request.
     */
    public int subCategoryId = 0;
    public SampleImage selectedItem;
    public Activity activity;
    /**
     * Premium state seen last, compared in onResume to decide whether all rows must be redrawn.
     */
    public boolean lastUserState = false;
    /**
     * Ids as strings; gotoEditScreen marks a sample selected when its json id is among them.
     */
    public String[] selectedIds;

    public SampleImgListFragment() {
        String baseUrl = ApiConstants.BASE_URL;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = baseActivity;
        // Integer.valueOf throws NumberFormatException if the resource text is not a whole number.
        this.subCategoryId = Integer.valueOf(getString(R.string.sticker_sub_cat_id));
        lastUserState = PremiumManager.getInstance().getUserState();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity.getContentResolver();
        this.sampleStore = new CacheHelper(this.activity);
        this.imageLoader = new GlideImageLoader(this.activity);
        this.cacheStore = new ExportCallback2(this.activity);
        this.handler = new Handler();
        // Runs only if posted to handler; onDestroyView and onDetach remove it before dropping the
        // handler.
        this.resetRunnable = new Runnable() {
            @Override
            public void run() {
                SampleImgListFragment.this.isThrottled = false;
                String tag = SampleImgListFragment.TAG;
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.sampleStore != null) {
            this.sampleIds.clear();
            this.sampleIds.addAll(this.sampleStore.getSampleIds());
        }
        selectedIds = PremiumManager.getInstance().getSelectedIds();

        // Colors are resolved only while the activity is active and the fragment attached, as
        // ContextCompat needs a usable context.
        if (ActivityUtils.isActive(this.activity) && isAdded()) {
            this.swipeRefreshLayout.setColorSchemeColors(new int[]{ContextCompat.getColor(this.activity, R.color.colorStart), ContextCompat.getColor(this.activity, R.color.colorAccent), ContextCompat.getColor(this.activity, R.color.colorEnd)});
        }
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SampleImgListFragment.this.reload();
            }
        });
        this.scrollToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SampleImgListFragment.this.recyclerView.scrollToPosition(0);
            }
        });
        this.errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SampleImgListFragment.this.errorProgressBar.setVisibility(View.VISIBLE);
                SampleImgListFragment.this.reload();
            }
        });
        // The adapter is built only when the host is live; it receives items itself, so rows added
        // to items appear once the adapter is notified.
        if (ActivityUtils.isActive(this.activity) && isAdded()) {
            this.items.clear();
            LinearLayoutManager llm = new LinearLayoutManager(this.activity, 1, false);
            this.recyclerView.setLayoutManager(llm);
            this.adapter = new AspectRatioAdapter(this.activity, this.recyclerView, new GlideImageLoader(this.activity.getApplicationContext()), this.items, selectedIds);
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.itemClickListener = new BusinessCardCallback(this);
            this.adapter.longClickListener = new ItemLongClickHandler(this);
            this.adapter.loadMoreListener = this;
        }
        // reload runs even when no adapter was built, and it checks adapter for null before
        // notifying.
        reload();
    }

    /**
     * Shows the error view when there are no rows and hides it otherwise; the progress bar is
     * hidden in both cases, and nothing happens if either view is null.
     */
    public final void updateEmptyView() {
        if (this.items == null || this.items.size() == 0) {
            if (!(this.errorView == null || this.errorProgressBar == null)) {
                this.errorView.setVisibility(View.VISIBLE);
                this.errorProgressBar.setVisibility(View.GONE);
            }
        } else if (!(this.errorView == null || this.errorProgressBar == null)) {
            this.errorView.setVisibility(View.GONE);
            this.errorProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sample_img_list, container, false);
        this.recyclerView = view.findViewById(R.id.listAllImgByCat);
        this.swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        this.swipeRefreshLayout.setEnabled(false);
        this.scrollToTopButton = view.findViewById(R.id.btnBottomTop);
        this.errorView = view.findViewById(R.id.errorView);
        TextView errorLabel = view.findViewById(R.id.labelError);
        this.errorProgressBar = view.findViewById(R.id.errorProgressBar);
        // The error text is a format string filled with the app name.
        errorLabel.setText(String.format(getString(R.string.err_error_list), new Object[]{getString(com.karumi.dexter.R.string.app_name)}));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and nulling recyclerView makes showSnackbar and the post in
        // onLoadComplete skip later, since both check recyclerView for null.
        if (!(this.adapter == null || this.recyclerView == null)) {
            this.recyclerView.setAdapter(null);
            this.recyclerView = null;
        }
        // Removing the pending runnable keeps it from running after the view is gone; nulling both
        // fields makes the same block in onDetach do nothing.
        if (!(this.handler == null || this.resetRunnable == null)) {
            this.handler.removeCallbacks(this.resetRunnable);
            this.handler = null;
            this.resetRunnable = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Same teardown as onDestroyView, so it also happens if only onDetach runs; the null
        // checks turn a second pass into a no-op.
        if (!(this.adapter == null || this.recyclerView == null)) {
            this.recyclerView.setAdapter(null);
            this.recyclerView = null;
        }
        if (!(this.handler == null || this.resetRunnable == null)) {
            this.handler.removeCallbacks(this.resetRunnable);
            this.handler = null;
            this.resetRunnable = null;
        }
    }

    @Override
    public void onLoadMore(final int currentPage, Boolean hasMore) {
        this.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The null entry is the loading row that removeLoadingIndicator later takes
                    // out.
                    SampleImgListFragment.this.items.add(null);
                    SampleImgListFragment.this.adapter.notifyItemInserted(SampleImgListFragment.this.items.size() - 1);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        if (hasMore.booleanValue()) {
            fetchSampleImages(Integer.valueOf(currentPage), Boolean.valueOf(false));
        } else {
            this.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Example: with 20 rows plus the loading row, index 20 is removed and
                        // position 20 is reported removed.
                        SampleImgListFragment.this.items.remove(SampleImgListFragment.this.items.size() - 1);
                        SampleImgListFragment.this.adapter.notifyItemRemoved(SampleImgListFragment.this.items.size());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Clears every row, placeholders included, and requests page 1 as a reload so the refresh
     * spinner shows.
     */
    public final void reload() {
        this.items.clear();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        fetchSampleImages(Integer.valueOf(1), Boolean.valueOf(true));
    }

    /**
     * Builds a catalog request for the given page and queues it, or first gets a session token
     * when none is stored. Any exception is printed and swallowed, so callers never see a failure.
     */
    public final void fetchSampleImages(final Integer page, final Boolean isReload) {
        try {
            removeLoadingFooter();
            // The spinner shows on an explicit reload or on page 1 with an empty list; later pages
            // rely on the null loading row instead.
            if (isReload.booleanValue() || (page.intValue() == 1 && this.items.size() == 0)) {
                this.swipeRefreshLayout.setRefreshing(true);
            }
            String mySessionToken = PremiumManager.getInstance().getSessionToken();
            if (mySessionToken == null || mySessionToken.length() == 0) {
                fetchSessionToken(page, isReload);
                return;
            }
            CatalogRequest request = new CatalogRequest();
            request.setPage(page);
            request.setCatalogId(Integer.valueOf(0));
            request.setItemCount(Integer.valueOf(10));
            request.setSubCategoryId(Integer.valueOf(this.subCategoryId));
            request.setLastSyncTime("0");
            // The same JSON string is the request body and is also put into params as request_json
            // further down.
            String params = new Gson().toJson((Object) request, CatalogRequest.class);
            if (this.adapter != null) {
                // hasMore stays false until a response says another page exists.
                this.adapter.hasMore = Boolean.FALSE;
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + mySessionToken);
            String path = ApiConstants.CATALOG_URL;
            // Method 1 is POST in Volley's Request.Method.
            JsonRequest<SampleImageResponse> jsonRequest = new JsonRequest<>(1, path, params, SampleImageResponse.class, headers, new Response.Listener<SampleImageResponse>() {
                @Override
                public void onResponse(SampleImageResponse response) {
                    // Placeholders are removed first so new rows are appended after real content.
                    SampleImgListFragment.this.removeLoadingIndicator();
                    SampleImgListFragment.this.removeLoadingFooter();
                    if (!(SampleImgListFragment.this.errorView == null || SampleImgListFragment.this.errorProgressBar == null)) {
                        SampleImgListFragment.this.errorView.setVisibility(View.GONE);
                        SampleImgListFragment.this.errorProgressBar.setVisibility(View.GONE);
                    }
                    // Stops if the screen went away while the request was in flight; the views
                    // above have already been updated.
                    if (!ActivityUtils.isActive(SampleImgListFragment.this.activity) || !SampleImgListFragment.this.isAdded()) {
                        String tag = SampleImgListFragment.TAG;
                        return;
                    }
                    // A response without a hasNextPage value is dropped, leaving hasMore false as
                    // set when the request was built.
                    if (response == null || response.getData() == null || response.getData().hasNextPage() == null) {
                        return;

                    }
                    // An empty page is handled as a finished load: empty-view update on page 1
                    // and, when more pages exist, a reset of the loading flag.
                    if (response.getData().getSampleImageList() == null || response.getData().getSampleImageList().size() <= 0) {
                        SampleImgListFragment.onLoadComplete(SampleImgListFragment.this, page.intValue(), response.getData().hasNextPage().booleanValue());
                    } else {
                        SampleImgListFragment.this.adapter.isLoading = Boolean.valueOf(false);
                        String tag = SampleImgListFragment.TAG;
                        response.getData().getSampleImageList().size();
                        ArrayList<SampleImage> sampleItems = response.getData().getSampleImageList();
                        // Keep only the samples that are not already in the list
                        ArrayList<SampleImage> newSamples = new ArrayList<>();
                        // With an empty list the whole page is taken as it is and no images are
                        // preloaded; otherwise each incoming sample is compared by json id with
                        // every listed row.
                        if (SampleImgListFragment.this.items.size() == 0) {
                            newSamples.clear();
                            newSamples.addAll(sampleItems);
                        } else if (sampleItems != null && sampleItems.size() != 0) {
                            for (SampleImage event : sampleItems) {
                                int id = event.getJsonId();
                                boolean exists = false;
                                for (SampleImage existing : SampleImgListFragment.this.items) {
                                    if (existing != null && existing.getJsonId() != null && existing.getJsonId().intValue() == id) {
                                        exists = true;
                                    }
                                }
                                if (!exists) {
                                    newSamples.add(event);
                                    String sampleURL = event.getSampleImage();
                                    // The loader is recreated if missing, but only while the host
                                    // is live; otherwise the sample is still added, just not
                                    // preloaded.
                                    if (SampleImgListFragment.this.imageLoader == null) {
                                        if (!ActivityUtils.isActive(SampleImgListFragment.this.activity) || !SampleImgListFragment.this.isAdded()) {
                                            continue;
                                        }
                                        SampleImgListFragment.this.imageLoader = new GlideImageLoader(SampleImgListFragment.this.activity);
                                    }
                                    ((GlideImageLoader) SampleImgListFragment.this.imageLoader).loadImage(sampleURL, new ImageSuccessCallback(SampleImgListFragment.this), new ImageErrorCallback(SampleImgListFragment.this), false, Priority.NORMAL);
                                }
                            }
                        }
                        ArrayList<SampleImage> validSamples = new ArrayList<>(newSamples);
                        // On page 1 a page of only duplicates goes through onLoadComplete; on
                        // later pages an empty result notifies a zero-length range.
                        if (page.intValue() == 1) {
                            if (validSamples.size() > 0) {
                                validSamples.size();
                                // Example: 10 rows listed and 4 new samples give
                                // notifyItemRangeInserted(10, 4), rows 10 to 13.
                                int start = SampleImgListFragment.this.items.size();
                                SampleImgListFragment.this.items.addAll(validSamples);
                                // The new rows are reported as one inserted range.
                                SampleImgListFragment.this.adapter.notifyItemRangeInserted(start, validSamples.size());
                            } else {
                                SampleImgListFragment.onLoadComplete(SampleImgListFragment.this, page.intValue(), response.getData().hasNextPage().booleanValue());
                            }
                        } else {
                            int start = SampleImgListFragment.this.items.size();
                            SampleImgListFragment.this.items.addAll(validSamples);
                            SampleImgListFragment.this.adapter.notifyItemRangeInserted(start, validSamples.size());
                        }
                    }
                    // Example: page 2 with hasNextPage true sets the adapter's currentPage to 3
                    // and hasMore to true.
                    if (response.getData().hasNextPage().booleanValue()) {
                        String tag = SampleImgListFragment.TAG;
                        if (SampleImgListFragment.this.adapter != null) {
                            SampleImgListFragment.this.adapter.currentPage = page.intValue() + 1;
                            SampleImgListFragment.this.adapter.hasMore = Boolean.TRUE;
                            return;
                        }
                        return;
                    }
                    if (SampleImgListFragment.this.adapter != null) {
                        SampleImgListFragment.this.adapter.hasMore = Boolean.FALSE;
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError VolleyError) {
                    // Errors that arrive after the screen is gone are ignored.
                    if (ActivityUtils.isActive(SampleImgListFragment.this.activity) && SampleImgListFragment.this.isAdded()) {
                        if (VolleyError instanceof ApiError) {
                            ApiError apiError = (ApiError) VolleyError;
                            boolean showError;
                            String tag = SampleImgListFragment.TAG;
                            StringUtils.newStringBuilder("Status Code: ").append(apiError.getCode()).toString();
                            int statusCode = apiError.getCode();
                            // Status 400 fetches a new session token and also shows the error; 401
                            // with a non-empty cause stores that cause as session_token and
                            // retries the same page without showing anything; any other code, or
                            // 401 without a cause, only shows the error.
                            if (statusCode != 400) {
                                if (statusCode == 401) {
                                    String errCause = apiError.getErrCause();
                                    if (errCause != null && !errCause.isEmpty()) {
                                        PremiumManager premiumManager = PremiumManager.getInstance();
                                        premiumManager.editor.putString("session_token", errCause);
                                        premiumManager.editor.commit();
                                        SampleImgListFragment.this.fetchSampleImages(page, isReload);
                                        showError = false;
                                    } else {
                                        showError = true;
                                    }
                                } else {
                                    showError = true;
                                }
                            } else {
                                SampleImgListFragment.this.fetchSessionToken(page, isReload);
                                showError = true;
                            }
                            if (showError) {
                                apiError.getMessage();
                                SampleImgListFragment.showSnackbar(SampleImgListFragment.this, VolleyError.getMessage());
                                // Passing hasMore true resets the loading flag so paging can be
                                // tried again.
                                SampleImgListFragment.onLoadComplete(SampleImgListFragment.this, page.intValue(), true);
                                return;
                            }
                            return;
                        }
                        // Errors that are not ApiError, such as no connection, get a generic
                        // no-internet message.
                        BitmapUtils.handleError(VolleyError, SampleImgListFragment.this.activity);
                        String tag = SampleImgListFragment.TAG;
                        SampleImgListFragment.showSnackbar(SampleImgListFragment.this, SampleImgListFragment.this.getString(R.string.err_no_internet_templates));
                        SampleImgListFragment.onLoadComplete(SampleImgListFragment.this, page.intValue(), true);
                    }
                }
            });
            // The request is queued only while the host is live; otherwise it is dropped.
            if (ActivityUtils.isActive(this.activity) && isAdded()) {
                jsonRequest.params.put("api_name", path);
                jsonRequest.params.put("request_json", params);
                jsonRequest.setShouldCache(true);
                // Any cached entry for this key is only soft-expired (fullExpire false), so Volley
                // refetches it while caching stays enabled.
                VolleySingleton.getInstance(this.activity).getRequestQueue().getCache().invalidate(jsonRequest.getCacheKey(), false);
                // Timeout from ApiConstants, one retry and a backoff multiplier of 1.
                jsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.TIMEOUT_MS.intValue(), 1, 1.0f));
                VolleySingleton.getInstance(this.activity).getRequestQueue().add(jsonRequest);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Requests a session token with an empty JSON body and, on success, saves it and calls
     * fetchSampleImages again with the same page and reload flag. A missing or empty token stops
     * the spinner and shows the empty state instead of retrying.
     */
    public final void fetchSessionToken(final int currentPage, final Boolean isReload) {
        final String url = ApiConstants.SESSION_URL;
        Request request = new JsonRequest<>(1, url, "{}", SessionResponse2.class, null, new Response.Listener<SessionResponse2>() {
            @Override
            public void onResponse(SessionResponse2 response) {
                if (response == null || response.getResponse() == null || response.getResponse().getSessionToken() == null) {
                    SampleImgListFragment.this.swipeRefreshLayout.setRefreshing(false);
                    SampleImgListFragment.this.updateEmptyView();
                    return;
                }
                String sessionToken = response.getResponse().getSessionToken();
                String tag = SampleImgListFragment.TAG;
                if (sessionToken == null || sessionToken.length() <= 0) {
                    SampleImgListFragment.this.swipeRefreshLayout.setRefreshing(false);
                    SampleImgListFragment.this.updateEmptyView();
                    return;
                }
                StringUtils.saveSession(response, PremiumManager.getInstance());
                SampleImgListFragment.this.fetchSampleImages(currentPage, isReload);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError VolleyError) {
                String tag = SampleImgListFragment.TAG;
                VolleyError.getMessage();
                if (ActivityUtils.isActive(SampleImgListFragment.this.activity) && SampleImgListFragment.this.isAdded()) {
                    BitmapUtils.handleError(VolleyError, SampleImgListFragment.this.activity);
                    if (!(SampleImgListFragment.this.errorView == null || SampleImgListFragment.this.errorProgressBar == null)) {
                        SampleImgListFragment.this.errorView.setVisibility(View.GONE);
                        SampleImgListFragment.this.errorProgressBar.setVisibility(View.GONE);
                    }
                    SampleImgListFragment.onLoadComplete(SampleImgListFragment.this, currentPage, true);
                    SampleImgListFragment.showSnackbar(SampleImgListFragment.this, SampleImgListFragment.this.getString(R.string.err_no_internet_templates));
                }
            }
        });
        if (ActivityUtils.isActive(this.activity) && isAdded()) {
            // Token requests are never cached, unlike catalog requests.
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.TIMEOUT_MS.intValue(), 1, 1.0f));
            VolleySingleton.getInstance(this.activity).getRequestQueue().add(request);
        }
    }

    /**
     * Ends a load: removes placeholders, shows the empty state when page 1 left no rows, and when
     * more pages exist resets the adapter's loading flag and posts ResetLoadingRunnable.
     */
    public static void onLoadComplete(SampleImgListFragment uiGen, int page, boolean hasMore) {
        uiGen.removeLoadingIndicator();
        uiGen.removeLoadingFooter();
        // Example: page 1 with no rows shows the error view; a later page never changes the empty
        // state.
        if (page == 1 && (uiGen.items == null || uiGen.items.size() == 0)) {
            ArrayList<SampleImage> bookmarks = new ArrayList<>();
            if (bookmarks.size() > 0) {
                uiGen.items.addAll(bookmarks);
                uiGen.adapter.notifyItemInserted(uiGen.adapter.getItemCount());
            } else {
                uiGen.updateEmptyView();
            }
        }
        if (hasMore) {
            // The adapter is used unchecked, so this needs the adapter built in onViewCreated.
            uiGen.adapter.isLoading = Boolean.valueOf(false);
            if (uiGen.recyclerView != null) {
                uiGen.recyclerView.post(new ResetLoadingRunnable(uiGen));
            }
        }
    }

    /**
     * Stops the spinner and removes the trailing null loading row if there is one; a list that
     * ends in a real sample is left alone.
     */
    public final void removeLoadingIndicator() {
        this.swipeRefreshLayout.setRefreshing(false);
        if (this.items.size() > 0 && this.items.get(this.items.size() - 1) == null) {
            try {
                this.items.remove(this.items.size() - 1);
                this.adapter.notifyItemRemoved(this.items.size());
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    // Removes the footer item (json id -11) from the last or second to last position
    public final void removeLoadingFooter() {
        // Example: with 12 rows and id -11 at index 11, index 11 is removed and position 11
        // reported; if instead index 10 holds it, index 10 is removed and position 10 reported,
        // the new size 11 minus 1.
        try {
            if (this.items.size() > 0 && this.items.get(this.items.size() - 1) != null && this.items.get(this.items.size() - 1).getJsonId() != null && this.items.get(this.items.size() - 1).getJsonId().intValue() == -11) {
                this.items.remove(this.items.size() - 1);
                this.adapter.notifyItemRemoved(this.items.size());
            } else if (this.items.size() > 1 && this.items.get(this.items.size() - 2) != null && this.items.get(this.items.size() - 2).getJsonId() != null && this.items.get(this.items.size() - 2).getJsonId().intValue() == -11) {
                this.items.remove(this.items.size() - 2);
                this.adapter.notifyItemRemoved(this.items.size() - 1);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PremiumManager.getInstance().getUserState();

        selectedIds = PremiumManager.getInstance().getSelectedIds();
        // A change in premium state redraws every row; otherwise a non-empty selection is pushed
        // into the adapter's filteredIds and redrawn, while an empty or null selection leaves the
        // filter as it was.
        if (PremiumManager.getInstance().getUserState() != lastUserState) {
            lastUserState = PremiumManager.getInstance().getUserState();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (selectedIds != null) {
            if (selectedIds.length > 0 && adapter != null) {
                adapter.filteredIds = selectedIds;
                adapter.notifyDataSetChanged();
            }
        }
    }

    public static void showSnackbar(SampleImgListFragment uiGen, String message) {
        // Shown only while the fragment is hinted visible and the list view still exists, since
        // the snackbar is anchored to recyclerView.
        if (uiGen.getUserVisibleHint() && uiGen.recyclerView != null) {
            Snackbar.make(uiGen.recyclerView, message, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Starts EditActivity with the sample's data as extras, orientation always 0; nothing starts
     * if the host is gone, and any error is printed rather than thrown.
     */
    public void openEditScreen(int isOffline, int jsonId, String jsonObj, String sampleImg, float sampleWidth, float sampleHeight, int isFree, int sampleFree) {
        try {
            if (ActivityUtils.isActive(this.activity) && isAdded()) {
                Intent intent = new Intent(this.activity, EditActivity.class);
                intent.putExtra("orientation", 0);
                intent.putExtra("json_obj", jsonObj);
                intent.putExtra("is_offline", isOffline);
                intent.putExtra("json_id", jsonId);
                intent.putExtra("sample_img", sampleImg);
                intent.putExtra("sample_width", sampleWidth);
                intent.putExtra("sample_height", sampleHeight);
                intent.putExtra("is_free", isFree);
                intent.putExtra("sample_free", sampleFree);
                startActivity(intent);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Opens the editor for selectedItem, setting sample_free to 1 when its json id as text is in
     * selectedIds. Offline samples pass the whole sample as JSON with json id 0; online ones pass
     * the real json id and an empty JSON string.
     */
    public void gotoEditScreen() {
        if (selectedItem != null) {
            boolean isSelected = false;
            // Example: json id 42 matches the string "42" in selectedIds.
            int jsonId = selectedItem.getJsonId();
            if (selectedIds != null && selectedIds.length > 0) {
                ArrayList<String> ids = new ArrayList<>();
                Collections.addAll(ids, selectedIds);
                if (ids.size() > 0) {
                    if (ids.contains(String.valueOf(jsonId))) {
                        isSelected = true;
                    }
                }
            }
            // getIsOffline is unboxed here, so selectedItem must carry a value for it.
            if (selectedItem.getIsOffline().intValue() == 1) {
                this.openEditScreen(1, 0, new Gson().toJson((Object) this.selectedItem, SampleImage.class), this.selectedItem.getSampleImage(), this.selectedItem.getWidth(), this.selectedItem.getHeight(), this.selectedItem.getIsFree(), isSelected ? 1 : 0);
            } else {
                this.openEditScreen(0, this.selectedItem.getJsonId(), "", this.selectedItem.getSampleImage(), this.selectedItem.getWidth(), this.selectedItem.getHeight(), this.selectedItem.getIsFree(), isSelected ? 1 : 0);
            }
        }
    }
}
