/*
 * Shows the catalogs of one sub category in a grid and opens the audio list screen for a tapped
 * catalog. onViewCreated sets up the grid and adapter over the shared categories list and calls
 * loadCategories, which posts an authenticated JSON request through the Volley singleton. The
 * success handler merges new catalogs into that list and refreshes the adapter. The error handler
 * retries after a token refresh, or shows a snackbar or the error view. A tap stores the catalog
 * id and name and shows an interstitial unless the app is ad-free; the ad callbacks then continue
 * to gotoAudioListScreen.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.talrono.audiopicker.ui.activity.ObBaseAudioActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicCategoryFragment extends BaseFragment3 implements CategoryClickListener, AdMobInterstitialHandler.InterstitialListener {

    public RecyclerView recyclerView;
    public MusicCategoryAdapter adapter;
    /**
     * Owned by this fragment and handed by reference to the adapter, so appending here and calling
     * notifyDataSetChanged is how new items reach the grid. This class only appends to it.
     */
    public ArrayList<MusicCategory> categories = new ArrayList<>();

    public View emptyView;
    public View errorView;
    public Snackbar snackbar;

    public ProgressDialog progressDialog;
    public TextView progressText;
    /**
     * Set by onItemClick and read later by gotoAudioListScreen, possibly after an interstitial has
     * been shown in between. They must therefore be stored before the ad is requested.
     */
    public int categoryId;
    public  String categoryName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.obaudiopicker_layout_download_music, container, false);
        emptyView = rootView.findViewById(ViewIds4.layoutEmptyViewCategory);
        errorView = rootView.findViewById(ViewIds4.layoutErrorView);
        recyclerView = (RecyclerView) rootView.findViewById(ViewIds4.recyclerListCategory);
        progressText = (TextView) rootView.findViewById(ViewIds4.txtProgressIndicator);

        // Preloads an inside-editor interstitial as soon as the view exists, so it may be ready by
        // the time a catalog is tapped.
        if (!AppConfig.getInstance().isAdFree) {
            AdManager2 adManager = AdManager2.getInstance();
            if (adManager != null) {
                adManager.requestNewInterstitialAd(AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancels the ad timer once the view is gone. onPause and onResume only pause and resume
        // it.
        super.onDestroyView();
        AdManager2 adManager = AdManager2.getInstance();
        if (adManager != null) {
            adManager.cancelTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (PermissionUtils.isActivityAlive(activity) && isAdded()) {
            if (recyclerView != null){
                // Four columns on tablets and two elsewhere, both vertical. If the activity has
                // gone, the layout manager stays null and is not set.
                boolean isTablet = getResources().getBoolean(R.bool.isTablet);
                GridLayoutManager mLayoutManager = null;
                if (isTablet) {
                    if (PermissionUtils.isActivityAlive(activity) && isAdded()) {
                        mLayoutManager = new GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false);
                    }
                } else {
                    if (PermissionUtils.isActivityAlive(activity) && isAdded()) {
                        mLayoutManager = new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false);
                    }
                }
                if (mLayoutManager != null){
                    recyclerView.setLayoutManager(mLayoutManager);
                }
                // The adapter gets the same list instance, not a copy, and this fragment as its
                // click listener.
                adapter = new MusicCategoryAdapter(activity, categories, isTablet);
                adapter.listener = this;
                recyclerView.setAdapter(adapter);
            }
        }
        // Loading starts whether or not the grid was set up. A tap on the error view retries the
        // same request.
        loadCategories();


        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategories();
            }
        });
    }


    /** Sub category whose catalogs this tab lists: the music one here (the sound tab overrides it). */
    public int getSubCategoryId() {
        return AppConfig.getInstance().getMusicSubCategoryId();
    }

    /**
     * Offline, it shows the error view and a no-internet snackbar. Online, it serializes a
     * CatalogRequest for getSubCategoryId with Gson and posts it to the server URL, but only when
     * the access token, body and URL are all non-empty. If any of them is missing or empty, the
     * host activity is finished instead.
     */
    public final void loadCategories() {
        if (AppContext.isNetworkConnected()) {

            String serverUrl = AppConfig.getInstance().serverUrl;
            Log.i("ObMusicCategoryFragment", "[getAllCategory] server url" + serverUrl);
            int musicSubCatId = getSubCategoryId();
            Log.i("ObMusicCategoryFragment", "[getAllCategory] music_sub_cat_id " + musicSubCatId);
            Gson gson = new Gson();
            CatalogRequest catgoryRequest = new CatalogRequest();
            catgoryRequest.setSubCategoryId(musicSubCatId);
            catgoryRequest.setLastSyncTime("0");
            String jsonCatgoryRequest = gson.toJson(catgoryRequest);
            String accessToken = AppConfig.getInstance().accessToken;
            Log.i("ObMusicCategoryFragment", "[getAllCategory]  token: " + (accessToken != null ? "<hidden>" : null));

            if (accessToken != null && jsonCatgoryRequest != null && serverUrl != null && accessToken.length() != 0 && jsonCatgoryRequest.length() != 0 && serverUrl.length() != 0) {
                if (progressText != null) {
                    progressText.setVisibility(View.VISIBLE);
                }
                HashMap<String, String> params = new HashMap<String, String>();
                // The bearer token goes into the map handed to JsonRequest. The log line above
                // prints a placeholder instead of the token.
                params.put("Authorization", "Bearer " + accessToken);
                JsonRequest<MusicCatalogResponse> jsonCategoryRequest = new JsonRequest<MusicCatalogResponse>(
                        Request.Method.POST,
                        serverUrl,
                        jsonCatgoryRequest,
                        MusicCatalogResponse.class,
                        params,
                        new Response.Listener<MusicCatalogResponse>() {
                            @Override
                            public void onResponse(MusicCatalogResponse response) {
                                Log.i("ObMusicCategoryFragment", "getAllCategory ResponseOb : " + response.getResponse());
                                // Responses can arrive after the fragment has left its activity,
                                // so everything below is skipped unless the fragment is still
                                // attached.
                                if (MusicCategoryFragment.this.activity != null && MusicCategoryFragment.this.isAdded()) {
                                    if (progressText != null) {
                                        progressText.setVisibility(View.GONE);
                                    }

                                    errorView.setVisibility(View.GONE);

                                    // New catalogs are merged by catalog id. When the list is
                                    // empty, the whole response is taken, including any duplicates
                                    // inside it. Otherwise an incoming item is added only if no
                                    // existing item has the same id: with existing ids 1 and 2 and
                                    // a response of 2 and 3, only 3 is appended. A response
                                    // without a catalog list only hides the progress text and
                                    // error view.
                                    if (response.getResponse() != null && response.getResponse().getCatelogList() != null) {
                                        ArrayList<MusicCategory> newCategoryList = response.getResponse().getCatelogList();
                                        ArrayList<MusicCategory> temp = new ArrayList<MusicCategory>();
                                        if (categories.size() == 0) {
                                            temp.clear();
                                            temp.addAll(newCategoryList);
                                        } else if (newCategoryList != null && newCategoryList.size() != 0) {
                                            for (MusicCategory newCat : newCategoryList) {
                                                int id = newCat.getCatalogId();
                                                newCat.toString();
                                                boolean contain = false;
                                                for (MusicCategory exItem : categories) {
                                                    if (exItem != null && exItem.getCatalogId() != null && exItem.getCatalogId() == id) {
                                                        contain = true;
                                                    }
                                                }
                                                if (!contain) {
                                                    temp.add(newCat);
                                                }
                                            }
                                        }


                                        ArrayList<MusicCategory> uniqueNewCategories = new ArrayList<>(temp);

                                        Log.i("ObMusicCategoryFragment", "[onResponse] uniqueList:" + uniqueNewCategories);
                                        categories.addAll(uniqueNewCategories);
                                        if (recyclerView != null) {
                                            // After the merge, the list is empty only when the
                                            // server returned no catalogs at all. In that case the
                                            // empty view replaces the grid.
                                            if (categories.size() == 0) {
                                                int size = categories.size();
                                                recyclerView.setVisibility(View.GONE);
                                                emptyView.setVisibility(View.VISIBLE);
                                            } else {
                                                recyclerView.setVisibility(View.VISIBLE);
                                                emptyView.setVisibility(View.GONE);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("ObMusicCategoryFragment", "getAllCategory ResponseOb:" + error.getMessage());
                        if (activity != null && MusicCategoryFragment.this.isAdded()) {

                            if (error instanceof ApiError) {
                                ApiError apiError = (ApiError) error;
                                Log.e("ObMusicCategoryFragment", "Status Code: " + apiError.getCode());
                                boolean showMessageOver = true;

                                switch (apiError.getCode()) {
                                    case 400:
                                        // A 400 ends the host activity with result 66666. A
                                        // snackbar with the error message is still attempted
                                        // afterwards.
                                        activity.setResult(66666);
                                        activity.finish();
                                        break;

                                    case 401:

                                        // On 401 the error's cause text is taken as a fresh access
                                        // token, stored in AppConfig, and the load is retried.
                                        // With no such text nothing is retried. In both cases no
                                        // snackbar is shown.
                                        String newAccessToken = apiError.getErrCause();
                                        if (newAccessToken != null && !newAccessToken.isEmpty()) {
                                            AppConfig.getInstance().accessToken = newAccessToken;
                                            loadCategories();
                                        }
                                        showMessageOver = false;
                                        break;

                                }

                                if (showMessageOver) {
                                    if (error.getMessage() != null && !error.getMessage().isEmpty()) {

                                        showSnackbar(error.getMessage());
                                    }
                                }
                            } else {

                                String errorMsg = BitmapUtils.getVolleyErrorMessage(error, activity);

                                if (errorMsg != null && !errorMsg.isEmpty()) {

                                    showSnackbar(errorMsg);
                                }
                            }
                            if (progressText != null) {
                                progressText.setVisibility(View.GONE);
                            }
                            // The error view appears only when nothing has been loaded, so a
                            // failed refresh keeps an existing grid on screen.
                            if (categories==null || categories.size()==0)
                                errorView.setVisibility(View.VISIBLE);

                        }

                    }
                });
                if (PermissionUtils.isActivityAlive(activity) && isAdded()) {
                    jsonCategoryRequest.params.put("AUDIO_PICKER", serverUrl);
                    jsonCategoryRequest.params.put("REQUEST_JSON", jsonCatgoryRequest);
                    // Caching is turned on, then this request's cache entry is soft-invalidated
                    // (fullExpire false). Volley can then deliver the cached copy first and the
                    // network reply after it, so onResponse may run twice for one request. The
                    // merge by id keeps the second delivery from adding duplicates.
                    jsonCategoryRequest.setShouldCache(true);

                    VolleySingleton.getInstance(activity).getRequestQueue().getCache()
                            .invalidate(jsonCategoryRequest.getCacheKey(), false);

                    // 60-second timeout and one retry. The backoff multiplier of 1 keeps the same
                    // timeout for the retry.
                    jsonCategoryRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
                    VolleySingleton.getInstance(activity).getRequestQueue().add(jsonCategoryRequest);
                }
            } else {
                if (PermissionUtils.isActivityAlive(activity) && isAdded()) {
                    activity.finish();
                }
            }

        } else {
            // The offline message needs both the grid and the error view to exist. Called before
            // onCreateView, this branch does nothing.
            if (recyclerView != null) {
                if (errorView != null) {
                    errorView.setVisibility(View.VISIBLE);
                    if (PermissionUtils.isActivityAlive(activity)) {
                        String errorMsg = getString(R.string.obaudiopicker_err_no_internet);
                        showSnackbar(errorMsg);
                    }
                }
            }
        }
    }


    /**
     * Builds a long snackbar anchored on the grid with the picker's background and text colours.
     * An empty message, a missing grid or a dead activity skips it. Anything thrown while styling
     * is printed rather than rethrown.
     */
    public final void showSnackbar(String errorMsg) {
        try {

            if (errorMsg != null && !errorMsg.isEmpty()) {

                if (recyclerView != null) {
                    if (PermissionUtils.isActivityAlive(activity)) {
                        snackbar = Snackbar.make(recyclerView, errorMsg, Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.obaudiopicker_snackbar_bg_color));
                        TextView txtSnackbarMsg = (TextView) snackBarView.findViewById(ViewIds4.snackbar_text);
                        txtSnackbarMsg.setTextColor(ContextCompat.getColor(activity, R.color.obaudiopicker_snackbar_text_color));
                        snackbar.show();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the tapped id and name, plus the whole loaded categories list, to
     * ObBaseAudioActivity. Request code 44444 is what onActivityResult matches on the way back.
     */
    public void gotoAudioListScreen() {

        categories.toString();
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("CATEGORY_ID_PASS", categoryId);
            bundle.putString("CATEGORY_NAME_PASS", categoryName);
            bundle.putSerializable("catalog_id_list", categories);

            Intent intent = new Intent(activity, ObBaseAudioActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 1);
            intent.putExtra("bundle", bundle);
            activity.startActivityForResult(intent, 44444);
        }
    }

    /**
     * Ad-free users go straight to the list. Otherwise the interstitial is shown with this
     * fragment as listener, and navigation continues from onAdClosed or notLoadedYetGoAhead.
     * onAdFailedToLoad only logs. If the activity is dead, nothing happens.
     */
    @Override
    public void onItemClick(int position, int categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;

        if (AppConfig.getInstance().isAdFree) {
            gotoAudioListScreen();
        } else {
            if (PermissionUtils.isActivityAlive(activity)) {
                AdManager2.getInstance().showInterstitialAd(activity, this, AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR, false);

            }
        }
    }

    /**
     * Created once and reused; later calls only reshow it with the message if it is hidden. It is
     * not cancellable, so it stays until hideProgressDialog dismisses it. Its theme depends on
     * AppConfig.useRoundedDialog.
     */
    @Override
    public void showProgressDialog() {
        Log.i("ObMusicCategoryFragment", "showProgressDialog: ");
        String message = getString(R.string.obaudiopicker_loading_ad);
        Activity hostActivity = activity;
        if (hostActivity != null) {
            if (PermissionUtils.isActivityAlive(hostActivity) && isAdded()) {
                if (progressDialog == null) {
                    Log.i("ObMusicCategoryFragment", "[showDefaultProgressBarWithoutHide] " + message);
                    if (AppConfig.getInstance().useRoundedDialog) {
                        progressDialog = new ProgressDialog(activity, R.style.ObAudiopicker_RoundedProgressDialog);
                    } else {
                        progressDialog = new ProgressDialog(activity, R.style.ObAudiopicker_AppCompatAlertDialogStyle);
                    }
                    progressDialog.setMessage(message);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else {
                    if (!progressDialog.isShowing()) {
                        progressDialog.setMessage(message);
                        progressDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public void hideProgressDialog() {
        Log.i("ObMusicCategoryFragment", "hideProgressDialog: ");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void notLoadedYetGoAhead() {
        Log.i("ObMusicCategoryFragment", "notLoadedYetGoAhead: ");
        gotoAudioListScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activity != null) {
            // A result is forwarded only when both codes are 44444 and data is present. The host
            // activity then gets the same code and intent and finishes, closing this picker too.
            if (resultCode == 44444 && requestCode == 44444) {
                if (data != null) {
                    data.toString();
                    activity.setResult(44444, data);
                    activity.finish();
                }
            }
        }
    }
    /**
     * Resumes the ad timer. Anything thrown here is printed rather than failing the resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            AdManager2 adManager = AdManager2.getInstance();
            if (adManager != null) {
                adManager.resumeTimer();
            }
            boolean isAdFree = AppConfig.getInstance().isAdFree;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        AdManager2 adManager = AdManager2.getInstance();
        if (adManager != null) {
            adManager.pauseTimer();
        }
    }

    @Override
    public void onAdClosed() {
        Log.i("ObMusicCategoryFragment", "onAdClosed: ");
        gotoAudioListScreen();
    }

    @Override
    public void onAdFailedToLoad() {
        Log.i("ObMusicCategoryFragment", "onAdFailedToLoad: ");
    }
}
