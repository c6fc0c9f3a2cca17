/*
 * Shows a searchable list of catalog categories, each drawn on its own left-to-right gradient,
 * with a custom-design entry at the top. onViewCreated fills the shared items list from the local
 * catalog store. syncCategories then posts to the category endpoint with a bearer session token,
 * stores the featured results in that store, rereads it and appends catalogs not yet listed. With
 * no token, requestSession fetches one and calls syncCategories again; a 401 stores a token taken
 * from the error and retries, and a 400 fetches a new session. The adapter reports taps to
 * notifyObject, and the search filter reports a failed search to notifyBoolean, which swaps the
 * list for the empty view.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.core.database.providers.BusinessCardContentProvider;
import com.gifmaker.videobanner.animated.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.NEWBusinessCardMainActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryListFragment extends BaseFragment2 implements AdCallbacks {
    /**
     * Backing list handed to the adapter itself, so any change here must be followed by an adapter
     * notify call; index 0 holds the custom-design entry once the view is created.
     */
    public ArrayList<CategoryItem> items = new ArrayList<>();
    /**
     * Paired by index with endColors: entry i of each list forms gradient i.
     */
    public ArrayList<String> startColors = new ArrayList<>();
    public ArrayList<String> endColors = new ArrayList<>();
    public Activity hostActivity;
    public CatalogStore localStore;
    public RecyclerView categoryList;
    public ExportCallback2 dbHelper;
    public SwipeRefreshLayout swipeRefresh;
    public CategoryAdapter categoryAdapter;
    public RelativeLayout emptyView, errorView;
    public ProgressBar loadingBar;
    /**
     * Sent as the sub-category filter of every catalog request; replaced in onAttach by the value
     * of a string resource.
     */
    public int subCategoryId = 0;
    public CardView searchCard;
    public EditText searchInput;
    /**
     * Set when a 400 response triggers a session request and cleared by the next successful sync,
     * so repeated 400s ask for at most one new session in between.
     */
    private boolean sessionRetried;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity comes from the parent class; every later view, store and request call goes
        // through this reference.
        hostActivity = baseActivity;
        // Integer.valueOf throws NumberFormatException if the resource text is not a whole number.
        subCategoryId = Integer.valueOf(getString(R.string.sticker_sub_cat_id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is not usable both helpers stay null: loadLocalCategories then returns
        // an empty list and a sync skips writing to the store.
        if (ActivityUtils.isActivityValid(hostActivity)) {
            localStore = new CatalogStore(hostActivity);
            dbHelper = new ExportCallback2(hostActivity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_list, container, false);
        categoryList = (RecyclerView) view.findViewById(R.id.listAllCategory);
        emptyView = (RelativeLayout) view.findViewById(R.id.emptyView);
        searchCard = (CardView) view.findViewById(R.id.laySearch);
        searchInput = (EditText) view.findViewById(R.id.searchIP);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        // The swipe gesture is off, so swiping does not reach the refresh listener; the spinner is
        // still shown and hidden through setRefreshing in syncCategories and resetLoadingState.
        swipeRefresh.setEnabled(false);
        errorView = (RelativeLayout) view.findViewById(R.id.errorView);
        TextView labelError = (TextView) view.findViewById(R.id.labelError);
        loadingBar = (ProgressBar) view.findViewById(R.id.errorProgressBar);
        // The error text takes the app name as its format argument.
        labelError.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(hostActivity.getApplicationContext());
        categoryList.setLayoutManager(mLayoutManager);
        InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any open soft keyboard for the host window when the list is built.
        imm.hideSoftInputFromWindow(hostActivity.getWindow().getDecorView().getWindowToken(), 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter drops the RecyclerView's hold on it; the session error listener
        // tests categoryList for null before it shows a Snackbar.
        if (categoryAdapter != null && categoryList != null) {
            categoryList.setAdapter(null);
            categoryList = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (categoryAdapter != null && categoryList != null) {
            categoryList.setAdapter(null);
            categoryList = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(hostActivity, R.color.colorStart),
                ContextCompat.getColor(hostActivity, R.color.colorAccent),
                ContextCompat.getColor(hostActivity, R.color.colorEnd));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchInput.setCursorVisible(false);
                // Passing true makes syncCategories show the swipe spinner while the request runs.
                syncCategories(true);
            }
        });
        // Tapping the error view retries the sync without the swipe spinner; the small loading bar
        // shows progress instead, and showContent or showEmptyState hides it again.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingBar.setVisibility(View.VISIBLE);
                syncCategories(false);
            }
        });
        ArrayList<GradientDrawable> linearGradients = new ArrayList<>();
        startColors.add("#d62739");
        startColors.add("#506ff1");
        startColors.add("#6095fd");
        startColors.add("#d57eeb");
        startColors.add("#fdbd72");
        startColors.add("#00bcff");
        startColors.add("#6e7cff");
        startColors.add("#a339c9");
        startColors.add("#36c930");
        startColors.add("#26e9a3");
        startColors.add("#8d53df");
        startColors.add("#f093fb");
        startColors.add("#4facfe");
        startColors.add("#43e97b");
        startColors.add("#fa709a");
        startColors.add("#30cfd0");
        startColors.add("#667eea");
        startColors.add("#2af598");
        startColors.add("#ff0844");
        startColors.add("#ff758c");
        startColors.add("#f83600");
        startColors.add("#874da2");
        startColors.add("#0fd850");
        startColors.add("#209cff");
        startColors.add("#243949");
        startColors.add("#616161");

        endColors.add("#ed5565");
        endColors.add("#e58df2");
        endColors.add("#96fcf7");
        endColors.add("#fcc889");
        endColors.add("#ff9997");
        endColors.add("#40d3f9");
        endColors.add("#ff53ff");
        endColors.add("#ef7b7b");
        endColors.add("#cfe14b");
        endColors.add("#0fbdd9");
        endColors.add("#6ebdf4");
        endColors.add("#f5576c");
        endColors.add("#00f2fe");
        endColors.add("#38f9d7");
        endColors.add("#fee140");
        endColors.add("#330867");
        endColors.add("#764ba2");
        endColors.add("#009efd");
        endColors.add("#ffb199");
        endColors.add("#ff7eb3");
        endColors.add("#f9d423");
        endColors.add("#c43a30");
        endColors.add("#f9f047");
        endColors.add("#68e0cf");
        endColors.add("#517fa4");
        endColors.add("#9bc5c3");

        // The loop runs over startColors and reads endColors at the same index, so both lists must
        // keep the same length (26 entries each here); gradient 0 runs from #d62739 on the left to
        // #ed5565 on the right.
        for (int i = 0; i < startColors.size(); i++) {
            int[] colors = new int[]{Color.parseColor(startColors.get(i)), Color.parseColor(endColors.get(i))};
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            linearGradients.add(gd);
        }
        // The adapter gets the items list itself, not a copy, so later additions to items are what
        // it shows.
        categoryAdapter = new CategoryAdapter(hostActivity, items, linearGradients);
        // Routes adapter taps to notifyObject and search results to notifyBoolean.
        categoryAdapter.listener = (AdCallbacks) CategoryListFragment.this;
        categoryList.setAdapter(categoryAdapter);
        items.clear();
        // Catalog id -1 marks the custom-design entry: notifyObject sends it to a different
        // screen, and showEmptyState counts it when deciding whether any real catalog is listed.
        items.add(new CategoryItem(-1, getString(R.string.btnCustomDesign), 0));
        // Reads the catalogs stored by earlier syncs, so the list can show before any network
        // call.
        ArrayList<CategoryItem> dbCats = loadLocalCategories();
        ArrayList<CategoryItem> addList = new ArrayList<>(dbCats);
        if (addList.size() > 0) {
            items.addAll(addList);
            categoryAdapter.notifyItemInserted(categoryAdapter.getItemCount());
            // keep a full copy of the shown items for search filtering
            categoryAdapter.allItems.clear();
            categoryAdapter.allItems.addAll(categoryAdapter.displayedItems);
            showContent();
            emptyView.setVisibility(View.GONE);
            categoryList.setVisibility(View.VISIBLE);
        } else {
            // Only the custom-design entry is listed, so showEmptyState shows the error view, and
            // a tap on it starts a sync.
            showEmptyState();
        }
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true for the search action consumes it; filtering already happens as
                // the text changes.
                return actionId == EditorInfo.IME_ACTION_SEARCH;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.equals("")) {
                    items.size();
                    CategoryAdapter adapter = categoryAdapter;
                    // Matching ignores case because the query and each name are both lowercased:
                    // typing "Bus" matches a name "Business Cards".
                    String query = s.toString().toUpperCase();
                    String lowerQuery = query.toLowerCase();
                    adapter.displayedItems.clear();
                    // An empty query restores every item kept in allItems.
                    if (query.length() == 0) {
                        adapter.displayedItems.addAll(adapter.allItems);
                    } else {
                        // Filtering always starts from allItems, not from the already narrowed
                        // displayedItems, so deleting characters widens the result again.
                        for (CategoryItem category : adapter.allItems) {
                            if (category != null && category.getName().toLowerCase().contains(lowerQuery)) {
                                adapter.displayedItems.add(category);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Tells the fragment whether to show the empty view: FALSE when at least one
                    // name matched, TRUE when none did.
                    if (adapter.displayedItems.size() > 0) {
                        if (adapter.listener != null) {
                            adapter.listener.notifyBoolean(0, Boolean.FALSE);
                        }
                    } else {
                        if (adapter.listener != null) {
                            adapter.listener.notifyBoolean(0, Boolean.TRUE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void notifyObject(int position, Object object) {
        try {
            // An object that is not a CategoryItem throws ClassCastException here, and the outer
            // catch logs it.
            final CategoryItem category = (CategoryItem) object;
            // Real catalogs open the card editor with their id passed as "catalog_id"; the -1
            // entry opens BaseFragmentActivity with EXTRA_FRAGMENT_SIGNUP set to 2.
            if (category.getCatalogId().intValue() != -1) {
                final int id = category.getCatalogId();
                if (ActivityUtils.isActivityValid(hostActivity)) {
                    try {
                        Intent intent = new Intent(hostActivity, NEWBusinessCardMainActivity.class);
                        intent.putExtra("catalog_id", id);
                        startActivity(intent);
                    } catch (Throwable w) {
                        w.printStackTrace();
                    }
                }
            } else {
                Intent i = new Intent(hostActivity, BaseFragmentActivity.class);
                i.putExtra("EXTRA_FRAGMENT_SIGNUP", 2);
                startActivity(i);
            }
        } catch (Throwable w) {
            w.printStackTrace();
        }
    }

    @Override
    public void notifyString(final int position, final String value) {
    }

    @Override
    public void notifyView(View view, final int position) {

    }

    /**
     * Returns a new list on every call, empty when the store was never created, so callers can
     * change the result freely.
     */
    public final ArrayList<CategoryItem> loadLocalCategories() {
        ArrayList<CategoryItem> mItems = new ArrayList<>();
        if (localStore != null) {
            mItems.clear();
            mItems.addAll(localStore.getAllCatalogs());
            mItems.size();
        }
        return mItems;
    }

    /**
     * Fetches a new session token by posting an empty JSON body with no headers. On success with a
     * non-empty token, the response is saved through StringUtils.saveSessionResponse, and when
     * taskId is 0 syncCategories runs again with the same forceRefresh. An empty token leads to no
     * further call.
     */
    public final void requestSession(final int taskId, final boolean forceRefresh) {
        try {
            String url = ApiConstants.sessionUrl;
            final Request<?> sessionRequest = new JsonRequest(Request.Method.POST, url, "{}", SessionResponse2.class, null,
                    new Response.Listener<Object>() {
                        @Override
                        public void onResponse(final Object sessionObj) {
                            SessionResponse2 response = (SessionResponse2) sessionObj;
                            final String sessionKey = response.getResponse().getSessionToken();
                            if (sessionKey != null && sessionKey.length() > 0) {
                                StringUtils.saveSessionResponse(response, PremiumManager.getInstance());
                                if (taskId == 0) {
                                    syncCategories(forceRefresh);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(final VolleyError error) {
                            error.getMessage();
                            if (ActivityUtils.isActivityValid(hostActivity)) {
                                BitmapUtils.handleVolleyError(error, hostActivity);
                                // categoryList is null once the view has been destroyed, and then
                                // no Snackbar is shown.
                                if (categoryList != null) {
                                    Snackbar.make(categoryList, getString(R.string.err_no_internet_categories), Snackbar.LENGTH_LONG).show();
                                }
                                resetLoadingState(CategoryListFragment.this);
                                showEmptyState();
                            }
                        }
                    });
            // The request is queued only while the activity is usable; otherwise nothing is sent
            // and neither listener runs.
            if (ActivityUtils.isActivityValid(hostActivity)) {
                // Caching is off, so every call reaches the server.
                sessionRequest.setShouldCache(false);
                // Allows one retry with a backoff multiplier of 1.0, and each try times out after
                // ApiConstants.requestTimeout.
                sessionRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.requestTimeout, 1, 1.0f));
                VolleySingleton.getInstance(hostActivity.getApplicationContext()).getRequestQueue().add(sessionRequest);
            }
        } catch (Throwable w) {
            w.printStackTrace();
        }
    }

    /**
     * Needs a stored session token; without one it calls requestSession, which calls back here on
     * success. forceRefresh only decides whether the swipe spinner is shown, and it is passed
     * unchanged through every retry.
     */
    public void syncCategories(final boolean forceRefresh) {
        try {
            final String sessionToken = PremiumManager.getInstance().getSessionToken();
            if (sessionToken != null && sessionToken.length() != 0) {
                if (forceRefresh) {
                    searchInput.setCursorVisible(false);
                    swipeRefresh.setRefreshing(true);
                }
                CatalogRequest catalogRequest = new CatalogRequest();
                catalogRequest.setSubCategoryId(subCategoryId);
                // The last-sync value defaults to "0" when none is stored.
                catalogRequest.setLastSyncTime(PremiumManager.getInstance().preferences.getString("category_last_sync", "0"));
                String jsonParams = new Gson().toJson(catalogRequest, CatalogRequest.class);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + sessionToken);
                final String url = ApiConstants.categoryListUrl;
                Request<?> catalogRequest22 = new JsonRequest(Request.Method.POST, url,
                        jsonParams, CategoryListResponse.class, headers,
                        new Response.Listener<Object>() {
                            @Override
                            public void onResponse(final Object response) {
                                CategoryListResponse resp = (CategoryListResponse) response;
                                // A successful response allows the next 400 to request a session
                                // again.
                                sessionRetried = false;

                                resetLoadingState(CategoryListFragment.this);

                                // Only a non-empty category list reaches the store; an empty or
                                // missing one skips straight to rereading the local catalogs.
                                if (ActivityUtils.isActivityValid(hostActivity) && isAdded() && resp != null && resp.getData() != null && resp.getData().getCategoryList() != null && resp.getData().getCategoryList().size() > 0) {
                                    resp.getData().getCategoryList().size();
                                    for (CategoryItem apiCategory : resp.getData().getCategoryList()) {
                                        // Only featured categories (isFeatured 1) are stored; the
                                        // rest of the response is dropped.
                                        if (apiCategory.getIsFeatured() == 1) {
                                            if (dbHelper != null && localStore != null) {
                                                // Rows are matched on sync_catalog_id: an existing
                                                // row is updated and a new id is inserted, so
                                                // repeated syncs do not duplicate a catalog.
                                                boolean doInsert = dbHelper.recordExists(BusinessCardContentProvider.catalogUri, null, "sync_catalog_id", apiCategory.getCatalogId());
                                                if (doInsert) {
                                                    localStore.updateCatalog(apiCategory);
                                                } else {
                                                    localStore.insertCatalog(apiCategory);
                                                }
                                            }
                                        }
                                    }
                                }
                                // The rows to show come from the store, not from the response, so
                                // they include catalogs kept from earlier syncs. For example, with
                                // items holding ids -1, 5 and 7 and stored ids 5, 7 and 9, only 9
                                // is appended, at position 3, as a one-item inserted range.
                                ArrayList<CategoryItem> dbCats = loadLocalCategories();
                                ArrayList<CategoryItem> addList = new ArrayList<>();
                                ArrayList<CategoryItem> existCats = new ArrayList<>();
                                existCats.addAll(items);
                                items.size();
                                for (CategoryItem localCat : dbCats) {
                                    boolean doAdd = true;
                                    // localId is an int, so the comparison below unboxes the
                                    // listed id and compares values, not Integer references.
                                    int localId = localCat.getCatalogId();
                                    for (CategoryItem listItem : existCats) {
                                        if (listItem != null && listItem.getCatalogId() == localId) {
                                            doAdd = false;
                                        }
                                    }
                                    String catID = "Catalog_id: " + localCat.getCatalogId();
                                    if (doAdd) {
                                        addList.add(localCat);
                                    }
                                }
                                addList = new ArrayList<>(addList);
                                if (addList.size() > 0) {
                                    // Taken before addAll so it is the adapter position of the
                                    // first new row.
                                    int insertStart = items.size();
                                    items.addAll(addList);
                                    categoryAdapter.notifyItemRangeInserted(insertStart, addList.size());
                                    categoryAdapter.allItems.clear();
                                    categoryAdapter.allItems.addAll(categoryAdapter.displayedItems);
                                    showContent();
                                    if (emptyView != null && categoryList != null) {
                                        emptyView.setVisibility(View.GONE);
                                        categoryList.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Nothing new was added; showEmptyState still keeps the list
                                    // visible when it holds any real catalog.
                                    showEmptyState();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(final VolleyError apiError) {
                                // Responses that arrive after the fragment is detached change
                                // nothing.
                                if (!ActivityUtils.isActivityValid(hostActivity) || !isAdded()) {
                                    return;
                                }
                                if (apiError instanceof ApiError) {
                                    ApiError appErr = (ApiError) apiError;
                                    String statusCode = "Status Code: " + appErr.getCode();
                                    boolean showError = true;
                                    switch (appErr.getCode()) {
                                        // The error cause is taken as the new access token, stored
                                        // under session_token, and the sync is retried with no
                                        // message shown.
                                        case 401:
                                            showError = false;
                                            String accessToken = appErr.getErrCause();
                                            if (accessToken != null && !accessToken.isEmpty()) {
                                                PremiumManager premiumManager = PremiumManager.getInstance();
                                                premiumManager.editor.putString("session_token", accessToken);
                                                premiumManager.editor.commit();
                                                syncCategories(forceRefresh);
                                            }
                                            break;
                                        // A 400 asks for a new session, once until the next
                                        // successful sync, and still shows the error below.
                                        case 400:
                                            if (!sessionRetried) {
                                                sessionRetried = true;
                                                requestSession(0, forceRefresh);
                                            }
                                            break;
                                    }
                                    // Every code except 401, including 400, shows the server
                                    // message, stops the spinner and falls back to showEmptyState.
                                    if (showError) {
                                        appErr.getMessage();
                                        Snackbar.make(categoryList, apiError.getMessage(), Snackbar.LENGTH_LONG).show();
                                        resetLoadingState(CategoryListFragment.this);
                                        showEmptyState();
                                    }
                                } else {
                                    // Failures that are not ApiError, such as a lost connection,
                                    // show the generic no-internet message.
                                    BitmapUtils.handleVolleyError(apiError, hostActivity);
                                    Snackbar.make(categoryList, getString(R.string.err_no_internet_categories), Snackbar.LENGTH_LONG).show();
                                    resetLoadingState(CategoryListFragment.this);
                                    showEmptyState();
                                }
                            }
                        });
                if (ActivityUtils.isActivityValid(hostActivity)) {
                    catalogRequest22.setShouldCache(false);
                    catalogRequest22.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.requestTimeout, 1, 1.0f));
                    VolleySingleton.getInstance(hostActivity.getApplicationContext()).getRequestQueue().add(catalogRequest22);
                }
            } else {
                // No token yet: fetch a session first; its success path calls this method again.
                requestSession(0, forceRefresh);
            }
        } catch (Throwable w) {
            w.printStackTrace();
        }
    }

    /**
     * Static and takes the fragment; its searchInput and swipeRefresh must already be bound by
     * onCreateView.
     */
    public static void resetLoadingState(CategoryListFragment fragment) {
        fragment.searchInput.setCursorVisible(false);
        fragment.swipeRefresh.setRefreshing(false);
    }

    public final void showContent() {
        // Does nothing while the fragment is detached or its views are unset; otherwise it raises
        // the search card and hides both the error view and the loading bar.
        if (ActivityUtils.isActivityValid(hostActivity) && isAdded() && errorView != null && loadingBar != null) {
            searchCard.setCardElevation(hostActivity.getResources().getDimension(R.dimen.dim_3));
            errorView.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
        }
    }

    public final void showEmptyState() {
        items.size();
        // Two is the threshold because index 0 is the custom-design entry: a list holding only
        // that entry (size 1) counts as empty.
        if (items != null && items.size() >= 2) {
            showContent();
        } else if (errorView != null && loadingBar != null && emptyView != null) {
            // The search card is flattened while the error view stands in for the list.
            searchCard.setCardElevation(0);
            errorView.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyBoolean(int position, Boolean isChecked) {
        // TRUE means the search matched nothing, so the empty view replaces the list; FALSE
        // restores the list.
        String check = "isChecked : " + isChecked;
        if (emptyView != null && categoryList != null) {
            if (isChecked) {
                emptyView.setVisibility(View.VISIBLE);
                categoryList.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                categoryList.setVisibility(View.VISIBLE);
            }
        }
    }
}
