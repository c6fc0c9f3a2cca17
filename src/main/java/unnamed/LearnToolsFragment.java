/*
 * Loads a paged catalog of learn items from a web API with Volley and shows them in a vertical
 * RecyclerView, each row given one of seven left-to-right gradients. When no session token is
 * stored, it first gets a guest session and then repeats the same page load. The fragment keeps
 * its own items list, which it also hands to the adapter; a null entry in it is a placeholder row
 * added while a page loads, and an item with blog id -11 is removed as a page indicator.
 * onViewCreated must build the gradients and the adapter before the first refreshTools call,
 * because the response handlers write into the adapter. Typing in the search field filters the
 * adapter's rows locally, and tapping an item opens a detail screen.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import java.util.Map;

/**
 * Acts as the adapter's load-more, empty-state and click listener, and owns all view references,
 * so every async callback checks them for null before touching the UI.
 */
public class LearnToolsFragment extends BaseFragment2 implements LoadMoreListener, OnEmptyStateListener {
    public static final String TAG = LearnToolsFragment.class.getName();
    public Activity activity;
    public RelativeLayout rootView;
    public EditText searchField;
    public RecyclerView toolsList;
    public RelativeLayout errorView;
    public RelativeLayout emptyView;
    public ProgressBar errorProgressBar;
    /**
     * Cleared by refreshTools and onDestroyView; appended to by the success handler, and by
     * onLoadMore with null placeholder rows.
     */
    public ArrayList<LearnItem> items = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    public LearnToolsAdapter adapter;
    public Gson gson;
    public ImageRequestManager helper;

    /**
     * Parallel to gradientEndColors: entry i of each makes gradient i. Both are filled in
     * onViewCreated and cleared in onDestroyView; without that clearing, a recreated view would
     * build fourteen gradients instead of seven.
     */
    public ArrayList<String> gradientStartColors = new ArrayList<>();
    public ArrayList<String> gradientEndColors = new ArrayList<>();
    /**
     * Replaced in onCreate by the integer parsed from a string resource; Integer.valueOf throws
     * NumberFormatException if that text is not a number.
     */
    public int catalogId = 0;
    /**
     * Sent as a string in the request's type field.
     */
    public int requestType = 1;
    /**
     * Set on the first 400 error so that only one guest login is tried; onResponse resets it, so
     * after a successful load a later 400 may try again.
     */
    private boolean sessionRetried;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the inherited baseActivity field rather than the context argument; onCreate below
        // relies on this being set.
        this.activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        // Needs activity, which onAttach has already set because it runs before onCreate.
        helper = new GlideImageLoader(activity);
        catalogId = Integer.valueOf(getString(R.string.learn_tools_cat_id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learn_tools, container, false);
        rootView = view.findViewById(R.id.rootView);
        searchField = view.findViewById(R.id.search_tools);
        toolsList = view.findViewById(R.id.list_learn_tools);
        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);
        TextView labelError = view.findViewById(R.id.labelError);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        // Turns off the pull gesture; the loaders still show and hide the spinner with
        // setRefreshing.
        swipeRefresh.setEnabled(false);
        // Fills the error label's format string with the application name resource.
        labelError.setText(String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name)));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
        // Drops the image loader and Gson; loadTools creates a new Gson if a request runs after
        // this.
        if (helper != null) {
            helper = null;
        }
        if (gson != null) {
            gson = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView: ");
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
        if (toolsList != null) {
            toolsList.setAdapter(null);
            toolsList = null;
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView = null;
        }
        if (emptyView != null) {
            emptyView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (adapter != null) {
            adapter.onLoadMoreListener = null;
            adapter = null;
        }
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }
        if (items != null) {
            items.clear();
        }
        if (gradientStartColors != null) {
            gradientStartColors.clear();
        }
        if (gradientEndColors != null) {
            gradientEndColors.clear();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "onDetach: ");
        if (helper != null) {
            helper = null;
        }
        if (gson != null) {
            gson = null;
        }
    }

    @Override
    public void onLoadMore(final int page, Boolean isForChildMode) {
        if (toolsList != null) {
            toolsList.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        items.add(null);
                        if (adapter != null) {
                            // The new placeholder sits at the last index, size - 1.
                            adapter.notifyItemInserted(items.size() - 1);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
            if (isForChildMode) {
                Log.e(TAG, "Load More -> ");
                loadTools(page, false);
            } else {
                Log.i(TAG, "Do nothing");
                toolsList.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // On an empty list this throws IndexOutOfBoundsException, which the
                            // catch below absorbs.
                            items.remove(items.size() - 1);
                            if (adapter != null) {
                                adapter.notifyItemRemoved(items.size());
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only touches the window and colors while the activity is still usable.
        if (ActivityUtils.isActivityValid(activity)) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorStart),
                    ContextCompat.getColor(activity, R.color.colorAccent), ContextCompat.getColor(activity, R.color.colorEnd));
        }
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTools();
            }
        });

        // Shows the small progress bar on the error view, then reloads from page 1.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorProgressBar.setVisibility(View.VISIBLE);
                refreshTools();
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Rebuilds adapter.blogs from adapter.appendedBlogs on every keystroke. An empty
                // keyword restores every row; otherwise a row is kept when the text parsed from
                // its title contains the keyword, ignoring case. For example, typing "Gif" stores
                // "GIF" and compares "gif" against the lower-cased title, so a title reading "Make
                // a GIF" matches.
                if (adapter != null) {
                    if (charSequence != null) {
                        adapter.keyword = charSequence.toString().toUpperCase();
                        String keyword = adapter.keyword.toLowerCase();
                        Log.i("LearnToolsAdapter", "keyword: " + keyword);
                        adapter.blogs.clear();
                        if (adapter.keyword.length() == 0) {
                            Log.e("LearnToolsAdapter", "searchItem:len: " + adapter.keyword.length());
                            adapter.blogs.addAll(adapter.appendedBlogs);
                        } else {
                            for (LearnItem jsonBlog : adapter.appendedBlogs) {
                                // Null placeholder rows and items without a title never match a
                                // search.
                                if (jsonBlog != null && jsonBlog.getTitle() != null) {
                                    TextSticker2 textSticker = adapter.parseTextStyle(jsonBlog.getTitle());
                                    if (textSticker.getTextValue() != null) {
                                        String TitleValue = textSticker.getTextValue();
                                        if (!TitleValue.isEmpty()) {
                                            if (TitleValue.toLowerCase().contains(keyword)) {
                                                adapter.blogs.add(jsonBlog);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        Log.e("LearnToolsAdapter", "searchItem:sampleJsonBlogList size " + adapter.blogs.size());
                        adapter.notifyDataSetChanged();
                        // The empty-state listener is this fragment (set below), so onFlagChanged
                        // swaps between the empty view and the list.
                        if (adapter.blogs.size() > 0) {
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
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Starts each new view with an empty list before the adapter is built around it.
        items.clear();

        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        toolsList.setLayoutManager(manager);
        Log.i(TAG, "populateList: sample imge list size: " + items.size());
        // Seven start and seven end colors make seven gradients; Color.parseColor throws
        // IllegalArgumentException on a malformed entry. The success handler assigns gradient ids
        // 0 to 6, one for each gradient here.
        ArrayList<GradientDrawable> gradients = new ArrayList<>();
        gradientStartColors.add("#1b4cd1");
        gradientStartColors.add("#af00cf");
        gradientStartColors.add("#5e00b6");
        gradientStartColors.add("#00852f");
        gradientStartColors.add("#de5e00");
        gradientStartColors.add("#007a90");
        gradientStartColors.add("#13174e");
        gradientEndColors.add("#4778fd");
        gradientEndColors.add("#e75fff");
        gradientEndColors.add("#983dff");
        gradientEndColors.add("#00d765");
        gradientEndColors.add("#ff9c31");
        gradientEndColors.add("#1cbcff");
        gradientEndColors.add("#155ec0");
        for (int i = 0; i < gradientStartColors.size(); i++) {
            int[] colors = {Color.parseColor(gradientStartColors.get(i)), Color.parseColor(gradientEndColors.get(i))};
            gradients.add(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
        }
        // The adapter gets the same items list that the load handlers append to, together with the
        // prebuilt gradients.
        adapter = new LearnToolsAdapter(activity, toolsList, helper, items, gradients);
        adapter.emptyStateListener = this;
        toolsList.setAdapter(adapter);
        adapter.onToolClickListener = this;
        adapter.onLoadMoreListener = this;
        // Initial load; page 1 with an empty list, so loadTools turns the spinner on.
        refreshTools();
    }

    /**
     * Clears the list and redraws it empty, then fetches page 1. Because the list is now empty,
     * loadTools shows the spinner even though showLoading is false.
     */
    public final void refreshTools() {
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadTools(1, false);
    }

    /**
     * Posts one catalog page request of 20 items. The whole body sits in a catch-all try, so any
     * failure is only printed and leaves the spinner state as it was.
     */
    public final void loadTools(final Integer page, Boolean showLoading) {
        try {
            // Removes a leftover -11 row first, so it is not counted by the empty check below or
            // by the duplicate check in the response.
            removePageIndicators();
            // For example, refreshTools gives page 1 with no items, so the spinner turns on; a
            // load-more call for page 3 with showLoading false leaves it off.
            if (showLoading || (page == 1 && items.size() == 0)) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(true);
                }
            }
            String token = PremiumManager.getInstance().getSessionToken();
            // With no token the guest login runs instead, and it calls loadTools again with the
            // same page and flag once a token is stored.
            if (token == null || token.length() == 0) {
                doGuestLogin(page, showLoading);
                return;
            }
            CatalogRequest searchTextRequest = new CatalogRequest();
            searchTextRequest.setType(String.valueOf(requestType));
            searchTextRequest.setCatalogId(catalogId);
            searchTextRequest.setPage(page);
            searchTextRequest.setItemCount(20);

            // gson is null after onDestroy or onDetach.
            if (gson == null) {
                gson = new Gson();
            }
            final String json = gson.toJson(searchTextRequest, CatalogRequest.class);
            if (adapter != null) {
                // Stays false while the request is in flight; the success handler sets it true
                // only when the server reports another page.
                adapter.isRefresh = false;
            }

            Log.i(TAG, "TOKEN: [hidden]");
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);
            final String API_TO_CALL = ApiConstants.GET_TOOLS_URL;
            Log.i(TAG, "API_TO_CALL: tools: " + API_TO_CALL + "\tRequest: " + "\n" + json);
            final JsonRequest<SampleResponse> myReq = new JsonRequest<>(Request.Method.POST,
                    API_TO_CALL,
                    json,
                    SampleResponse.class,
                    headers,
                    new Response.Listener<SampleResponse>() {
                        @Override
                        public void onResponse(SampleResponse response) {
                            // A successful load makes a later 400 eligible for another guest
                            // login.
                            sessionRetried = false;
                            // Clears the spinner, a trailing null row and any -11 row before new
                            // items are appended.
                            removeLoadingIndicator();
                            removePageIndicators();
                            if (errorView != null && errorProgressBar != null) {
                                errorView.setVisibility(View.GONE);
                                errorProgressBar.setVisibility(View.GONE);
                            }
                            if (emptyView != null && toolsList != null) {
                                emptyView.setVisibility(View.GONE);
                                toolsList.setVisibility(View.VISIBLE);
                            }

                            Log.i(TAG, "onResponse: dataresponse: " + response);
                            // Skips the update when the view is gone, because onDestroyView nulls
                            // the adapter.
                            if (!ActivityUtils.isActivityValid(activity) || adapter == null) {
                                Log.e(TAG, "Activity Getting Null. ");
                                return;
                            }
                            // With a partial response nothing more happens; the spinner and
                            // placeholders were already cleared above.
                            if (response == null || response.getData() == null || response.getData().getIsNextPage() == null || response.getCode() == null) {
                                Log.i(TAG, "onResponse: response: " + response);
                                return;
                            }
                            if (response.getData().getResult() != null && response.getData().getResult().size() > 0) {
                                Log.i(TAG, "onResponse: code: " + response.getCode());
                                adapter.loading = false;
                                Log.i(TAG, "Sample List Size:" + response.getData().getResult().size());
                                // Keeps only items whose blog id is not already in the list.
                                ArrayList<LearnItem> apiList = pruneList(items, response.getData().getResult());
                                if (apiList.size() > 0) {
                                    for (int i = 0; i < apiList.size(); i++) {
                                        // For example, i = 9 gives ds = 2, and i = 15 goes 8, then
                                        // 1. The index restarts at 0 for each page, so the first
                                        // item of every page gets gradient 0.
                                        int ds = i;
                                        // Wrap the position onto the seven gradients.
                                        while (ds > 6) {
                                            ds = ds - 7;
                                        }
                                        Log.i(TAG, "Tools ID : " + i + " Gradient ID : " + ds);
                                        apiList.get(i).setGradient_id(ds);
                                    }
                                }
                                // Copies the filtered list before it is appended.
                                ArrayList<LearnItem> fresh = new ArrayList<>(apiList);
                                //Add list to adapter.
                                if (page == 1) {
                                    // A first page whose items were all duplicates is handled like
                                    // an empty result.
                                    if (fresh.size() > 0) {
                                        Log.i(TAG, "First Page Load : " + fresh.size());
                                        items.addAll(fresh);
                                        adapter.notifyItemInserted(adapter.getItemCount());
                                        // On page 1 the whole list goes to appendBlogs; later
                                        // pages below pass only their new items.
                                        adapter.appendBlogs(items);
                                    } else {
                                        Log.i(TAG, "Offline Page Load. ");
                                        updateLoadState(page, response.getData().getIsNextPage());
                                    }
                                } else {
                                    items.addAll(fresh);
                                    adapter.notifyItemInserted(adapter.getItemCount());
                                    adapter.appendBlogs(fresh);
                                }
                            } else {
                                // An empty result on page 1 leads to the error view through
                                // updateLoadState.
                                updateLoadState(page, response.getData().getIsNextPage());
                            }
                            // Update LastPage and Flag
                            if (response.getData().getIsNextPage()) {
                                Log.i(TAG, "Has more data");
                                // Sets the next page to fetch: after page 1 with more data, pageNo
                                // is 2.
                                adapter.pageNo = page + 1;
                                adapter.isRefresh = true;
                            } else {
                                adapter.isRefresh = false;
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Ignores the error once the activity is no longer usable.
                            if (!ActivityUtils.isActivityValid(activity)) {
                                return;
                            }
                            if (error instanceof ApiError) {
                                ApiError apiError = (ApiError) error;
                                boolean showError;
                                Log.e(TAG, "Status Code: " + apiError.getCode());
                                switch (apiError.getCode()) {
                                    // On 401 the error's cause text is taken as a new session
                                    // token, committed synchronously, and the same page is
                                    // requested again, with no snackbar. If the cause is null or
                                    // empty, nothing further happens.
                                    case 401:
                                        String tokenFromErr = apiError.getErrCause();
                                        if (tokenFromErr != null && !tokenFromErr.isEmpty()) {
                                            PremiumManager prefs = PremiumManager.getInstance();
                                            prefs.editor.putString("session_token", tokenFromErr);
                                            prefs.editor.commit();
                                            loadTools(page, showLoading);
                                        }
                                        showError = false;
                                        break;
                                    // On 400 a fresh guest session is requested once until the next
                                    // successful load, and the error is also shown. Both paths then
                                    // reload the page.
                                    case 400:
                                        if (!sessionRetried) {
                                            sessionRetried = true;
                                            doGuestLogin(page, showLoading);
                                        }
                                        showError = true;
                                        break;
                                    default:
                                        showError = true;
                                        break;
                                }
                                // Shows the server message, then updateLoadState clears the
                                // indicators and scrolls to the end.
                                if (showError) {
                                    Log.e(TAG, "getAllSample Response:" + apiError.getMessage());
                                    showSnackbar(error.getMessage());
                                    updateLoadState(page, true);
                                }
                            } else {
                                // Any other Volley failure shows a generic no-connection message
                                // instead of the server text.
                                String errorInMsg = BitmapUtils.getErrorMessage(error, activity);
                                Log.e(TAG, "getAllSample Response:" + errorInMsg);
                                showSnackbar(getString(R.string.err_no_internet_tools));
                                updateLoadState(page, true);
                            }
                        }
                    }
            );

            // The request is queued only while the activity is usable; otherwise it is dropped
            // with no callback.
            if (ActivityUtils.isActivityValid(activity)) {

                // Adds the API name and request body to the request's params map before it is
                // queued.
                myReq.params.put("api_name", API_TO_CALL);
                myReq.params.put("request_json", json);

                myReq.setShouldCache(true);
                // invalidate with fullExpire false soft-expires any cached entry under this key,
                // so Volley fetches from the network again.
                VolleySingleton.getInstance(activity).getRequestQueue().getCache().invalidate(myReq.getCacheKey(), false);
                // Uses the shared timeout with Volley's default retry count and backoff.
                myReq.setRetryPolicy(new DefaultRetryPolicy(
                        ApiConstants.TIMEOUT_MS.intValue(),
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleySingleton.getInstance(activity).getRequestQueue().add(myReq);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Posts an empty JSON object with no headers to get a guest session. On success it stores the
     * response through setToken and reruns loadTools for the same page; on a missing token it
     * stops the spinner and lets toggleErrorView decide what to show.
     */
    public final void doGuestLogin(final int page, final Boolean showLoading) {
        final String API_TO_CALL = ApiConstants.GUEST_LOGIN_URL;
        Log.i(TAG, "API_TO_CALL: " + API_TO_CALL + "\nRequest:" + "{}");
        JsonRequest<SessionResponse2> myReq = new JsonRequest<>(Request.Method.POST,
                API_TO_CALL,
                "{}",
                SessionResponse2.class,
                null,
                new Response.Listener<SessionResponse2>() {
                    @Override
                    public void onResponse(SessionResponse2 response) {
                        // Also checks isAdded, because the callback may arrive after the fragment
                        // has been removed.
                        if (!ActivityUtils.isActivityValid(activity) || !isAdded()) {
                            return;
                        }
                        if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null) {
                            String token = response.getResponse().getSessionToken();
                            Log.i(TAG, "doGuestLoginRequest Response Token : [hidden]");
                            if (token != null && token.length() > 0) {
                                PremiumManager.getInstance().setToken(response);
                                loadTools(page, showLoading);
                            } else {
                                if (swipeRefresh != null) {
                                    swipeRefresh.setRefreshing(false);
                                }
                                toggleErrorView();
                            }
                        } else {
                            if (swipeRefresh != null) {
                                swipeRefresh.setRefreshing(false);
                            }
                            toggleErrorView();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "doGuestLoginRequest Response:" + error.getMessage());
                        if (!ActivityUtils.isActivityValid(activity) || !isAdded()) {
                            return;
                        }
                        BitmapUtils.getErrorMessage(error, activity);
                        // Hides the error view and shows the list first; updateLoadState below
                        // then shows the error view again if page 1 has no items.
                        if (errorView != null && errorProgressBar != null) {
                            errorView.setVisibility(View.GONE);
                            errorProgressBar.setVisibility(View.GONE);
                        }
                        if (emptyView != null && toolsList != null) {
                            emptyView.setVisibility(View.GONE);
                            toolsList.setVisibility(View.VISIBLE);
                        }
                        updateLoadState(page, true);
                        showSnackbar(getString(R.string.err_no_internet_tools));
                    }
                });
        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
            // Caching is off, so each call gets a new session.
            myReq.setShouldCache(false);
            myReq.setRetryPolicy(new DefaultRetryPolicy(
                    ApiConstants.TIMEOUT_MS.intValue(),
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Add the request to the RequestQueue.
            VolleySingleton.getInstance(activity).getRequestQueue().add(myReq);
        }
    }

    /**
     * Returns the fetched items whose blog id matches none in origin. When origin is empty, every
     * fetched item is returned as is; the caller checks that the result is non-null and non-empty.
     * For example, origin ids {1, 2} and fetched ids {2, 3, null} give {3, null}. Duplicates
     * inside the fetched list are not compared with each other, and the check is a nested loop
     * over both lists.
     */
    private ArrayList<LearnItem> pruneList(ArrayList<LearnItem> origin, ArrayList<LearnItem> raw) {
        ArrayList<LearnItem> filtered = new ArrayList<>();
        if (origin.size() == 0) {
            filtered.clear();
            filtered.addAll(raw);
        } else {
            if (raw != null) {
                if (raw.size() != 0) {
                    for (LearnItem obj : raw) {
                        // A fetched item with a null blog id never counts as a duplicate.
                        // Existing items with a null id are skipped by the check below.
                        Integer ID = obj.getBlogId();
                        boolean isExists = false;
                        for (LearnItem menu : origin) {
                            if (menu != null && menu.getBlogId() != null) {
                                if (menu.getBlogId().equals(ID)) {
                                    isExists = true;
                                }
                            }
                        }
                        if (!isExists) {
                            filtered.add(obj);
                        }
                    }
                }
            }
        }
        return filtered;
    }

    /**
     * Clears the spinner and indicators. When page 1 has no items and the adapter exists, the
     * locally built list is always empty, so the error view is shown.
     */
    public void updateLoadState(final int page, boolean scrollToNext) {
        removeLoadingIndicator();
        removePageIndicators();
        if (page == 1 && (items == null || items.size() == 0)) {
            if (adapter != null) {
                ArrayList<LearnItem> mainMenuList = new ArrayList<>();
                if (mainMenuList.size() > 0) {
                    items.addAll(mainMenuList);
                    adapter.notifyItemInserted(adapter.getItemCount());
                    adapter.appendBlogs(items);
                } else {
                    toggleErrorView();
                }
            }
        }
        // Lets the adapter load again and, on the next frame, scrolls to the end of the list.
        if (scrollToNext) {
            if (adapter != null && toolsList != null) {
                adapter.loading = false;
                toolsList.post(new Runnable() {
                    @Override
                    public void run() {
                        toolsList.scrollToPosition(items.size());
                    }
                });
            }
        }
    }

    /**
     * Stops the spinner and removes at most one trailing null placeholder; after the removal,
     * items.size() equals the old last index, which is the position reported to the adapter.
     */
    public final void removeLoadingIndicator() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        if (items.size() > 0 && items.get(items.size() - 1) == null) {
            if (adapter != null) {
                try {
                    items.remove(items.size() - 1);
                    adapter.notifyItemRemoved(items.size());
                    Log.e(TAG, "Remove Page Indicator.");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks the last item, then the second-to-last, for blog id -11 and removes at most one of
     * them, the last taking precedence. For example, [A, -11, null] loses index 1, and the adapter
     * is told position 1, which is size - 1 after the removal. The comparison unboxes the Integer
     * blog id.
     */
    public final void removePageIndicators() {
        try {
            if (items.size() > 0 && items.get(items.size() - 1) != null && items.get(items.size() - 1).getBlogId() != null &&
                    items.get(items.size() - 1).getBlogId() == -11) {
                if (adapter != null) {
                    items.remove(items.size() - 1);
                    adapter.notifyItemRemoved(items.size());
                    Log.e(TAG, "Remove Page Indicator from last position.");
                    return;
                }
            }
            // A page indicator can sit one slot before the end when a null spinner row follows it.
            if (items.size() > 1 && items.get(items.size() - 2) != null && items.get(items.size() - 2).getBlogId() != null &&
                    items.get(items.size() - 2).getBlogId() == -11) {
                if (adapter != null) {
                    items.remove(items.size() - 2);
                    adapter.notifyItemRemoved(items.size() - 1);
                    Log.e(TAG, "Remove Page Indicator from second last position.");
                }
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void showSnackbar(String s) {
        // Shows a snackbar only while the fragment is marked visible to the user and the list view
        // still exists.
        if (this.getUserVisibleHint()) {
            if (toolsList != null) {
                Snackbar.make(toolsList, s, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    public final void toggleErrorView() {
        // An empty list shows the error view and hides the empty view; a non-empty one hides only
        // the error view and its progress bar.
        if (items == null || items.size() == 0) {
            // Error View is Showing.
            if (errorView != null && errorProgressBar != null && emptyView != null) {
                errorView.setVisibility(View.VISIBLE);
                errorProgressBar.setVisibility(View.GONE);

                emptyView.setVisibility(View.GONE);
            }
        } else {
            // List view is Showing..
            if (errorView != null && errorProgressBar != null) {
                errorView.setVisibility(View.GONE);
                errorProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onFlagChanged(int menu, Boolean emptyState) {
        if (emptyView != null && toolsList != null) {
            if (emptyState) {
                emptyView.setVisibility(View.VISIBLE);
                toolsList.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                toolsList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onTextChanged(int menu, String searchText) { }

    @Override
    public void onLabelChanged(int blogId, String blogTitle) {
        Log.e(TAG, "onToolsItemClick:blogId " + blogId);
        if (!ActivityUtils.isActivityValid(activity)) {
            return;
        }
        if (blogTitle == null || blogTitle.isEmpty()) {
            return;
        }

        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, BaseFragmentActivity.class);
        bundle.putInt("blog_id", blogId);
        bundle.putString("blog_title", blogTitle);
        intent.putExtra("bundle", bundle);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 11);
        startActivity(intent);

    }
}
