/*
 * Shows a paged list of learning items loaded from a catalog endpoint, with load-more, a search
 * filter and error and empty views. onViewCreated wires the views, builds the adapter over the
 * shared items list and calls reload, which clears the list and asks loadItems for page 1.
 * loadItems needs a session token; without one it calls requestGuestLogin, which saves the new
 * session and calls loadItems again. Each successful response appends de-duplicated items to items
 * and the adapter, then sets the adapter's next page and hasMoreFlag. onLoadMore (this fragment is
 * the adapter's loadMoreListener) shows a null placeholder row before the next page is requested.
 * Failures and empty pages go through finishLoad and updateEmptyState, which switch errorLayout,
 * emptyLayout and the list on or off.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.ui.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the adapter's empty-state, item-click and load-more listener (set in onViewCreated), so
 * the adapter reports back through onFlagChanged, onLabelChanged and onLoadMore.
 */
public class LearnDesignFragment extends BaseFragment2 implements LoadMoreListener, OnEmptyStateListener {
    /**
     * Debug tag
     **/
    public static final String TAG = LearnDesignFragment.class.getName();
    /**
     * Taken from baseActivity in onAttach; each network callback checks it with
     * ActivityUtils.isActivityValid before touching views.
     */
    public Activity activity;

    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar errorProgress;
    public RecyclerView recyclerView;
    public RelativeLayout errorLayout;
    public RelativeLayout emptyLayout;
    public RelativeLayout rootLayout;

    public ImageRequestManager dataManager;
    /**
     * Same list instance is handed to the adapter in onViewCreated, so every add or remove here
     * must be followed by an adapter notify call. A null entry is the load-more placeholder; an
     * entry whose blog id is -11 is removed by removeLastIndicator.
     */
    public ArrayList<LearnItem> items = new ArrayList<LearnItem>();
    public LearnDesignAdapter adapter;
    /**
     * Set in onCreate from a string resource; Integer.valueOf throws if that resource is not a
     * whole number.
     */
    public int catalogId = 0;
    public Gson gson;
    /**
     * Sent as a string in each catalog request, so the default 1 goes out as "1".
     */
    public int type = 1;
    public EditText searchEdit;
    /**
     * Lets a 400 response start guest login only once; every successful catalog response sets it
     * back to false.
     */
    private boolean sessionRetried;


    /**
     * Hide refresh and loading indicator
     */
    public final void hideRefreshAndIndicator() {
        // Hide Swipe Refresh
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);

        // Remove Last Indicator
        if (items.size() > 0 && items.get(items.size() - 1) == null && adapter != null) {
            // Only a trailing null placeholder is removed. After removal, items.size() equals the
            // removed index, so it is the position passed to notifyItemRemoved: 21 entries with
            // null at index 20 become 20 entries and position 20 is reported.
            try {
                items.remove(items.size() - 1);
                adapter.notifyItemRemoved(items.size());
                Log.e(TAG, "Remove Page Indicator.");
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
    }

    /**
     * Remove Last Indicator
     */
    public final void removeLastIndicator() {
        // Looks for a -11 entry at the last position first, then at the second-last; at most one
        // entry is removed per call. Example: 12 entries with the marker at index 10 take the
        // second branch, leaving 11 entries and reporting position 10.
        try {
            if (items.size() > 0 && items.get(items.size() - 1) != null && items.get(items.size() - 1).getBlogId() != null
                    && items.get(items.size() - 1).getBlogId() == -11 && adapter != null) {
                items.remove(items.size() - 1);
                adapter.notifyItemRemoved(items.size());
                Log.e(TAG, "Remove Page Indicator from last position.");
            } else if (items.size() > 1 && items.get(items.size() - 2) != null && items.get(items.size() - 2).getBlogId() != null
                    && items.get(items.size() - 2).getBlogId() == -11 && adapter != null) {
                items.remove(items.size() - 2);
                adapter.notifyItemRemoved(items.size() - 1);
                Log.e(TAG, "Remove Page Indicator from second last position.");
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Method to initialize the components in the view.
     *
     * @param v : Parent view
     */
    private void initViewComponents(View v) {
        // The casts depend on the view types in fragment_learn_design; a different type there
        // throws ClassCastException.
        rootLayout = (RelativeLayout) v.findViewById(R.id.rootView);
        searchEdit = (EditText) v.findViewById(R.id.search_design);
        recyclerView = (RecyclerView) v.findViewById(R.id.list_learn_design);
        errorLayout = (RelativeLayout) v.findViewById(R.id.errorView);
        emptyLayout = (RelativeLayout) v.findViewById(R.id.emptyView);
        TextView labelError = (TextView) v.findViewById(R.id.labelError);
        errorProgress = (ProgressBar) v.findViewById(R.id.errorProgressBar);
        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefresh);

        // The pull gesture is turned off; the spinner is still driven from code through
        // setRefreshing in loadItems and the response paths.
        swipeRefresh.setEnabled(false);
        // The error text is a format string filled with the app name resource.
        labelError.setText(String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name)));
    }

    /**
     * Requests one catalog page; page numbers start at 1. Any exception thrown while building or
     * queuing the request is caught and printed, so no request goes out and no callback runs.
     */
    public final void loadItems(final Integer page, final Boolean pullToRefresh) {
        try {
            // Clears a leftover -11 marker before a new page is asked for.
            removeLastIndicator();

            // The spinner is shown only for an explicit refresh or for the first load into an
            // empty list, not for later pages.
            if (pullToRefresh || (page == 1 && items.size() == 0)) {
                if (swipeRefresh != null)
                    swipeRefresh.setRefreshing(true);
            }

            // With no stored token, the catalog call waits for guest login, which calls this
            // method again with the same page once a token is saved.
            final String token = PremiumManager.getInstance().getSessionToken();
            if (token == null || token.length() == 0) {
                requestGuestLogin(page, pullToRefresh);
                return;
            }

            final CatalogRequest catalogRequest = new CatalogRequest();
            catalogRequest.setType(String.valueOf(type));
            catalogRequest.setCatalogId(catalogId);
            catalogRequest.setPage(page);
            // Each page asks for 20 items.
            catalogRequest.setItemCount(20);

            if (gson == null)
                gson = new Gson();
            final String requestJson = gson.toJson(catalogRequest, CatalogRequest.class);

            // Marks that no further page is known while this request is pending; onResponse sets
            // it again from isNextPage.
            if (adapter != null)
                adapter.hasMoreFlag = false;

            // The session token is sent as a Bearer token in the Authorization header.
            HashMap<String, String> headerParams = new HashMap<>();
            // Access Token
            headerParams.put("Authorization", "Bearer " + token);

            Log.i(TAG, "API_TO_CALL: design: " + ApiConstants.designListUrl + "\tRequest: " + "\n" + requestJson);

            // POSTs the serialized CatalogRequest and parses the body into SampleResponse; the
            // success and error listeners below handle the two outcomes.
            JsonRequest<SampleResponse> jsonRequest = new JsonRequest<>(
                    Request.Method.POST,
                    ApiConstants.designListUrl,
                    requestJson,
                    SampleResponse.class, headerParams,
                    new Response.Listener<SampleResponse>() {

                        @SuppressWarnings("ConstantConditions")
                        @Override
                        public void onResponse(SampleResponse response) {
                            // A successful catalog load lets a later 400 start guest login again.
                            sessionRetried = false;
                            // Both indicator kinds are removed before new rows are added, so the
                            // placeholder never sits between old and new items.
                            hideRefreshAndIndicator();
                            removeLastIndicator();

                            if (errorLayout != null && errorProgress != null) {
                                errorLayout.setVisibility(View.GONE);
                                errorProgress.setVisibility(View.GONE);
                            }

                            if (emptyLayout != null && recyclerView != null) {
                                emptyLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }

                            Log.i(TAG, "onResponse: dataresponse: " + response);

                            // adapter is null after onDestroyView, so late responses for a
                            // destroyed view are only logged.
                            if (ActivityUtils.isActivityValid(activity) && adapter != null) {
                                // data, isNextPage and code must all be present; otherwise the
                                // response is only logged and hasMoreFlag stays false from the
                                // request step.
                                if (response != null && response.getData() != null && response.getData().getIsNextPage() != null
                                        && response.getCode() != null) {
                                    if (response.getData().getResult() != null && response.getData().getResult().size() > 0) {
                                        Log.i(TAG, "onResponse: code: " + response.getCode());
                                        // Allows the adapter to ask for another page once this one
                                        // has arrived.
                                        adapter.isLoading = false;

                                        Log.i(TAG, "Sample List Size:" + response.getData().getResult().size());

                                        ArrayList<LearnItem> input = response.getData().getResult();

                                        // Check duplicate items if there are any...
                                        ArrayList<LearnItem> filteredList = new ArrayList<>();
                                        // An empty list takes the whole page as is. Otherwise each
                                        // incoming item is dropped if any existing non-null item
                                        // has the same blog id. An incoming item with a null id
                                        // never counts as a duplicate.
                                        if (items.size() == 0) {
                                            filteredList.clear();
                                            filteredList.addAll(input);
                                        } else if (input != null && input.size() != 0) {
                                            for (LearnItem newItem : input) {
                                                Integer itemId = newItem.getBlogId();
                                                boolean isDuplicate = false;
                                                for (LearnItem oldItem : items) {
                                                    if (oldItem != null && oldItem.getBlogId() != null && oldItem.getBlogId().equals(itemId)) {
                                                        isDuplicate = true;
                                                    }
                                                }
                                                if (!isDuplicate) {
                                                    filteredList.add(newItem);
                                                }
                                            }
                                        }

                                        // Copies the filtered result so the list passed to
                                        // appendItems is not the one built by the loop above.
                                        ArrayList<LearnItem> newList = new ArrayList<>(filteredList);

                                        // On page 1 with nothing new, finishLoad runs, and with
                                        // items still empty it ends in updateEmptyState, which
                                        // shows the error view.
                                        if (page == 1) {
                                            if (newList.size() > 0) {
                                                Log.i(TAG, "First Page Load : " + newList.size());
                                                // List is empty - populate it
                                                items.addAll(newList);
                                                adapter.notifyItemInserted(adapter.getItemCount());
                                                // The first page passes the whole items list to the
                                                // adapter, while later pages pass only the new
                                                // items.
                                                adapter.appendItems(items);
                                            } else {
                                                Log.i(TAG, "Offline Page Load. ");
                                                finishLoad(page, response.getData().getIsNextPage());
                                            }
                                        } else {
                                            // List is populated - append it
                                            items.addAll(newList);
                                            adapter.notifyItemInserted(adapter.getItemCount());
                                            adapter.appendItems(newList);
                                        }
                                    } else {
                                        // A present but empty result list is treated like a page
                                        // with nothing new.
                                        finishLoad(page, response.getData().getIsNextPage());
                                    }

                                    // isNextPage was checked non-null above, so unboxing here is
                                    // safe. Example: page 2 answered with isNextPage true sets
                                    // adapter.page to 3 and hasMoreFlag to true.
                                    if (response.getData().getIsNextPage()) {
                                        Log.i(TAG, "Has more data");
                                        adapter.page = page + 1;
                                        adapter.hasMoreFlag = true;
                                    } else {
                                        adapter.hasMoreFlag = false;
                                    }
                                } else {
                                    Log.i(TAG, "onResponse: response: " + response);
                                }
                            } else {
                                Log.e(TAG, "Activity Getting Null. ");
                            }
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Errors that arrive after the activity is gone are dropped without
                            // any UI change.
                            if (ActivityUtils.isActivityValid(activity)) {
                                if (volleyError instanceof ApiError) {
                                    ApiError error = ((ApiError) volleyError);
                                    Log.e(TAG, "Status Code: " + error.getCode());
                                    boolean okayToShowErrorUI = true;
                                    // Any code other than 400 or 401 skips the switch and goes
                                    // straight to the error message below.
                                    switch (error.getCode()) {
                                        // 400 starts guest login, once until the next successful
                                        // load, then falls through to the error UI as well,
                                        // because okayToShowErrorUI stays true.
                                        case 400:
                                            if (!sessionRetried) {
                                                sessionRetried = true;
                                                requestGuestLogin(page, pullToRefresh);
                                            }
                                            break;

                                        // On 401, errCause is stored as the new session token and
                                        // the same page is requested again. When errCause is
                                        // empty, nothing is retried and the error UI is shown.
                                        case 401:
                                            String errCause = error.getErrCause();
                                            if (errCause != null && !errCause.isEmpty()) {
                                                PremiumManager premiumManager = PremiumManager.getInstance();
                                                // commit writes synchronously, so the stored value
                                                // is in place before loadItems runs again.
                                                premiumManager.editor.putString("session_token", errCause);
                                                premiumManager.editor.commit();
                                                loadItems(page, pullToRefresh);
                                                okayToShowErrorUI = false;
                                            }
                                            break;
                                    }

                                    if (okayToShowErrorUI) {
                                        Log.e(TAG, "getAllSample Response:" + error.getMessage());
                                        showMessage(volleyError.getMessage());
                                        // Passing true makes finishLoad reset isLoading and post
                                        // the refresh task.
                                        finishLoad(page, true);
                                    }

                                } else {
                                    // Errors that are not ApiError, such as network failures, log
                                    // the handleError text but always show the fixed no-internet
                                    // message.
                                    String message = BitmapUtils.handleError(volleyError, activity);
                                    Log.e(TAG, "getAllSample Response:" + message);
                                    showMessage(activity.getString(R.string.err_no_internet_design));
                                    finishLoad(page, true);
                                }
                            }
                        }
                    }
            );

            // The request is queued only while the activity is valid.
            if (ActivityUtils.isActivityValid(activity)) {
                jsonRequest.params.put("api_name", ApiConstants.designListUrl);
                jsonRequest.params.put("request_json", requestJson);
                jsonRequest.setShouldCache(true);

                // Volley's invalidate with fullExpire false keeps the cached entry but marks it
                // for refresh, so the listener may get the cached page and then the fresh one; the
                // duplicate check above drops items already added.
                VolleySingleton.getInstance(activity).getRequestQueue().getCache().invalidate(jsonRequest.getCacheKey(), false);

                // One retry with a multiplier of 1.0 means at most two attempts, each with the
                // same timeout.
                jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                        ApiConstants.timeoutMs,
                        1,
                        1.0f));

                VolleySingleton.getInstance(activity).getRequestQueue().add(jsonRequest);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Fetches a guest session with an empty JSON body and no headers, without caching, then
     * resumes the catalog load for the given page. Both callbacks do nothing once the fragment is
     * detached or the activity is invalid.
     */
    public final void requestGuestLogin(final int page, final Boolean pullToRefresh) {
        Log.i(TAG, "API_TO_CALL: " + ApiConstants.guestLoginUrl + "\nRequest:" + "{}");

        JsonRequest<SessionResponse2> jsonRequest = new JsonRequest<>(
                Request.Method.POST,
                ApiConstants.guestLoginUrl,
                "{}",
                SessionResponse2.class,
                null,
                new Response.Listener<SessionResponse2>() {
                    @Override
                    public void onResponse(SessionResponse2 response) {
                        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
                            if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null) {
                                final String token = response.getResponse().getSessionToken();
                                if (token != null && token.length() > 0) {
                                    // saveSession gets the PremiumManager instance that loadItems
                                    // reads the token from, and it runs before loadItems is called
                                    // again.
                                    StringUtils.saveSession(response, PremiumManager.getInstance());
                                    loadItems(page, pullToRefresh);
                                } else {
                                    // An empty token stops the spinner and shows the error view
                                    // when no items are loaded, instead of retrying.
                                    if (swipeRefresh != null)
                                        swipeRefresh.setRefreshing(false);
                                    updateEmptyState();
                                }
                            } else {
                                if (swipeRefresh != null)
                                    swipeRefresh.setRefreshing(false);
                                updateEmptyState();
                            }
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Logged before the validity check, so it appears even when the UI is no
                        // longer updated.
                        Log.e(TAG, "doGuestLoginRequest Response:" + volleyError.getMessage());
                        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
                            BitmapUtils.handleError(volleyError, activity);

                            // Hides both state views and shows the list first; finishLoad then
                            // shows the error view again if page 1 has no items.
                            if (errorLayout != null && errorProgress != null) {
                                errorLayout.setVisibility(View.GONE);
                                errorProgress.setVisibility(View.GONE);
                            }

                            if (emptyLayout != null && recyclerView != null) {
                                emptyLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }

                            finishLoad(page, true);
                            showMessage(getString(R.string.err_no_internet_design));
                        }
                    }
                }
        );

        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
            jsonRequest.setShouldCache(false);
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                    ApiConstants.timeoutMs,
                    1,
                    1.0f));
            VolleySingleton.getInstance(activity).getRequestQueue().add(jsonRequest);
        }
    }

    /**
     * Common end of a load that added nothing: removes indicators, refreshes the empty state for
     * an empty first page, and on success lets the adapter load again.
     */
    public void finishLoad(int page, boolean success) {
        hideRefreshAndIndicator();
        removeLastIndicator();

        // Check if there is items or not.
        if (page == 1 && (items == null || items.size() == 0) && adapter != null) {
            final ArrayList<LearnItem> loaderList = new ArrayList<LearnItem>();
            if (loaderList.size() > 0) {
                items.addAll(loaderList);
                adapter.notifyItemInserted(adapter.getItemCount());
                adapter.appendItems(items);
            } else {
                updateEmptyState();
            }
        }

        if (success && adapter != null && recyclerView != null) {
            adapter.isLoading = false;
            // Posted to the RecyclerView so the refresh task runs on the UI thread after the
            // pending layout pass.
            recyclerView.post(new LearnDesignRefreshTask(this));
        }
    }

    public void showMessage(String message) {
        // The snackbar only appears while the fragment is marked visible and its list still
        // exists.
        if (getUserVisibleHint() && recyclerView != null) {
            Snackbar.make(recyclerView, message, 0/*LENGTH_LONG*/).show();
        }
    }

    /**
     * index is passed on as the blog id and filePath as the title; an empty filePath opens
     * nothing. The extra value 11 is read by BaseFragmentActivity.
     */
    @Override
    public void onLabelChanged(int index, String filePath) {
        Log.e(TAG, "onDesignItemClick:blogId " + index);
        if (ActivityUtils.isActivityValid(activity) && !filePath.isEmpty()) {
            Bundle bundle = new Bundle();
            final Intent intent = new Intent(activity, BaseFragmentActivity.class);
            bundle.putInt("blog_id", index);
            bundle.putString("blog_title", filePath);
            intent.putExtra("bundle", bundle);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 11);
            startActivity(intent);
        }
    }

    /**
     * Reload Data from server
     */
    public final void reload() {
        // The shared list is cleared and the adapter told before the request, so loadItems sees an
        // empty list and shows the spinner for page 1.
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadItems(1, false);
    }

    /**
     * An empty list shows the error view and hides the empty view; a non-empty list hides the
     * error view and its progress bar.
     */
    public final void updateEmptyState() {
        if (items == null || items.size() == 0) {
            if (errorLayout != null && errorProgress != null && emptyLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
                errorProgress.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            if (errorLayout != null && errorProgress != null) {
                errorLayout.setVisibility(View.GONE);
                errorProgress.setVisibility(View.GONE);
            }
        }
    }


    /**
     * type is not used here. true shows the empty view in place of the list, false restores the
     * list; the search filter calls it with 0.
     */
    @Override
    public void onFlagChanged(int type, Boolean visible) {
        if (emptyLayout != null && recyclerView != null) {
            if (visible) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    // -----------------------------------------------------------------------------------//
    // Fragment Start
    // -----------------------------------------------------------------------------------//

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is taken from baseActivity, not from the context argument.
        this.activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.gson = new Gson();
        // The image loader is created here and passed to the adapter in onViewCreated.
        dataManager = new GlideImageLoader(activity);
        String sId = getString(R.string.learn_design_cat_id);
        // The catalog id is read once per fragment instance, before any request is built.
        catalogId = Integer.valueOf(sId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_learn_design, container, false);
        initViewComponents(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (ActivityUtils.isActivityValid(activity)) {
            // Keeps the soft keyboard hidden when the screen opens, even though a search field is
            // present.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Set Swipe Refresh Color
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorStart),
                    ContextCompat.getColor(activity, R.color.colorAccent),
                    ContextCompat.getColor(activity, R.color.colorEnd));
        }

        //region Listener
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh clears the list and loads page 1 again.
                        reload();
                    }
                }
        );

        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the progress bar on the error view while the retry runs; the response
                // paths hide it again.
                errorProgress.setVisibility(View.VISIBLE);
                reload();
            }
        });

        // Search filter
        searchEdit.addTextChangedListener(new TextWatcher() {

            //region Override Methods...
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null && s != null) {
                    // The upper-case keyword is stored in filterText, while matching uses the
                    // lower-case form against lower-cased text, so the match ignores case.
                    // Example: typing "Logo" stores "LOGO" and keeps an item whose parsed text is
                    // "Logo Basics", because "logo basics" contains "logo".
                    String keyword = s.toString().toUpperCase();
                    adapter.filterText = keyword;
                    String lowerCase = keyword.toLowerCase();
                    StringUtils.logValue("keyword: ", lowerCase, "LearnToolsAdapter");
                    // adapter.items is rebuilt from pendingItems on every keystroke; an empty
                    // keyword restores all of them.
                    adapter.items.clear();
                    if (keyword.length() == 0) {
                        adapter.items.addAll(adapter.pendingItems);
                    } else {
                        for (LearnItem item : adapter.pendingItems) {
                            if (item != null && item.getTitle() != null) {
                                // The title is parsed with parseTextStyle and only its text value
                                // is searched, not the raw title string.
                                TextSticker2 sticker2 = adapter.parseTextStyle(item.getTitle());
                                if (sticker2.getTextValue() != null) {
                                    String imgName = sticker2.getTextValue();
                                    if (!imgName.isEmpty() && imgName.toLowerCase().contains(lowerCase)) {
                                        adapter.items.add(item);
                                    }
                                }
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                    // emptyStateListener is this fragment, so the empty view appears exactly when
                    // the filter leaves no rows.
                    if (adapter.items.size() > 0) {
                        if (adapter.emptyStateListener != null) {
                            adapter.emptyStateListener.onFlagChanged(0, false);
                        }
                    } else {
                        if (adapter.emptyStateListener != null) {
                            adapter.emptyStateListener.onFlagChanged(0, true);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
            //endregion
        });
        //endregion

        //Setting items.

        items.clear();
        // The adapter and listeners are rebuilt each time the view is created, after items is
        // cleared, so a recreated view starts from an empty list.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        Log.i(TAG, "populateList: sample imge list size: " + items.size());
        // The adapter gets the same items list that the network callbacks modify.
        adapter = new LearnDesignAdapter(activity, recyclerView, dataManager, items);
        adapter.emptyStateListener = this;
        recyclerView.setAdapter(adapter);
        adapter.itemClickListener = this;
        adapter.loadMoreListener = this;

        // Starts the first page load as soon as the list is ready.
        reload();
    }

    @Override
    public void onLoadMore(final int mPage, Boolean pullToRefresh) {
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                public void run() {
                    try {
                        // Add Page Indicator
                        items.add(null);
                        if (adapter != null) {
                            adapter.notifyItemInserted(items.size() - 1);
                        }
                    } catch (Throwable ignore) {
                        ignore.printStackTrace();
                    }
                }
            });
            if (pullToRefresh) {
                Log.e(TAG, "Load More -> ");
                loadItems(mPage, false);
            } else {
                Log.i(TAG, "Do nothing");
                recyclerView.post(new Runnable() {
                    public void run() {
                        try {
                            // Remove Last Indicator
                            items.remove(items.size() - 1);
                            if (adapter != null) {
                                adapter.notifyItemRemoved(items.size());
                            }
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        // Drops view references, listeners and the adapter; network callbacks that arrive
        // afterwards find adapter or views null and skip their UI work.
        super.onDestroyView();

        Log.e(TAG, "onDestroyView: ");

        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (errorLayout != null) {
            errorLayout.setOnClickListener(null);
            errorLayout = null;
        }
        if (emptyLayout != null) {
            emptyLayout = null;
        }
        if (errorProgress != null) {
            errorProgress = null;
        }
        if (adapter != null) {
            adapter.loadMoreListener = null;
            adapter = null;
        }
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }
        if (items != null) {
            // The shared list is emptied so a recreated view does not show stale rows.
            items.clear();
        }
    }

    @Override
    public void onDestroy() {
        // Nulls the image loader and serializer; loadItems recreates gson if it is used again.
        super.onDestroy();

        Log.e(TAG, "onDestroy: ");

        if (dataManager != null)
            dataManager = null;

        if (gson != null)
            gson = null;
    }

    @Override
    public void onDetach() {
        // Does the same clean-up as onDestroy, so it holds whichever of the two runs.
        super.onDetach();

        Log.e(TAG, "onDetach: ");

        if (dataManager != null)
            dataManager = null;

        if (gson != null)
            gson = null;
    }

    @Override
    public void onTextChanged(int position, String value) {
    }

}
