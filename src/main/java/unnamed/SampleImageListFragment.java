/*
 * Shows a paged, vertically scrolling list of sample images for one catalog and opens the editor
 * for the chosen sample. refresh() empties the shared items list and calls fetchSampleImages,
 * which posts an authorized catalog request through Volley; each response is de-duplicated by json
 * id and appended to items, which the AspectRatioAdapter renders directly. This fragment is
 * registered as the adapter's load-more listener, so later pages come back through onLoadMore. A
 * missing or rejected session token leads to requestSessionToken, which repeats the fetch on
 * success. When the server reports no further page, the fallback list parsed from bgImageRes is
 * appended once. Views must exist before any fetch, since the response handlers touch swipeRefresh
 * and the adapter.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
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

public class SampleImageListFragment extends BaseFragment2 implements LoadMoreListener {


    public static final String TAG = SampleImageListFragment.class.getName();


    public RecyclerView recyclerView;

    public ImageView bottomTopButton;

    public SwipeRefreshLayout swipeRefresh;

    public AspectRatioAdapter adapter;

    public Handler handler;

    /**
     * Clears loadingFlag when run. onDestroyView and onDetach remove it from handler's queue, so
     * it cannot run after the views are gone.
     */
    public Runnable resetFlagTask;

    public boolean loadingFlag;

    public ImageRequestManager imageLoader;

    /**
     * This is the same list instance the adapter renders, so every change here must be followed by
     * the matching notify call. A null entry is the loading footer row; an entry with json id -11
     * is a placeholder that removeFooterItem takes out.
     */
    public ArrayList<SampleImage> items = new ArrayList<>();

    /**
     * Set once the last page has been handled or the bgImageRes fallback has been appended.
     * refresh() resets it, so the fallback is added at most once per load cycle.
     */
    public boolean allLoaded;


    public RelativeLayout errorView;

    public ProgressBar errorProgressBar;

    /**
     * JSON of an ImageListModel passed in through newInstance. Its image list is shown after the
     * last server page, or in place of an empty first page.
     */
    public String bgImageRes;

    /**
     * Json ids, as strings, from PremiumManager.getStickerFreeIds(). They are handed to the
     * adapter and matched against the selected item in gotoEditScreen.
     */
    public String[] jsonIdList;

    public Activity activity;

    /**
     * Only read in this class, by gotoEditScreen, which does nothing while it is null.
     */
    public SampleImage selectedItem;

    public ExportCallback2 fileStore;

    public SampleImageListFragment() {
        String imageLoadUrl = ApiConstants.BASE_URL;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = baseActivity;
        // The sub-category id comes from a string resource; Integer.valueOf throws
        // NumberFormatException if that text is not a whole number. onAttach runs before onCreate,
        // so the value is ready for the first catalog request.
        subCategoryId = Integer.valueOf(getString(R.string.sticker_sub_cat_id));
    }

    public int orientation = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Snapshot of the ad-free state. onResume compares the current state against it to decide
        // whether every row must be rebound.
        isPremium = PremiumManager.getInstance().isPurchasedAdFree();

        localSampleStore = new CacheHelper(activity);

        imageLoader = new GlideImageLoader(activity);

        fileStore = new ExportCallback2(activity);

        handler = new Handler();

        resetFlagTask = new Runnable() {
            @Override
            public void run() {
                loadingFlag = false;
            }
        };


        Bundle bundle = getArguments();
        if (bundle != null) {
            Gson gson = new Gson();
            String modelJson = bundle.getString("bg_image_res");

            // Kept as raw JSON and parsed only when a fallback list is needed. getString yields
            // null when the argument is absent; Gson's fromJson then returns null, so no fallback
            // list is shown.
            bgImageRes = modelJson;
            String imageLoadUrl = ApiConstants.BASE_URL;
            // A missing orientation defaults to 0; getInt for catalog_id also yields 0 when that
            // key is absent.
            orientation = bundle.getInt("orientation", 0);
            catalogId = bundle.getInt("catalog_id");
            int isFeatured = bundle.getInt("is_featured");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sample_img_list, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.listAllImgByCat);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        // The pull gesture is disabled, so the SwipeRefreshLayout acts only as the spinner that
        // fetchSampleImages turns on and stopLoadingFooter turns off.
        swipeRefresh.setEnabled(false);


        bottomTopButton = (ImageView) view.findViewById(R.id.btnBottomTop);
        errorView = (RelativeLayout) view.findViewById(R.id.errorView);

        TextView errMsg = (TextView) view.findViewById(R.id.labelError);
        errorProgressBar = (ProgressBar) view.findViewById(R.id.errorProgressBar);

        String errString = getString(R.string.err_error_list);
        String appName = getString(com.karumi.dexter.R.string.app_name);
        // The error label is built from a format string whose placeholder is filled with the app
        // name.
        String text = String.format(errString, appName);
        errMsg.setText(text);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and dropping recyclerView lets the view hierarchy be released.
        // showSnackbar and onLoadFinished check recyclerView for null before using it.
        if (adapter != null && recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        // Cancels a pending resetFlagTask and nulls both fields, so this block runs only once. The
        // same cleanup in onDetach then does nothing.
        if (handler != null && resetFlagTask != null) {
            handler.removeCallbacks(resetFlagTask);
            handler = null;
            resetFlagTask = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (adapter != null && recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (handler != null && resetFlagTask != null) {
            handler.removeCallbacks(resetFlagTask);
            handler = null;
            resetFlagTask = null;
        }
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onLoadMore(int nextPage, Boolean hasMore) {
        // The footer row is added on a later pass of the message loop rather than directly, so the
        // adapter is not changed while RecyclerView is still inside the callback that led here.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // null marks the loading footer row
                    items.add(null);
                    adapter.notifyItemInserted(items.size() - 1);

                } catch (Throwable ignore) {
                    ignore.printStackTrace();
                }
            }
        });

        // With more pages, the next page is fetched right away, before the posted footer row is
        // even added. Otherwise a second post, queued after the first, removes that footer row
        // again.
        if (hasMore) {
            fetchSampleImages(nextPage, false);
        } else {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        items.remove(items.size() - 1);
                        adapter.notifyItemRemoved(items.size());

                    } catch (Throwable ignore) {
                        ignore.printStackTrace();
                    }

                }
            });

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // itemIds is refilled from the cache each time the view is created, so it does not collect
        // duplicates when the view is recreated.
        if (localSampleStore != null) {
            itemIds.clear();
            itemIds.addAll(localSampleStore.getSampleIds());
        }

        jsonIdList = PremiumManager.getInstance().getStickerFreeIds();

        // Color lookups need a live Activity. When the fragment is detached, the spinner keeps its
        // default colors.
        if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
            swipeRefresh.setColorSchemeColors(
                    ContextCompat.getColor(activity, R.color.colorStart),
                    ContextCompat.getColor(activity, R.color.colorAccent),
                    ContextCompat.getColor(activity, R.color.colorEnd));
        }


        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        bottomTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.scrollToPosition(0);
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the spinner on the error view while the retry runs; onResponse hides both
                // once data arrives.
                errorProgressBar.setVisibility(View.VISIBLE);
                refresh();
            }
        });

        if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
            // Clears any items left from an earlier view, so the new adapter starts empty. items
            // is passed by reference, so the adapter and this fragment share one list.
            items.clear();

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new AspectRatioAdapter(activity, recyclerView, new GlideImageLoader(activity.getApplicationContext()), items, jsonIdList);
            recyclerView.setAdapter(adapter);


            // Item clicks, pagination and load-more callbacks all route back into this fragment
            // through these listeners.
            adapter.itemClickListener = new CardSelectionListener(this);
            adapter.paginationListener = new PaginationListener(this);
            adapter.loadMoreListener = this;

        }

        refresh();


    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isSamplePrem = PremiumManager.getInstance().isPurchasedAdFree();

        jsonIdList = PremiumManager.getInstance().getStickerFreeIds();

        // A change in ad-free state rebinds every row. Otherwise the latest free-id list is given
        // to the adapter. When the state did change, only jsonIdList is updated and
        // adapter.filteredIds keeps its old value.
        if (PremiumManager.getInstance().isPurchasedAdFree() != isPremium) {
            isPremium = PremiumManager.getInstance().isPurchasedAdFree();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        } else if (jsonIdList != null && jsonIdList.length > 0) {
            if (adapter != null) {
                adapter.filteredIds = jsonIdList;
                adapter.notifyDataSetChanged();
            }
        }

    }


    public int catalogId;

    /**
     * Stays 0 until onAttach replaces it with the resource value, because field initializers run
     * at construction, before onAttach.
     */
    public int subCategoryId = 0;

    public boolean isPremium = false;

    public ArrayList<Integer> itemIds = new ArrayList<>();
    public CacheHelper localSampleStore;
    private boolean sessionRetried;

    /**
     * Requests one page of 10 samples for catalogId and subCategoryId. Without a stored session
     * token it calls requestSessionToken first, which calls back here on success. Successful pages
     * are appended to items; empty pages and errors end in onLoadFinished. isRefresh only decides
     * whether the spinner is shown.
     */
    public final void fetchSampleImages(final Integer nextPage, final Boolean isRefresh) {

        // Clears a leftover placeholder row before the new page arrives.
        removeFooterItem();


        final String mSessionToken = PremiumManager.getInstance().getSessionToken();

        if (mSessionToken != null && mSessionToken.length() != 0) {
            CatalogRequest catalogRequest = new CatalogRequest();
            catalogRequest.setPage(nextPage);
            catalogRequest.setCatalogId(catalogId);
            catalogRequest.setItemCount(10);
            catalogRequest.setSubCategoryId(subCategoryId);
            catalogRequest.setLastSyncTime("0");

            final Gson gson = new Gson();
            String job = gson.toJson(catalogRequest, CatalogRequest.class);

            // The spinner shows for an explicit refresh or for a first page on an empty list.
            // refresh() passes isRefresh false but empties items first, so it still qualifies.
            if (isRefresh || (nextPage == 1 && items.size() == 0)) {
                swipeRefresh.setRefreshing(true);
            }

            // Blocks pagination while this request is in flight. onResponse turns it back on only
            // when the server reports another page.
            if (adapter != null)
                adapter.hasMore = false;

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + mSessionToken);

            final JsonRequest<SampleImageResponse> sampleRequest = new JsonRequest<>(Request.Method.POST, ApiConstants.CATALOG_URL, job, SampleImageResponse.class, headers, new Response.Listener<SampleImageResponse>() {
                @Override
                public void onResponse(SampleImageResponse response) {
                    // A good response re-arms the one-time session recovery for status 400.
                    sessionRetried = false;
                    // Stops the spinner and removes the trailing null loading row, then any -11
                    // placeholder left at the end.
                    stopLoadingFooter();
                    removeFooterItem();

                    if (errorView != null && errorProgressBar != null) {
                        errorView.setVisibility(View.GONE);
                        errorProgressBar.setVisibility(View.GONE);
                    }

                    final SampleImageListFragment list = SampleImageListFragment.this;
                    // Past this point a detached fragment ignores the response, leaving only the
                    // footer cleanup above done.
                    boolean visible = ActivityUtils.isActivityAlive(list.activity) && list.isAdded();
                    if (visible) {
                        // A response without a hasNextPage value is ignored entirely, and
                        // adapter.hasMore stays false.
                        if (response != null && response.getData() != null && response.getData().hasNextPage() != null) {

                            if (response.getData().getSampleImageList() != null && response.getData().getSampleImageList().size() > 0) {

                                adapter.isLoading = false;

                                final ArrayList<SampleImage> sampleImageArrayList = response.getData().getSampleImageList();
                                // filterSamples drops samples whose json id is already listed and
                                // starts loading images for the rest. Example: items hold ids 3
                                // and 4 and the page returns 4 and 5, so only 5 is appended.
                                final ArrayList<SampleImage> trimmedImageList = filterSamples(sampleImageArrayList);
                                final ArrayList<SampleImage> filteredSampleImg = new ArrayList(trimmedImageList);

                                // A first page whose samples were all duplicates goes to
                                // onLoadFinished, which shows the fallback list or the error view
                                // only if items is still empty.
                                if (nextPage == 1) {
                                    if (filteredSampleImg.size() > 0) {

                                        int start = items.size();
                                        items.addAll(filteredSampleImg);
                                        adapter.notifyItemRangeInserted(start, filteredSampleImg.size());
                                    } else {
                                        SampleImageListFragment.onLoadFinished(SampleImageListFragment.this, nextPage, response.getData().hasNextPage());
                                    }
                                } else {
                                    int start = items.size();
                                    items.addAll(filteredSampleImg);
                                    adapter.notifyItemRangeInserted(start, filteredSampleImg.size());
                                }

                            } else {

                                // A page with no samples is handled the same way. For page 1 on an
                                // empty list, onLoadFinished appends the fallback and sets
                                // allLoaded, so the block below does not append it again.
                                SampleImageListFragment.onLoadFinished(SampleImageListFragment.this, nextPage, response.getData().hasNextPage());
                            }

                            if (response.getData().hasNextPage()) {
                                if (adapter != null) {
                                    // Records the page the adapter should ask for next; after page
                                    // 2 it becomes 3.
                                    adapter.currentPage = nextPage + 1;
                                    adapter.hasMore = true;
                                }
                            } else {

                                // Last page reached: pagination stops and, unless onLoadFinished
                                // already did it, the bgImageRes fallback list is appended once
                                // after the server samples.
                                final SampleImageListFragment adList = list;
                                if (adList.adapter != null) {
                                    adapter.hasMore = false;
                                    adList.stopLoadingFooter();
                                    adList.removeFooterItem();

                                    if (!adList.allLoaded) {
                                        Gson gson = new Gson();
                                        ArrayList<SampleImage> sampleImages = new ArrayList<>();

                                        ImageListModel dataModel = gson.fromJson(bgImageRes, ImageListModel.class);

                                        if (dataModel != null && dataModel.getImageList() != null) {
                                            sampleImages.addAll(dataModel.getImageList());
                                        }
                                        if (sampleImages.size() > 0) {


                                            int start = adList.items.size();
                                            adList.items.addAll(sampleImages);
                                            adList.adapter.notifyItemRangeInserted(start, sampleImages.size());
                                            adList.allLoaded = true;
                                        }
                                    }

                                    // Set even when the fallback list was empty, so a later final
                                    // response does not parse bgImageRes again.
                                    adList.allLoaded = true;
                                }

                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    final SampleImageListFragment list = SampleImageListFragment.this;
                    boolean visible = ActivityUtils.isActivityAlive(list.activity) && list.isAdded();
                    if (visible) {
                        // ApiError carries an HTTP status code; any other VolleyError is reported
                        // with the no-internet message.
                        if (error instanceof ApiError) {
                            ApiError exception = (ApiError) error;

                            String errMsg = "Status Code: " + exception.getCode();
                            boolean errShow = true;

                            switch (exception.getCode()) {
                                case 400:
                                    // A 400 triggers one fresh session-token request and refetch.
                                    // sessionRetried stays true until a successful response, so
                                    // repeated 400s do not start more token requests. errShow
                                    // stays true, so the snackbar and onLoadFinished below still
                                    // run.
                                    if (!sessionRetried) {
                                        sessionRetried = true;
                                        requestSessionToken(nextPage, isRefresh);
                                    }
                                    break;
                                case 401:
                                    // the new session token comes back in the error cause
                                    String errcause = exception.getErrCause();
                                    // When the error cause holds a token, the snackbar is
                                    // suppressed, the token is stored under session_token, and the
                                    // same page is fetched again with it.
                                    if (errcause != null && !errcause.isEmpty()) {
                                        errShow = false;
                                        PremiumManager prem = PremiumManager.getInstance();
                                        prem.editor.putString("session_token", errcause);
                                        prem.editor.commit();

                                        fetchSampleImages(nextPage, isRefresh);
                                    }
                                    break;
                            }


                            // Passes hasMore true, so onLoadFinished clears adapter.isLoading even
                            // though no page arrived.
                            if (errShow) {
                                String errMessage = exception.getMessage();
                                showSnackbar(SampleImageListFragment.this,  error.getMessage());
                                SampleImageListFragment.onLoadFinished(SampleImageListFragment.this, nextPage, true);
                            }

                        } else {

                            try {
                                // The try also covers getString, which throws
                                // IllegalStateException if the fragment detaches between the check
                                // above and this call.
                                BitmapUtils.logVolleyError(error, activity);

                                showSnackbar(SampleImageListFragment.this, getString(com.gifmaker.videobanner.animated.R.string.err_no_internet_templates));
                                SampleImageListFragment.onLoadFinished(SampleImageListFragment.this, nextPage, true);
                            } catch (Throwable ignore) {
                                ignore.printStackTrace();
                            }

                        }
                    }

                }

            });
            // The request is queued only while the fragment is attached; otherwise nothing is
            // sent.
            if (ActivityUtils.isActivityAlive(activity) && isAdded()) {

                sampleRequest.params.put("api_name", ApiConstants.CATALOG_URL);
                sampleRequest.params.put("request_json", job);
                sampleRequest.setShouldCache(true);

                // Caching is on, but the stored entry for this key is soft-expired first
                // (fullExpire is false). Volley can then deliver the cached copy and afterwards
                // the network result, and filterSamples drops the samples repeated by the second
                // delivery.
                VolleySingleton.getInstance(activity).getRequestQueue().getCache().invalidate(sampleRequest.getCacheKey(), false);
                // Uses the configured timeout with one retry.
                sampleRequest.setRetryPolicy(new DefaultRetryPolicy(
                        ApiConstants.TIMEOUT_MS,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                VolleySingleton.getInstance(activity).getRequestQueue().add(sampleRequest);
            }
        } else {
            // No stored token: requestSessionToken fetches one and then calls this method again
            // with the same arguments.
            requestSessionToken(nextPage, isRefresh);
        }
    }

    /**
     * Posts an empty JSON body to the session endpoint without headers. A non-empty token is saved
     * through StringUtils.saveSession and the original page fetch is repeated. A failure ends the
     * load through onLoadFinished and shows the no-internet snackbar. A success without a token
     * leaves the list as it is.
     */
    public final void requestSessionToken(final int nextPage, final Boolean isRefresh) {
        String job = "{}";

        final JsonRequest<SessionResponse2> sessionRequest = new JsonRequest<>(Request.Method.POST,
                ApiConstants.SESSION_URL, job,
                SessionResponse2.class, null,
                new Response.Listener<SessionResponse2>() {
                    @Override
                    public void onResponse(SessionResponse2 response) {

                        if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null) {
                            String sessionToken = response.getResponse().getSessionToken();
                            boolean valid = sessionToken != null && sessionToken.length() > 0;

                            if (valid) {
                                PremiumManager prem = PremiumManager.getInstance();
                                StringUtils.saveSession(response, prem);

                                fetchSampleImages(nextPage, isRefresh);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errMsg = error.getMessage();
                boolean isValid = ActivityUtils.isActivityAlive(activity) && isAdded();

                if (isValid) {
                    BitmapUtils.logVolleyError(error, activity);
                    SampleImageListFragment.onLoadFinished(SampleImageListFragment.this, nextPage, true);
                    SampleImageListFragment.showSnackbar(SampleImageListFragment.this, getString(com.gifmaker.videobanner.animated.R.string.err_no_internet_templates));
                }

            }
        });
        boolean visible = ActivityUtils.isActivityAlive(activity) && isAdded();
        if (visible) {

            // Session responses are never taken from the cache, so each call goes to the network.
            sessionRequest.setShouldCache(false);
            sessionRequest.setRetryPolicy(new DefaultRetryPolicy(
                    ApiConstants.TIMEOUT_MS,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            VolleySingleton.getInstance(activity).getRequestQueue().add(sessionRequest);
        }
    }

    // Returns the samples not yet in the list and starts loading their images
    private ArrayList<SampleImage> filterSamples(ArrayList<SampleImage> sampleImageArrayList) {
        ArrayList<SampleImage> filtered = new ArrayList<>();
        // With an empty list every sample is returned as it is and no image loading starts here.
        // The caller already ensures the input is non-empty.
        if (items.size() == 0) {
            filtered.clear();
            filtered.addAll(sampleImageArrayList);
            return filtered;
        } else if (sampleImageArrayList == null || sampleImageArrayList.size() == 0) {
            return filtered;
        } else {
            for (SampleImage sampleImage : sampleImageArrayList) {
                int jsonId = sampleImage.getJsonId();
                boolean exist = false;
                for (SampleImage item : items) {
                    // Compares unboxed json ids and skips null rows and rows without an id. The
                    // inner loop keeps scanning after a match, so the cost is the list size times
                    // the page size.
                    if (item != null && item.getJsonId() != null && item.getJsonId() == jsonId) {
                        exist = true;
                    }
                }

                // The sample is added before the loader check. If the fragment is detached and no
                // loader exists, the sample is still returned, only without its image being
                // preloaded.
                if (!exist) {
                    filtered.add(sampleImage);
                    String str = sampleImage.getSampleImage();
                    if (imageLoader == null) {
                        if (!ActivityUtils.isActivityAlive(activity) || !isAdded()) {
                            continue;
                        }
                        Activity activity = SampleImageListFragment.this.activity;
                        imageLoader = new GlideImageLoader(activity);
                    }

                    ((GlideImageLoader) imageLoader).loadImage(str, new ImageSuccessCallback(SampleImageListFragment.this), new ImageErrorCallback(SampleImageListFragment.this), false, Priority.NORMAL);
                }
            }
        }
        return filtered;
    }

    /**
     * Starts EditActivity with the sample's data as extras. Offline samples send their whole JSON
     * with json id 0; online ones send their id and an empty JSON string. Does nothing once the
     * fragment is detached, and catches any failure from startActivity.
     */
    public void openEditActivity(int is_offline, int jsonId, String sampleJson, String sampImage, float width, float height, int isFree, int sampleFree) {
        try {
            boolean isValid = ActivityUtils.isActivityAlive(activity) && isAdded();
            if (isValid) {
                Intent baseIntent = new Intent(activity, EditActivity.class);

                baseIntent.putExtra("orientation", orientation);
                baseIntent.putExtra("json_obj", sampleJson);
                baseIntent.putExtra("is_offline", is_offline);
                baseIntent.putExtra("json_id", jsonId);

                baseIntent.putExtra("sample_img", sampImage);
                baseIntent.putExtra("sample_width", width);
                baseIntent.putExtra("sample_height", height);

                baseIntent.putExtra("is_free", isFree);
                baseIntent.putExtra("sample_free", sampleFree);
                startActivity(baseIntent);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }


    // Removes a placeholder row (json id -11) from the end of the list
    public final void removeFooterItem() {
        try {

            // Looks for the placeholder in the last position and, failing that, just before a
            // trailing row such as the null loading row; only one is removed per call. Example:
            // five rows with the placeholder at index 3 and null at 4, so index 3 is removed and
            // notifyItemRemoved(3) is sent.
            if (items.size() > 0 && items.get(items.size() - 1) != null && items.get(items.size() - 1).getJsonId() != null && (items.get(items.size() - 1).getJsonId() == -11)) {
                items.remove(items.size() - 1);
                // After the removal, the new size equals the removed row's old index.
                adapter.notifyItemRemoved(items.size());
                return;
            }

            if (items.size() > 1 && items.get(items.size() - 2) != null && items.get(items.size() - 2).getJsonId() != null && items.get(items.size() - 2).getJsonId() == -11) {
                items.remove(items.size() - 2);
                adapter.notifyItemRemoved(items.size() - 1);
            }

        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Stops the spinner and removes the null loading row only when it is last. Null rows elsewhere
     * in the list are not checked.
     */
    public final void stopLoadingFooter() {
        swipeRefresh.setRefreshing(false);
        if (items.size() > 0 && items.get(items.size() - 1) == null) {
            try {
                items.remove(items.size() - 1);
                adapter.notifyItemRemoved(items.size());
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
    }

    /**
     * Starts over from page 1. Emptying the list and resetting allLoaded before the fetch makes
     * the first response count as a fresh load, so the spinner and the fallback can show again.
     */
    public final void refresh() {
        items.clear();
        allLoaded = false;
        if (adapter != null)
            adapter.notifyDataSetChanged();
        fetchSampleImages(1, false);
    }

    /**
     * Shared end-of-load handling for empty pages and errors. Only when page 1 left the list empty
     * does it show the bgImageRes fallback or, if that list is empty too, the error view. Footer
     * rows are cleared on every call.
     */
    public static void onLoadFinished(SampleImageListFragment list, int nextPage, boolean hasMore) {
        list.stopLoadingFooter();
        list.removeFooterItem();

        if (nextPage ==  1 && (list.items == null || list.items.size() == 0)) {
            Gson gson = new Gson();
            ArrayList<SampleImage> sampleImages = new ArrayList<>();

            ImageListModel dataModel = gson.fromJson(list.bgImageRes, ImageListModel.class);


            if (dataModel != null && dataModel.getImageList() != null) {
                sampleImages.addAll(dataModel.getImageList());
            }
            if (sampleImages.size() > 0) {


                int start = list.items.size();
                list.items.addAll(sampleImages);
                list.adapter.notifyItemRangeInserted(start, sampleImages.size());
                list.allLoaded = true;
            } else {
                if (list.items != null && list.items.size() != 0) {
                    if (list.errorView != null && list.errorProgressBar != null) {
                        list.errorView.setVisibility(View.GONE);
                        list.errorProgressBar.setVisibility(View.GONE);
                    }
                } else if (list.errorView != null && list.errorProgressBar != null) {
                    list.errorView.setVisibility(View.VISIBLE);
                    list.errorProgressBar.setVisibility(View.GONE);
                }

            }


        }

        // Errors always pass hasMore true, so this branch also runs after failed loads and clears
        // adapter.isLoading before posting ResetLoadingRunnable.
        if (hasMore) {
            list.adapter.isLoading = false;
            if (list.recyclerView != null)
                list.recyclerView.post(new ResetLoadingRunnable(list));
        }

    }

    public static void showSnackbar(SampleImageListFragment list, String msg) {
        // Snackbars appear only while the user-visible hint is set and the RecyclerView still
        // exists, since onDestroyView nulls it.
        if (list.getUserVisibleHint() && list.recyclerView != null) {
            Snackbar.make(list.recyclerView, msg, Snackbar.LENGTH_LONG).show();
        }
    }


    /**
     * Packs the arguments into the Bundle that onCreate reads back. As fragment arguments, they
     * are kept when the fragment is recreated.
     */
    public static SampleImageListFragment newInstance(String bgImageRes, int orientation, int catalogId, int isFeatured) {
        SampleImageListFragment fragment = new SampleImageListFragment();
        Bundle args = new Bundle();

        args.putString("bg_image_res", bgImageRes);

        args.putInt("orientation", orientation);
        args.putInt("catalog_id", catalogId);
        args.putInt("is_featured", isFeatured);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Opens the editor for selectedItem. The last extra is 1 when the item's json id, as text,
     * appears in jsonIdList: with ids "12" and "40", json id 40 gives 1 and any other id gives 0.
     */
    public void gotoEditScreen() {
        SampleImage sampleImage = this.selectedItem;
        if (sampleImage != null) {

            int jsonId = sampleImage.getJsonId();
            int isSamplePrem = 0;
            if (jsonIdList != null && jsonIdList.length > 0) {

                ArrayList<String> filteredArray = new ArrayList<String>();
                String[] IdsArray = jsonIdList;
                Collections.addAll(filteredArray, IdsArray);

                if (filteredArray.size() > 0) {
                    if (filteredArray.contains(String.valueOf(jsonId))) {
                        isSamplePrem = 1;
                    }
                }
            }

            if (this.selectedItem.getIsOffline() == 1) {
                Gson gson = new Gson();
                String modelJson = gson.toJson(this.selectedItem, SampleImage.class);

                openEditActivity(1, 0, modelJson, this.selectedItem.getSampleImage(), this.selectedItem.getWidth(), this.selectedItem.getHeight(), this.selectedItem.getIsFree(), isSamplePrem);
            } else {
                openEditActivity(0, this.selectedItem.getJsonId(), "", this.selectedItem.getSampleImage(), this.selectedItem.getWidth(), this.selectedItem.getHeight(), this.selectedItem.getIsFree(), isSamplePrem);
            }
        }
    }
}
