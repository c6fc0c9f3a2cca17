/*
 * Shows a list of music categories fetched from a server, each tile coloured from gradients loaded
 * out of a bundled JSON asset. onViewCreated parses the gradients, binds the adapter to two shared
 * lists and starts loadCategories(). That method POSTs a catalog request through Volley and
 * appends only new categories to the list the adapter already holds. Tapping a category stores its
 * id and name, then shows an interstitial ad unless the app is purchased. When the ad closes or
 * isn't ready, the audio list screen opens. A matching result from that screen is passed up to the
 * host activity, which then finishes.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.talrono.audiopicker.ui.activity.ObBaseAudioActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadMoreMusicFragment extends BaseAudioFragment implements AdMobInterstitialHandler.InterstitialListener, CategoryClickListener {

    private View layoutEmptyView;
    private View layoutErrorView;
    private RecyclerView recyclerListCatagory;
    private DownloadMusicCategoryAdapter obDownloadMoreMusicAdapter;
    private Snackbar snackbar;
    /**
     * The same list object is handed to the adapter, so appending here plus notifyDataSetChanged
     * is how new categories reach the screen.
     */
    private ArrayList<MusicCategory> catalogIdList = new ArrayList<>();
    /**
     * Also shared with the adapter. It holds only gradients of type 0 parsed from the asset.
     */
    private ArrayList<GradientColor> gradientColorList = new ArrayList<>();
    /**
     * categoryId and categoryName keep the tapped category while the interstitial is on screen,
     * since navigation happens later in an ad callback.
     */
    private int categoryId;
    private String categoryName;
    private FrameLayout frameLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.obaudiopicker_action_download_more_music);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.obaudiopicker_layout_download_music, container, false);
        layoutEmptyView = view.findViewById(ViewIds4.layoutEmptyViewCategory);
        layoutErrorView = view.findViewById(ViewIds4.layoutErrorView);
        recyclerListCatagory = view.findViewById(ViewIds4.recyclerListCategory);
        frameLayout = view.findViewById(ViewIds4.bannerAdView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ads are set up only for non-purchased users. The interstitial is requested now so it may
        // already be loaded when a category is tapped.
        if (!AppConfig.getInstance().isPurchased) {
            frameLayout.setVisibility(View.VISIBLE);
            AdManager2.getInstance().loadAdaptiveBannerAd(frameLayout, baseActivity, true, AdManager2.BannerPosition.TOP, null);
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().requestNewInterstitialAd(AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR);
            }
        }
        // The whole parse sits in one try. Bad JSON or a bad colour stops parsing, but the adapter
        // is still created below with whatever was added.
        try {
            if (StringUtils.isValidActivity(baseActivity) && isAdded() && gradientColorList != null) {
                Context context = baseActivity;
                String gradientJson;
                try {
                    InputStream inputStream = context.getAssets().open("gradient_colors.json");
                    // The whole asset is read into a buffer sized by available(). If reading
                    // fails, the empty string makes the JSONObject constructor throw, and the
                    // outer catch leaves the list unchanged.
                    byte[] bytes = new byte[inputStream.available()];
                    inputStream.read(bytes);
                    inputStream.close();
                    gradientJson = new String(bytes, "UTF-8");
                } catch (Throwable e) {
                    e.printStackTrace();
                    gradientJson = "";
                }
                // The expected shape is an object with a "gradient_colors" array. Each entry has
                // an int "gradientType" and a "colors" array.
                JSONArray gradientArray = new JSONObject(gradientJson).getJSONArray("gradient_colors");
                // Cleared before refilling, so recreating the view does not duplicate gradients.
                gradientColorList.clear();
                if (gradientArray != null && gradientArray.length() > 0) {
                    for (int i = 0; i < gradientArray.length(); i++) {
                        JSONObject gradientObject = gradientArray.getJSONObject(i);
                        if (gradientObject != null) {
                            int gradientType = gradientObject.getInt("gradientType");
                            JSONArray colorArray = gradientObject.getJSONArray("colors");
                            if (colorArray != null && colorArray.length() > 0) {
                                ArrayList<Integer> colors = new ArrayList<>();
                                for (int j = 0; j < colorArray.length(); j++) {
                                    String color = colorArray.get(j).toString();
                                    // Color.parseColor needs a leading '#', so a value such as
                                    // "FF0000" becomes "#FF0000". An unparsable value throws,
                                    // which ends the parse with earlier gradients kept.
                                    if (!color.startsWith("#")) {
                                        color = "#" + color;
                                    }
                                    colors.add(Color.parseColor(color));
                                }
                                if (colors.size() > 0) {
                                    GradientColor gradientColor = new GradientColor();
                                    gradientColor.setGradientType(gradientType);
                                    int size = colors.size();
                                    // The boxed list is copied into a plain int array because that
                                    // is the form setColors takes.
                                    int[] colorValues = new int[size];
                                    for (int j = 0; j < size; j++) {
                                        colorValues[j] = colors.get(j);
                                    }
                                    gradientColor.setColors(colorValues);
                                    // only linear gradients are listed
                                    if (gradientColor.getGradientType() == 0) {
                                        gradientColorList.add(gradientColor);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Created even if gradient parsing failed, so the category list still works without
        // colours.
        obDownloadMoreMusicAdapter = new DownloadMusicCategoryAdapter(baseActivity, catalogIdList, gradientColorList);
        obDownloadMoreMusicAdapter.itemClickListener = this;
        recyclerListCatagory.setAdapter(obDownloadMoreMusicAdapter);
        loadCategories();
        // Tapping the error view retries the same request.
        layoutErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategories();
            }
        });
    }

    /**
     * Works only when a network is available. The request body carries the configured music
     * sub-category id and a fixed last-sync value. If the token, URL or body is missing or empty,
     * the host activity finishes instead of sending anything. The progress bar shown here is
     * hidden by both the success and error listeners.
     */
    public final void loadCategories() {
        if (AppContext.isNetworkConnected()) {
            String getAllCategoryUrl = AppConfig.getInstance().categoryUrl;
            Log.i("DownloadMoreMusic", "[getAllCategory] server url" + getAllCategoryUrl);
            int musicSubCatId = AppConfig.getInstance().getMusicSubCategoryId();
            Log.i("DownloadMoreMusic", "[getAllCategory] music_sub_cat_id " + musicSubCatId);
            Gson gson = new Gson();
            CatalogRequest getAllCategoryReq = new CatalogRequest();
            getAllCategoryReq.setSubCategoryId(musicSubCatId);
            getAllCategoryReq.setLastSyncTime("0");
            String postData = gson.toJson(getAllCategoryReq);
            String authToken = AppConfig.getInstance().authToken;
            // Any missing piece ends the screen, because there is nothing to show without a server
            // call.
            if (authToken == null || postData == null || getAllCategoryUrl == null || authToken.length() == 0 || postData.length() == 0 || getAllCategoryUrl.length() == 0) {
                if (StringUtils.isValidActivity(baseActivity) && isAdded()) {
                    baseActivity.finish();
                }
                return;
            }

            showProgressBarWithoutHide();

            final Map<String, String> headers = new HashMap<>();
            // The auth token is sent as a Bearer Authorization header. A 401 error may later
            // replace it and call this method again.
            headers.put("Authorization", "Bearer " + authToken);

            JsonRequest<MusicCatalogResponse> getAllCategoryRequest = new JsonRequest<>(Request.Method.POST, getAllCategoryUrl,
                    postData,
                    MusicCatalogResponse.class,
                    headers,
                    new Response.Listener<MusicCatalogResponse>() {
                        @Override
                        public void onResponse(MusicCatalogResponse getAllCategoryResponse) {
                            Log.i("DownloadMoreMusic", "getAllCategory ResponseOb : " + getAllCategoryResponse.getResponse());
                            // The response can arrive after the fragment is detached, so the UI is
                            // touched only while it is still added.
                            if (baseActivity != null && isAdded()) {
                                hideProgressBar();
                                layoutErrorView.setVisibility(View.GONE);
                                if (getAllCategoryResponse.getResponse() != null && getAllCategoryResponse.getResponse().getCatelogList() != null) {
                                    ArrayList<MusicCategory> rawlist = getAllCategoryResponse.getResponse().getCatelogList();
                                    ArrayList<MusicCategory> uniquelist = new ArrayList<>();

                                    // On the first load every returned category is taken as-is,
                                    // including repeats inside the response itself.
                                    if (catalogIdList.size() == 0) {
                                        uniquelist.clear();
                                        uniquelist.addAll(rawlist);

                                    } else {
                                        // On later loads, any returned category whose catalog id
                                        // is already listed is skipped. For example, listed ids 3
                                        // and 5 with a response of 3, 5 and 7 append only 7. This
                                        // also covers Volley delivering a soft-expired cached
                                        // response and then the network response.
                                        if (rawlist != null && rawlist.size() != 0) {
                                            for (MusicCategory rawCategroyItem : rawlist) {
                                                int rawCategoryId = rawCategroyItem.getCatalogId();
                                                rawCategroyItem.toString();
                                                boolean flag = false;
                                                for (MusicCategory uniqueCategoryItem : catalogIdList) {
                                                    if (uniqueCategoryItem != null && uniqueCategoryItem.getCatalogId() != null) {
                                                        if (uniqueCategoryItem.getCatalogId() == rawCategoryId) {
                                                            flag = true;
                                                        }
                                                    }
                                                }
                                                if (!flag) {
                                                    uniquelist.add(rawCategroyItem);
                                                }
                                            }
                                        }
                                    }

                                    ArrayList<MusicCategory> tmpList = new ArrayList<>(uniquelist);
                                    Log.i("DownloadMoreMusic", "[onResponse] uniquelist:" + tmpList);

                                    // Appending to the shared list keeps the adapter's contents in
                                    // step without creating a new adapter.
                                    catalogIdList.addAll(tmpList);

                                    // The empty view appears only when nothing has ever loaded.
                                    // Otherwise the list is shown and refreshed.
                                    if (catalogIdList.size() == 0) {
                                        int size = catalogIdList.size();
                                        recyclerListCatagory.setVisibility(View.GONE);
                                        layoutEmptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        recyclerListCatagory.setVisibility(View.VISIBLE);
                                        layoutEmptyView.setVisibility(View.GONE);
                                        obDownloadMoreMusicAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("DownloadMoreMusic", "getAllCategory ResponseOb:" + error.getMessage());
                            ObBaseAudioActivity activity = baseActivity;
                            if (activity != null && isAdded()) {
                                // Server errors are handled by status code. A 400 sets result
                                // 66666 and finishes the activity. A 401 treats the error cause as
                                // a new token, stores it in AppConfig and retries when it is
                                // non-empty. Any other code, including 400, falls through to a
                                // snackbar with the error message.
                                if (error instanceof ApiError) {
                                    boolean isNoCode = true;
                                    ApiError apiError = (ApiError) error;
                                    Log.e("DownloadMoreMusic", "Status Code: " + apiError.getCode());
                                    switch (apiError.getCode()) {
                                        case 400:
                                            baseActivity.setResult(66666);
                                            baseActivity.finish();
                                            break;
                                        case 401: {
                                            // A 401 shows no snackbar, even when no new token came
                                            // back and no retry happens.
                                            isNoCode = false;
                                            String updatedToken = apiError.getErrCause();
                                            if (updatedToken != null && !updatedToken.isEmpty()) {
                                                AppConfig.getInstance().authToken = updatedToken;
                                                loadCategories();
                                            }
                                            break;
                                        }
                                    }
                                    if (isNoCode) {
                                        if (error.getMessage() != null && !error.getMessage().isEmpty()) {
                                            showSnackbar(error.getMessage());
                                        }
                                    }
                                } else {
                                    // Non-API errors such as timeouts are turned into a display
                                    // message by BitmapUtils.
                                    String toastMsg = BitmapUtils.getErrorMessage(error, activity);
                                    if (toastMsg != null && !toastMsg.isEmpty()) {
                                        showSnackbar(toastMsg);
                                    }
                                }

                                hideProgressBar();
                                // The error view replaces the list only when nothing is loaded, so
                                // a failed refresh keeps earlier categories visible.
                                if (catalogIdList == null || catalogIdList.size() == 0) {
                                    layoutErrorView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });

            if (StringUtils.isValidActivity(baseActivity) && isAdded()) {
                // The URL and JSON body are also stored in the request's params map under these
                // keys.
                getAllCategoryRequest.params.put("AUDIO_PICKER", getAllCategoryUrl);
                getAllCategoryRequest.params.put("REQUEST_JSON", postData);

                // Caching stays on, but the entry is marked soft-expired (fullExpire false).
                // Volley may then deliver a cached copy first and refresh it from the network.
                getAllCategoryRequest.setShouldCache(true);
                VolleySingleton.getInstance(baseActivity).getRequestQueue().getCache().invalidate(
                        getAllCategoryRequest.getCacheKey(), false);

                // The timeout is raised to 60000 ms, with Volley's default retry count and backoff
                // multiplier.
                getAllCategoryRequest.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                VolleySingleton.getInstance(baseActivity).getRequestQueue().add(getAllCategoryRequest);
            }
        } else if (recyclerListCatagory != null && layoutErrorView != null) {
            layoutErrorView.setVisibility(View.VISIBLE);
            if (StringUtils.isValidActivity(baseActivity)) {
                showSnackbar(getString(R.string.obaudiopicker_err_no_internet));
            }
        }
    }

    /**
     * Null or empty messages are ignored, as is a call made before the list view exists. The
     * snackbar is styled with the picker's colours, and any failure while building it is
     * swallowed.
     */
    public final void showSnackbar(String msg) {
        try {
            if (msg != null && !msg.isEmpty() && recyclerListCatagory != null) {
                if (StringUtils.isValidActivity(baseActivity)) {
                    snackbar = Snackbar.make(recyclerListCatagory,
                            msg, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(ContextCompat.getColor(baseActivity,
                            R.color.obaudiopicker_snackbar_bg_color));
                    TextView textView = snackBarView.findViewById(
                            ViewIds4.snackbar_text);
                    textView.setTextColor(ContextCompat.getColor(baseActivity,
                            R.color.obaudiopicker_snackbar_text_color));

                    snackbar.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int position, int categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        showAd();
    }


    /**
     * Purchased users go straight to the list. Otherwise this fragment is passed as the
     * interstitial listener, and onAdClosed or notLoadedYetGoAhead do the navigation.
     */
    public void showAd() {
        if (AppConfig.getInstance().isPurchased) {
            gotoAudioListScreen();
        } else {
            if (StringUtils.isValidActivity(baseActivity)) {
                AdManager2.getInstance().showInterstitialAd(baseActivity, this,
                        AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR, true);
            }
        }
    }

    /**
     * The category id and name travel in a nested Bundle under the "bundle" extra, with
     * EXTRA_FRAGMENT_SIGNUP set to 1. The host activity starts the screen with request code 44444.
     */
    public void gotoAudioListScreen() {
        if (baseActivity != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("CATEGORY_ID_PASS", categoryId);
            bundle.putString("CATEGORY_NAME_PASS", categoryName);

            Intent intent = new Intent(baseActivity, ObBaseAudioActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 1);
            intent.putExtra("bundle", bundle);
            baseActivity.startActivityForResult(intent,
                    44444);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request and result codes are both 44444, with data attached, is
        // passed on. The data is then returned to this activity's caller, and the activity
        // finishes.
        if (baseActivity != null && resultCode == 44444
                && requestCode == 44444 && data != null) {
            if (data != null) {
                data.toString();
            }
            baseActivity.setResult(44444, data);
            baseActivity.finish();
        }
    }

    @Override
    public void showProgressDialog() {
        showDefaultProgressBarWithoutHide(getString(R.string.obaudiopicker_loading_ad));
    }

    @Override
    public void hideProgressDialog() {
        hideProgressBar();
    }

    @Override
    public void onAdClosed() {
        gotoAudioListScreen();
    }

    @Override
    public void notLoadedYetGoAhead() {
        gotoAudioListScreen();
    }

    @Override
    public void onAdFailedToLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the ad manager's timer when the view goes away.
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().cancelTimer();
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
    public void onResume() {
        super.onResume();
        try {
            if (AdManager2.getInstance() != null) {
                // Resumes the timer paused in onPause. The banner is hidden whenever the purchased
                // flag is set at resume time.
                AdManager2.getInstance().resumeTimer();
            }
            if (AppConfig.getInstance().isPurchased) {
                if (frameLayout != null) {
                    frameLayout.setVisibility(View.GONE);
                }
            }
        } catch (Throwable obAudioPickerException) {
            obAudioPickerException.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses the ad timer while the fragment is not in the foreground. onResume restarts it.
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().pauseTimer();
        }
    }
}
