/*
 * Hosts a tabbed background picker. It fetches catalogs from a server with Volley and builds a
 * fixed "Pick Your Own" page followed by one page per non-featured catalog. A chosen image or
 * video then becomes either a new editor project or a result handed back to the calling activity.
 * Catalog requests need a stored session token; when none exists, or the server rejects one,
 * fetchCatalogs asks for a new token and then reloads. For non-premium users it loads banner,
 * interstitial and rewarded ads, and a reward earned before the ad closes unlocks the selected
 * item on the current catalog page. Long videos pass through a trim activity (request code 777)
 * and possibly a crop activity (request code 200) before openEditorWithPath ends the flow.
 */
package unnamed;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.gifmaker.videobanner.animated.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.talrono.stockvideo.ui.activity.ObStockVidListLandscapeActivity;
import com.talrono.stockvideo.ui.activity.ObStockVidListPortraitActivity;
import com.ui.BusinessCardApplication;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditorActivity;
import com.ui.activity.LandScapEditorActivity;
import com.ui.fragment.background.new_ui.BackgroundActivityLandscape;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.videcrop.VideoCropActivity;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;
import com.ui.view.MyViewPager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click listener and as the callback target for the ad handlers it implements, so
 * UI clicks, ad events and media selection all arrive as methods on this one fragment and share
 * its fields.
 */
public class BackgroundMainFragment extends BaseFragment2 implements View.OnClickListener, AdCallbacks, AdMobInterstitialHandler.InterstitialListener, AdMobRewardedVideoAdHandler.RewardedListener, AdCallback {
    /**
     * Read once from the shared AppState when the class loads, and passed to
     * startActivityForResult when the search button opens a stock video list.
     */
    public static final int searchRequestCode = AppState.getInstance().searchRequestCode;
    public Activity activity;
    public MyViewPager viewPager;
    public TextView progressIndicator;
    public BackgroundPagerAdapter pagerAdapter;
    public ImageView cancelButton;
    public ImageView searchButton;
    public TabLayout tabLayout;
    /**
     * Catalogs gathered across every successful load; each one becomes a tab in setupTabs. New
     * entries are only appended, and only when no non-offline entry with the same id is already
     * present.
     */
    public ArrayList<Catalog> catalogs = new ArrayList<>();
    public RelativeLayout errorView;
    public ProgressBar errorProgressBar;
    /**
     * Set from the "orientation" argument; in onClick, 1 opens the portrait search list and any
     * other value opens the landscape one unless isCreateOwn is set.
     */
    public int orientation = 1;
    public float sampleHeight = 0;
    public float sampleWidth = 0;
    /**
     * Target size passed to every page and to the editor. It comes from arguments, or from the
     * sample size in create-your-own mode. When both values are still 0, onMediaSelected fills
     * them from the picked video's dimensions.
     */
    public float imageRatioWidth = 0;
    public float imageRatioHeight = 0;
    public boolean isCreateOwn = false;
    public boolean isBackgroundVideo = false;
    public ProgressDialog progressDialog;
    public FrameLayout bannerAdView;
    /**
     * Set by onUserEarnedReward and cleared by unlockPendingBackground, so one reward unlocks at
     * most one item.
     */
    public boolean rewardEarned = false;
    public ImageView moreAppsButton;
    private YoYo.YoYoString moreAppAnimation;

    public String videoPath = "";
    public boolean isFromMyDesign;
    public ExportCallback2 projectStore;
    public CardDataLoader designSaver;
    public FileManager tempFileManager;
    public boolean isVideoSelected = false;
    public String selectedPath = "";
    /**
     * Output file for VideoCropActivity, built once in onCreate from a unique name, so repeated
     * crops within one fragment instance write to the same path.
     */
    public String cropVideoPath = "";
    public String cropVideoName = "";
    public CacheHelper freeIdStore;
    /**
     * Refilled on every setupTabs call from freeIdStore; catalogs whose ids appear here are marked
     * free on their pages.
     */
    public ArrayList<Integer> freeCatalogIds = new ArrayList<>();
    /**
     * Duration value computed in onMediaSelected; it decides whether a picked video goes to the
     * trimmer (>= 60000) or straight to openEditorWithPath.
     */
    public long videoDurationMs = 0;
    public MediaInfo videoInfo = null;
    /**
     * Allows a single token refresh after an HTTP 400; a successful catalog response sets it back
     * to false.
     */
    private boolean sessionRetried;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Builds the helpers and the pager adapter on attach. The adapter uses the child fragment
        // manager, so the catalog pages live inside this fragment rather than in the host
        // activity.
        this.activity = baseActivity;
        projectStore = new ExportCallback2(baseActivity);
        designSaver = new CardDataLoader(baseActivity);
        // The sub-category id sent with every catalog request comes from a string resource; a
        // value that is not an integer would throw NumberFormatException here.
        this.subCategoryId = Integer.parseInt(getString(R.string.bg_sub_cat_id));
        this.pagerAdapter = new BackgroundPagerAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.background_fragment_main_new, container, false);
        this.viewPager = view.findViewById(R.id.viewpager);
        this.progressIndicator = view.findViewById(R.id.txtProgressIndicator);
        this.cancelButton = view.findViewById(R.id.btnCancel);
        this.searchButton = view.findViewById(R.id.btn_search);
        this.tabLayout = view.findViewById(R.id.tabLayout);
        this.errorView = view.findViewById(R.id.errorView);
        RelativeLayout emptyView = view.findViewById(R.id.emptyView);
        this.errorProgressBar = view.findViewById(R.id.errorProgressBar);
        TextView errorLabel = view.findViewById(R.id.labelError);
        // Fills the error label's format placeholder with the app name string.
        String labelStr = String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name));
        errorLabel.setText(labelStr);
        this.moreAppsButton = view.findViewById(R.id.btnMoreApp);
        this.bannerAdView = view.findViewById(R.id.bannerAdView);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs does not rebuild their fragments.
        this.viewPager.setOffscreenPageLimit(3);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment as the global ad callback only while the host activity is still
        // alive.
        if (ActivityUtils.isAlive(activity)) {
            AppState.getInstance().adCallback = this;
        }
        // Premium users get no banner, interstitial or rewarded ad requests at all.
        if (!PremiumManager.getInstance().isPremium()) {
            if (this.bannerAdView != null) {
                AdManager2.getInstance().loadAdaptiveBannerAd(bannerAdView, activity, true, AdManager2.BannerPosition.TOP, null);
            }

            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().requestNewInterstitialAd(AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR);
            }

            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().loadRewardedVideoAd(this);
            }
        }
        this.cancelButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
        this.errorView.setOnClickListener(this);
        this.moreAppsButton.setOnClickListener(this);
        // When catalogs survive from an earlier view (for example after the view is recreated),
        // the reload skips the progress indicator; a first load shows it.
        if (this.catalogs.size() > 0) {
            loadBackgrounds(false);
        } else {
            loadBackgrounds(true);
        }
        try {
            // The pulse loops forever, and onDestroyView stops it; animation errors are only
            // printed so they cannot block setup.
            moreAppAnimation = YoYo.with(Techniques.Pulse)
                    .duration(700)
                    .repeat(YoYo.INFINITE)
                    .playOn(moreAppsButton);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (this.catalogs.size() > 0) {
            loadBackgrounds(false);
        } else {
            loadBackgrounds(true);
        }
    }

    @Override
    public void onResume() {

        // The ad timer runs only while resumed: it resumes here, pauses in onPause and is
        // cancelled in onDestroy.
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().resumeTimer();
        }
        // Premium hides the ad banner and the more-apps button, then pins the search button to the
        // parent's end edge (-1 is RelativeLayout.TRUE) to fill the freed space.
        if (PremiumManager.getInstance().isPremium()) {
            if (this.bannerAdView != null) {
                this.bannerAdView.setVisibility(View.GONE);
            }
            this.moreAppsButton.setVisibility(View.GONE);
            if (this.searchButton != null) {
                RelativeLayout.LayoutParams newParams = (RelativeLayout.LayoutParams) this.searchButton.getLayoutParams();
                newParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
                this.searchButton.setLayoutParams(newParams);
            }
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // Disabling the button for 100 ms stops a fast double tap from opening two search
                // activities.
                this.searchButton.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchButton.setEnabled(true);
                    }
                }, 100);
                // Clears the shared search query so the list activity does not start with a
                // previous search.
                AppState.getInstance().searchQuery = "";

                Intent intent3;
                // Create-your-own always uses the portrait list; otherwise orientation 1 picks
                // portrait and any other value picks landscape.
                if (isCreateOwn) {
                    intent3 = new Intent(activity, ObStockVidListPortraitActivity.class);
                } else {
                    if (orientation == 1) {
                        intent3 = new Intent(activity, ObStockVidListPortraitActivity.class);
                    } else {
                        intent3 = new Intent(activity, ObStockVidListLandscapeActivity.class);
                    }
                }
                startActivityForResult(intent3, searchRequestCode);
                break;
            case R.id.btnCancel:
                // Cancel closes the whole host activity, not just this fragment.
                this.activity.finish();
                break;
            case R.id.btnMoreApp:
                if (ActivityUtils.isAlive(activity)) {
                    AppPromotion.getInstance().openAppStore(this.activity);
                }
                break;
            case R.id.errorView:
                // Tapping the error view retries the catalog load with the progress indicator
                // visible.
                this.errorProgressBar.setVisibility(View.VISIBLE);
                loadBackgrounds(true);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after onAttach, so activity is already set. The crop output path is "<crop
        // folder>/<unique name>.mp4".
        tempFileManager = new FileManager(activity);
        if (tempFileManager != null) {
            cropVideoName = FileUtils.createUniqueName("crop_video");
            cropVideoPath = FileUtils.getDirectory(BusinessCardApplication.cropFolder, activity) + File.separator + cropVideoName + ".mp4";
        }
        // Store for catalog ids that count as purchased, read in setupTabs.
        freeIdStore = new CacheHelper(activity);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys fall back to the Bundle defaults of 0, 0f and false.
            this.orientation = arguments.getInt("orientation");
            this.sampleHeight = arguments.getFloat("sample_height");
            this.sampleWidth = arguments.getFloat("sample_width");
            this.isCreateOwn = arguments.getBoolean("selected_create_your_own");
            this.isBackgroundVideo = arguments.getBoolean("bg_video");
            this.isFromMyDesign = arguments.getBoolean("is_come_from_my_design", false);
            // In create-your-own mode the target ratio is the sample size itself; otherwise the
            // caller supplies a separate ratio.
            if (this.isCreateOwn) {
                this.imageRatioWidth = this.sampleWidth;
                this.imageRatioHeight = this.sampleHeight;
            } else {
                this.imageRatioWidth = arguments.getFloat("image_ratio_width");
                this.imageRatioHeight = arguments.getFloat("image_ratio_height");
            }
            arguments.getFloat("sample_height");
            arguments.getFloat("sample_width");
            arguments.getBoolean("selected_create_your_own");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the endless pulse so it does not keep running on a view that is gone.
        if (moreAppAnimation != null) {
            moreAppAnimation.stop();
            moreAppAnimation = null;
        }
        // Detaching the adapter and dropping viewPager makes setupTabs return early, so a network
        // response that arrives after the view is destroyed does not try to rebuild tabs.
        if (this.pagerAdapter != null && this.viewPager != null) {
            this.viewPager.setAdapter(null);
            this.viewPager = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Usually has no effect, because onDestroyView has already set viewPager to null.
        if (this.pagerAdapter != null && this.viewPager != null) {
            this.viewPager.setAdapter(null);
            this.viewPager = null;
        }
    }

    @Override
    public void onDestroy() {
        // Removes ad callbacks before cancelling the timer that onResume and onPause control.
        AdManager2.getInstance().removeCallbacks();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().cancelTimer();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().pauseTimer();
        }
        super.onPause();
    }


    /**
     * Assigned in onAttach and sent as the sub-category id in every catalog request.
     */
    public int subCategoryId = 0;

    /**
     * Posts a catalog request for subCategoryId with the stored session token. On success it
     * merges the new non-featured catalogs into catalogs and rebuilds the tabs if anything was
     * added. Errors either refresh the token and retry, or fall back to whatever tabs the current
     * list can build.
     */
    public final void loadBackgrounds(final Boolean showProgress) {
        String apiName = ApiConstants.catalogUrl;
        CatalogRequest request = new CatalogRequest();
        request.setSubCategoryId(this.subCategoryId);
        String config = PremiumManager.getInstance().getSessionToken();
        // Without a token nothing is requested here; fetchCatalogs(1) gets a token and calls
        // loadBackgrounds(false) once the token is saved.
        if (config == null || config.length() == 0) {
            fetchCatalogs(1);
            return;
        }

        // The same JSON body goes into the request and, further down, into the request's params.
        String requestJson = (new Gson()).toJson(request, CatalogRequest.class);

        if (showProgress) {
            this.progressIndicator.setVisibility(View.VISIBLE);
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + config);
        // Method 1 is Volley's POST; the response is parsed into CatalogListResponse.
        JsonRequest<CatalogListResponse> volleyRequest = new JsonRequest<>(1, apiName, requestJson, CatalogListResponse.class, headers, new Response.Listener<CatalogListResponse>() {
            public void onResponse(CatalogListResponse response) {
                // The indicator is hidden even if the fragment has since gone. Resetting
                // sessionRetried lets a later 400 trigger one more token refresh.
                hideProgressBar();
                sessionRetried = false;
                // Late responses for a finished activity or a detached fragment are dropped
                // without touching state.
                if (ActivityUtils.isAlive(activity) && isAdded()) {
                    ArrayList<Catalog> arrayList = new ArrayList<>();
                    if (response.getResponse() != null) {
                        if (response.getResponse().getCatalogList() != null && response.getResponse().getCatalogList().size() != 0) {
                            response.getResponse().getCatalogList().size();
                            arrayList.clear();
                            for (Catalog catalog : response.getResponse().getCatalogList()) {
                                // Only catalogs with isFeatured 0 become tabs; featured ones are
                                // skipped.
                                if (catalog.getIsFeatured() == 0) {
                                    arrayList.add(catalog);
                                }
                            }
                        }

                    }
                    if (arrayList.size() > 0) {


                        // Merge by id. Example: existing ids [5, 7] and a response of [7, 9]
                        // append only 9, and headerList becomes [9]. An existing entry marked
                        // offline does not count as a match, so an online copy with the same id is
                        // still added.
                        ArrayList<Catalog> tempList = new ArrayList<>();
                        ArrayList<Catalog> headerList = new ArrayList<>();
                        tempList.addAll(catalogs);
                        catalogs.size();
                        for (Catalog catalog : arrayList) {
                            int catalogId = catalog.getCatalogId();
                            boolean isAvailable = false;
                            for (Catalog existing : tempList) {
                                if (existing != null) {
                                    if (!existing.isOffline() && existing.getCatalogId() == catalogId) {
                                        isAvailable = true;
                                        break;
                                    }
                                }
                            }
                            String msg = "Catalog_id: " + catalog.getCatalogId();

                            if (!isAvailable) {
                                catalogs.add(catalog);
                                headerList.add(catalog);
                            }
                        }
                        // Tabs are rebuilt only when the merge added at least one catalog; a
                        // repeat of the same list leaves the current pages untouched.
                        if (headerList.size() > 0) {
                            setupTabs();
                        }
                        // If catalogs is still empty, this builds the tabs with only the pick
                        // page, so the screen is never left without a pager.
                        loadTabsIfEmpty(BackgroundMainFragment.this);
                        if (catalogs.size() == 0) {
                            setupTabs();
                        }
                    } else if (catalogs.size() == 0) {
                        if (catalogs.size() == 0) {
                            setupTabs();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                String msg = error.getMessage();
                if (ActivityUtils.isAlive(activity) && isAdded()) {

                    // Stays true unless the 401 branch takes over; when true, the current catalogs
                    // (or just the pick page) are shown as a fallback.
                    boolean loadCached = true;
                    if (error instanceof ApiError) {
                        ApiError apiError = (ApiError) error;
                        Integer statusCode = apiError.getCode();
                        msg = "Status Code: " + statusCode;
                        switch (apiError.getCode()) {
                            // 400 triggers a fresh token request, which reloads catalogs on
                            // success, once until the next successful load.
                            case 400:

                                if (!sessionRetried) {
                                    sessionRetried = true;
                                    fetchCatalogs(1);
                                }
                                break;
                            // For a 401 the error cause carries a replacement token, which is
                            // saved and used for an immediate retry with the same showProgress.
                            // When the cause is empty, nothing is retried and no fallback tabs are
                            // built.
                            case 401:

                                loadCached = false;
                                String errCause = apiError.getErrCause();
                                if (errCause != null && !errCause.isEmpty()) {
                                    PremiumManager prefs = PremiumManager.getInstance();
                                    prefs.editor.putString("session_token", errCause);
                                    prefs.editor.commit();
                                    loadBackgrounds(showProgress);
                                }
                                break;
                            default:

                        }

                        if (loadCached) {
                            apiError.getMessage();
                            loadTabsIfEmpty(BackgroundMainFragment.this);
                        }
                    } else {
                        // Errors that are not ApiError, such as timeouts or connection failures,
                        // show a message and then fall back to the current tabs.
                        BitmapUtils.showVolleyError(error, activity);
                        loadTabsIfEmpty(BackgroundMainFragment.this);
                    }
                }
                // The indicator and any dialog are hidden on every error, whatever branch ran.
                hideProgressBar();
            }
        });
        // The request is only queued while the activity is alive and the fragment is added.
        if (ActivityUtils.isAlive(activity) && isAdded()) {
            // Stores the endpoint and body in the request's params alongside the request itself.
            volleyRequest.params.put("api_name", apiName);
            volleyRequest.params.put("request_json", requestJson);
            volleyRequest.setShouldCache(true);
            // Caching is on, but the stored entry is soft-expired first. Volley may then deliver a
            // cached copy and afterwards the network copy, so onResponse can run twice; the id
            // check in the merge keeps the second delivery from duplicating tabs.
            VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(volleyRequest.getCacheKey(), false);
            // ApiConstants.retryCount fills the initial-timeout slot. The request gets one retry,
            // and a backoff multiplier of 1 keeps the timeout the same on that retry.
            volleyRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.retryCount, 1, (float) 1));
            VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(volleyRequest);
        }
    }

    /**
     * Builds the tabs only when the fragment has no catalogs, which leaves just the pick page;
     * otherwise it does nothing and keeps the existing pages.
     */
    public static void loadTabsIfEmpty(BackgroundMainFragment fragment) {
        ArrayList<Catalog> fragmentCatalogs = fragment.catalogs;
        if (fragmentCatalogs.size() == 0) {
            fragment.setupTabs();
        }
    }

    /**
     * Requests a new session token by posting "{}" with no extra headers. With action 1 it reloads
     * catalogs once the token is saved; with any other value it only saves the token.
     */
    public final void fetchCatalogs(final int action) {
        String apiUrl = ApiConstants.appListUrl;
        Request<AppListResponse> tokenRequest = new JsonRequest<>(1, apiUrl, "{}", AppListResponse.class, null, new Response.Listener<AppListResponse>() {
            public void onResponse(AppListResponse response) {
                String token = response.getResponse().getSessionToken();
                // The response is used only if the fragment is still added and the token is
                // non-empty; otherwise nothing is saved and no reload follows.
                if (isAdded() && token != null && token.length() > 0) {
                    StringUtils.saveSessionResponse(response, PremiumManager.getInstance());
                    if (action == 1) {
                        loadBackgrounds(false);
                    }
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                if (ActivityUtils.isAlive(activity) && isAdded()) {
                    // A failed token request shows the error and falls back to the pick page when
                    // no catalogs exist.
                    BitmapUtils.showVolleyError(error, activity);
                    loadTabsIfEmpty(BackgroundMainFragment.this);
                }

            }
        });
        if (ActivityUtils.isAlive(activity) && this.isAdded()) {
            // Token responses are never cached, so every call reaches the server.
            tokenRequest.setShouldCache(false);
            tokenRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.retryCount, 1, (float) 1));
            VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(tokenRequest);
        }

    }


    /**
     * Rebuilds every page from scratch. The pick page goes at index 0, then one CatalogFragment
     * per entry of catalogs in list order, with titles kept in step. The list's first catalog is
     * then selected.
     */
    public final void setupTabs() {
        try {
            // Guards against calls after onDestroyView has set viewPager to null, for example from
            // a late network response.
            if (this.pagerAdapter == null || this.viewPager == null || this.tabLayout == null || this.catalogs == null) {
                return;
            }

            // Clears the old tabs, views, fragments and titles before new ones are added, so pages
            // are never appended twice.
            this.pagerAdapter.resetAdapter();
            this.freeCatalogIds.clear();
            ArrayList<Integer> freeIds = new ArrayList<>();
            if (freeIdStore != null) {
                // Copies the purchased ids so the loop below reads a stable list.
                freeIds = new ArrayList<>(freeIdStore.getPurchasedCatalogIds());
            }
            this.freeCatalogIds.addAll(freeIds);
            Bundle bundle = new Bundle();
            Fragment pickFragment = new BackgroundPickFragment();
            bundle.putFloat("sample_width", sampleWidth);
            bundle.putFloat("sample_height", sampleHeight);
            bundle.putFloat("image_ratio_width", this.imageRatioWidth);
            bundle.putFloat("image_ratio_height", this.imageRatioHeight);
            bundle.putBoolean("selected_create_your_own", this.isCreateOwn);
            pickFragment.setArguments(bundle);
            this.pagerAdapter.fragments.add(pickFragment);
            this.pagerAdapter.pageTitles.add("Pick Your Own");
            for (int index = 0; index < this.catalogs.size(); ++index) {
                CatalogFragment catalogFragment = new CatalogFragment();
                int catId = this.catalogs.get(index).getCatalogId();
                Boolean isFree = this.catalogs.get(index).getIsFree() == 1;
                Bundle bundle2 = new Bundle();
                bundle2.putInt("catalog_id", catId);
                bundle2.putInt("orientation", this.orientation);
                // A catalog is free when its own flag is 1, when the user is premium, or when its
                // id is among the purchased ids. Example: id 12 with isFree 0, no premium and
                // purchased ids [12] gives is_free true.
                boolean isItemFree = isFree || PremiumManager.getInstance().isPremium();
                if (!isItemFree && freeIds != null && freeIds.size() > 0 && freeIds.contains(catId)) {
                    isItemFree = true;
                }
                bundle2.putBoolean("is_free", isItemFree);
                bundle2.putBoolean("selected_create_your_own", this.isCreateOwn);
                bundle2.putFloat("sample_width", this.sampleWidth);
                bundle2.putFloat("sample_height", this.sampleHeight);
                bundle2.putFloat("image_ratio_width", this.imageRatioWidth);
                bundle2.putFloat("image_ratio_height", this.imageRatioHeight);
                catalogFragment.setArguments(bundle2);
                this.pagerAdapter.fragments.add(catalogFragment);
                this.pagerAdapter.pageTitles.add(this.catalogs.get(index).getName());
            }
            // Re-attaching the adapter makes the pager read the new page count.
            this.viewPager.setAdapter(this.pagerAdapter);
            // Index 1 is the first catalog; when only the pick page exists, the pager stays on
            // index 0.
            if (this.pagerAdapter.getCount() > 1) {
                this.viewPager.setCurrentItem(1);
            }
            // Tab labels come from the adapter's pageTitles through getPageTitle.
            this.tabLayout.setupWithViewPager(this.viewPager);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyView(View view, int position) {

    }

    /**
     * Creates the loading-ad dialog on first use and reuses it afterwards. A visible dialog only
     * gets its message reset, and a hidden one is shown again.
     */
    @Override
    public void showProgressDialog() {
        String msg = getString(R.string.loading_ad);
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.activity, R.style.RoundedProgressDialog);
            this.progressDialog.setMessage(msg);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        } else if (this.progressDialog.isShowing()) {
            this.progressDialog.setMessage(msg);
        } else if (!this.progressDialog.isShowing()) {
            this.progressDialog.setMessage(msg);
            this.progressDialog.show();
        }

    }

    /**
     * Hides both the inline loading text and the ad dialog; used by network callbacks and the ad
     * flow.
     */
    public void hideProgressBar() {
        this.progressIndicator.setVisibility(View.GONE);
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void hideProgressDialog() {
        hideProgressBar();
    }

    @Override
    public void onUpgradeClick() {
        // Opens BaseFragmentActivity with the sign-up fragment extra, only while the host is alive
        // and this fragment is attached.
        if (ActivityUtils.isAlive(this.activity) && isAdded()) {
            Intent intent = new Intent(this.activity, BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
            startActivity(intent);
        }
    }

    /**
     * Null or empty messages are ignored, and nothing is shown once the activity is gone.
     */
    public void showToast(String msg) {
        if (ActivityUtils.isAlive(activity)) {
            if (msg != null && msg.length() > 0) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void notifyString(int status, String message) {

    }

    @Override
    public void onRewardAdFailed(AdError error, String fallbackMessage) {
        error.toString();
        if (ActivityUtils.isAlive(activity)) {
            if (fallbackMessage != null && fallbackMessage.length() > 0) {
                Toast.makeText(activity, fallbackMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    public void logAdLoadError(LoadAdError error) {
        if (error != null && error.toString() != null && error.toString().length() > 0) {
            String msg = error.toString();
        }

    }

    /**
     * The rewarded ad is shown as soon as it reports loaded, as long as the activity is still
     * alive.
     */
    @Override
    public void onAdLoaded() {
        if (ActivityUtils.isAlive(activity)) {
            AdManager2.getInstance().showRewardedAd(this, activity);
        }
    }

    @Override
    public void onAdClosed() {
        // A closed rewarded ad that earned its reward unlocks the chosen background (which then
        // opens its preview); any other closed ad opens the preview of the current page.
        if (this.rewardEarned) {
            // Consumes the reward flag and unlocks the chosen item.
            unlockPendingBackground();
        } else {
            // A closed ad without a reward still opens the current page's preview.
            refreshCurrentFragment();
        }
    }

    public void onInterstitialShown() {

    }

    public void onInterstitialHidden() {

    }

    /**
     * Only records the reward. The unlock happens in onAdClosed, so it runs after the ad has been
     * dismissed.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        String type = rewardItem.getType();
        int amount = rewardItem.getAmount();
        this.rewardEarned = true;
    }

    @Override
    public void onAdFailedToLoad() {

    }

    @Override
    public void notifyBoolean(int subscriptionState, Boolean isSubscribed) {

    }

    @Override
    public void onActivityPaused() {
        // Read by onMediaSelected, which only opens the trimmer while this flag is true.
        BusinessCardApplication.foregroundFlag = false;
    }

    @Override
    public void onActivityResumed() {
        BusinessCardApplication.foregroundFlag = true;
    }

    /**
     * Saves a replacement token and mirrors the stored value into AppState so other code reading
     * it sees the new token.
     */
    @Override
    public void onErrorCause(String token) {
        PremiumManager prefs = PremiumManager.getInstance();
        prefs.editor.putString("session_token", token);
        prefs.editor.commit();
        AppState.getInstance().sessionToken = PremiumManager.getInstance().getSessionToken();
    }

    /**
     * Opens the preview on the page currently shown; the pick page is not a CatalogFragment, so
     * nothing happens there.
     */
    public final void refreshCurrentFragment() {
        if (this.pagerAdapter != null) {
            Fragment frag = this.pagerAdapter.primaryFragment;
            if (frag != null && frag instanceof CatalogFragment) {
                CatalogFragment catFrag = (CatalogFragment) frag;
                catFrag.openPreview();
            }
        }
    }

    /**
     * Expects a Catalog (any other type throws ClassCastException) and opens it as a standalone
     * CatalogFragment in the host's layoutTextFragment container. The transaction is on the back
     * stack, so Back returns to the tabs.
     */
    @Override
    public void notifyObject(int i, Object item) {
        Catalog selectedCatalog = (Catalog) item;
        if (selectedCatalog != null) {
            Fragment frag = new CatalogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("catalog_id", selectedCatalog.getCatalogId());
            bundle.putFloat("image_ratio_width", this.imageRatioWidth);
            bundle.putFloat("image_ratio_height", this.imageRatioHeight);
            bundle.putFloat("sample_height", sampleHeight);
            bundle.putFloat("sample_width", this.sampleWidth);
            bundle.putInt("orientation", this.orientation);
            frag.setArguments(bundle);
            if (ActivityUtils.isAlive(getLifecycleActivity()) && isAdded()) {
                FragmentManager fm = getLifecycleActivity().getSupportFragmentManager();
                if (fm != null) {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.addToBackStack(CatalogFragment.class.getName());
                    ft.replace(R.id.layoutTextFragment, frag, CatalogFragment.class.getName());
                    ft.commit();
                }
            }
        }
    }

    /**
     * Unlocks the item selected on the current page when a reward has been earned. It clears the
     * flag first, registers catFrag.videoId as unlocked, marks the first list item with the same
     * id as free and redraws the list. Example: videoId 42 sets isFree to 1 on the item whose
     * imgId is 42, then opens its preview.
     */
    public void unlockPendingBackground() {

        if (this.rewardEarned) {
            this.rewardEarned = false;
            if (this.pagerAdapter != null) {
                Fragment frag = this.pagerAdapter.primaryFragment;
                if (frag != null && frag instanceof CatalogFragment) {
                    CatalogFragment catFrag = (CatalogFragment) frag;
                    PremiumManager.getInstance().unlockBackground(catFrag.videoId);
                    if (catFrag.adapter != null) {
                        for (ImageItem item : catFrag.imageItems) {
                            if (item.getImgId().equals(Integer.valueOf(catFrag.videoId))) {
                                item.setIsFree(1);
                                break;
                            }
                        }
                        catFrag.adapter.notifyDataSetChanged();
                    }
                    catFrag.openPreview();
                }
            }
        }
    }

    /**
     * Finishes the picker with the chosen path. In create-your-own mode with a positive ratio, it
     * builds and stores a new blank project whose background is the path, then opens the matching
     * editor. In every other case it hands the path back to the caller as an activity result.
     */
    public final void openEditorWithPath(String path) {
        if (this.imageRatioHeight > 0 && this.imageRatioWidth > 0 && this.isCreateOwn) {
            ProjectData projectData = new ProjectData();
            projectData.setWidth(this.imageRatioWidth);
            projectData.setHeight(this.imageRatioHeight);
            // The new project is marked offline and free, with empty frame, text and sticker data,
            // so the editor starts from the background alone.
            projectData.setIsOffline(Integer.valueOf(1));
            projectData.setIsFree(Integer.valueOf(1));
            BackgroundEditor bgJson = new BackgroundEditor();
            bgJson.setBackgroundColor("");
            bgJson.setBackgroundImage(path);
            projectData.setBackgroundJson(bgJson);
            projectData.setFrameJson(new FrameJson());
            projectData.setTextJson(new ArrayList<>());
            projectData.setImageStickerJson(new ArrayList<>());
            projectData.setStickerJson(new ArrayList<>());
            // Without these helpers no project is stored and nothing is opened.
            if (this.projectStore == null || this.designSaver == null) {
                return;
            }
            Gson gson = new Gson();
            String json = gson.toJson(projectData);
            // The stored JSON's record id becomes "re_edit_id" for the editor; -1 stops here
            // without opening anything.
            int recordId = Integer.valueOf(this.designSaver.insertJson(json));
            if (recordId == -1) {
                return;
            }
            int editorOrientation = 0;
            // Square or taller sizes give 1 and wider ones give 0. Example: 1080 x 1920 gives
            // -840, so 1. The branch below depends on whether that value equals
            // ApiConstants.ORIENTATION_PORTRAIT.
            if (projectData.getWidth() - projectData.getHeight() <= 0) {
                editorOrientation = 1;
            }

            if (!ActivityUtils.isAlive(baseActivity)) {
                return;
            }
            Intent intent = null;
            Bundle bundle;
            if (editorOrientation == ApiConstants.ORIENTATION_PORTRAIT) {
                intent = new Intent(baseActivity, EditorActivity.class);
                bundle = StringUtils.bundleOf("orientation", editorOrientation, "re_edit_id", recordId);
                bundle.putBoolean("selected_create_your_own", true);
                bundle.putSerializable("json_obj", projectData);
                bundle.putBoolean("is_come_from_my_design", isFromMyDesign);
                intent.putExtra("image_ratio_width", projectData.getWidth());
                intent.putExtra("image_ratio_height", projectData.getHeight());
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                // The picker activity closes after the editor starts, and reports result code 3112
                // to whoever launched it.
                activity.setResult(3112);
                activity.finish();
            } else {
                intent = new Intent(baseActivity, LandScapEditorActivity.class);
                bundle = StringUtils.bundleOf("orientation", editorOrientation, "re_edit_id", recordId);
                bundle.putBoolean("selected_create_your_own", true);
                bundle.putSerializable("json_obj", projectData);
                bundle.putBoolean("is_come_from_my_design", isFromMyDesign);
                intent.putExtra("image_ratio_width", projectData.getWidth());
                intent.putExtra("image_ratio_height", projectData.getHeight());
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                activity.setResult(3112);
                activity.finish();
            }
        } else {
            int orientationPortrait = 0;
            // Example: a 1920 x 1080 ratio gives 840, so 0 (landscape); equal sizes, including 0 x
            // 0, give 1. If the activity is gone the value stays 0.
            if (ActivityUtils.isAlive(activity) && imageRatioWidth - imageRatioHeight <= 0) {
                orientationPortrait = 1;
            }

            if (orientationPortrait == 1) {
                Intent resultIntent = new Intent(activity, BackgroundActivityPortrait.class);
                resultIntent.putExtra("img_path", path);
                resultIntent.putExtra("orientation", orientationPortrait);
                // setResult does not start the named class; the caller receives this intent, with
                // "img_path" and "orientation", in its own onActivityResult.
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
            } else {
                Intent resultIntent = new Intent(this.activity, BackgroundActivityLandscape.class);
                resultIntent.putExtra("img_path", path);
                resultIntent.putExtra("orientation", orientationPortrait);
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
            }
        }
    }

    @Override
    public void notLoadedYetGoAhead() {
        refreshCurrentFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of VideoCropActivity (started with 200 below): the cropped file path arrives as
        // "crop_screen".
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                String msg2 = "onActivityResult: data is : " + data;

                String str2;
                str2 = data.getStringExtra("crop_screen");
                this.isVideoSelected = true;
                str2 = FileUtils.toFilePath(str2);
                this.selectedPath = str2;
                openEditorWithPath(str2);
                // This finish also runs after openEditorWithPath, which has usually finished the
                // activity already.
                activity.finish();
            }
        } else if (requestCode == 777) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String trimVideoPath = data.getStringExtra("selected_trim_video");
                String selectedVideoPath = data.getStringExtra("selected_video");
                Boolean isBackVideo = data.getBooleanExtra("back_video", false);
                String msg = "onActivityResult: isBackVideo : " + isBackVideo;
                // In background-video mode with "back_video" set, the original selected video is
                // used as it is, with no crop.
                if (this.isBackgroundVideo && isBackVideo) {
                    if (selectedVideoPath != null && selectedVideoPath.length() > 0) {
                        this.isVideoSelected = true;
                        String str = FileUtils.toFilePath(selectedVideoPath);
                        this.selectedPath = str;
                        openEditorWithPath(str);
                        return;
                    }
                } else if (trimVideoPath != null && trimVideoPath.length() > 0) {
                    // Otherwise the trimmed clip is cropped to the target ratio into
                    // cropVideoPath, and its result returns through the 200 branch.
                    Intent intent2 = VideoCropActivity.createIntent(activity, trimVideoPath, cropVideoPath, imageRatioHeight, imageRatioWidth);
                    startActivityForResult(intent2, 200);
                }
            } else if (data != null && data.getStringExtra("selected_trim_video") != null) {
                this.isVideoSelected = true;
                String str = data.getStringExtra("selected_trim_video");
                str = FileUtils.toFilePath(str);
                this.selectedPath = str;
                openEditorWithPath(str);
            } else if (data != null && data.getStringExtra("selected_video") != null) {
                this.isVideoSelected = true;
                String rawPath = data.getStringExtra("selected_video");
                String str3 = FileUtils.toFilePath(rawPath);
                this.selectedPath = str3;
                openEditorWithPath(str3);
                return;
            }
        }
    }

    /**
     * Handles a picked video. It reads the video's size and duration, filling the target ratio
     * when none was given, then sends videos whose duration reaches 60000 to the trimmer and opens
     * shorter ones directly.
     */
    @Override
    public void onMediaSelected(String videoPath) {
        this.videoPath = videoPath;
        // When the activity is gone or the file is missing, none of this runs, and videoDurationMs
        // keeps its previous value for the check below.
        if (ActivityUtils.isAlive(activity) && !videoPath.isEmpty() && FileUtils.exists(videoPath)) {
            FilePathSource filePathSource = new FilePathSource(videoPath);
            MediaFileLoader mediaInfo = new MediaFileLoader(new ContextDataSource(activity));
            try {
                // A failed load is only printed; the steps below then work with whatever info the
                // loader has.
                mediaInfo.load(filePathSource);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // The video's own size replaces the ratio only when both values are still 0, so a
            // ratio supplied by the caller wins.
            if (mediaInfo.getMediaInfo() != null && this.imageRatioWidth == 0.0F && this.imageRatioHeight == 0.0F) {
                this.videoInfo = (MediaInfo) mediaInfo.getMediaInfo();
                if (this.videoInfo != null) {
                    VideoSize videoSize = this.videoInfo.getVideoSize();
                    this.imageRatioWidth = (float) videoSize.width();
                    this.imageRatioHeight = (float) videoSize.height();
                }
            }

            // The loader's duration is divided by 1000 and truncated. Example: a reported 90000000
            // gives 90000, which sends the video to the trimmer.
            long originalDurationInMillis = (long) ((float) mediaInfo.getDuration() / 1000.0F);
            this.videoDurationMs = originalDurationInMillis;
            if (originalDurationInMillis == 0) {
                // A 0 result falls back to reading the duration from the file URI.
                this.videoDurationMs = FileUtils.getDurationFromUri(this.activity, Uri.parse(FileUtils.toFilePath(videoPath)));
                if (this.videoDurationMs == 0) {
                    // When both readings give 0, a descriptive error entry is built and recorded
                    // to Crashlytics; the flow still goes on, and the 0 duration leads to the
                    // direct-open branch below.
                    String method_name = "getVideoDuration()";
                    String callingClass = "NEWEditorFragment";
                    int errorCode = 21101;
                    String event_type2 = getString(com.karumi.dexter.R.string.app_name);
                    String lineOfCode = "MediaMetadataRetriever  & M4M returns 0 duration of given video path !! ";
                    String errorLocation = "VideoPath :- " + videoPath;
                    String items2 = "MediaMetadataRetriever & M4M both are failed to getVideoDuration!! ||  videoDurationInMillis = " + videoDurationMs;
                    String msg = ActivityUtils.buildLogMessage(callingClass, method_name, lineOfCode, errorLocation, errorCode, event_type2, items2);
                    if (FirebaseCrashlytics.getInstance() != null) {
                        StringUtils.recordError(msg, FirebaseCrashlytics.getInstance());
                    }
                }
            }
        }

        if (this.videoDurationMs >= 60000L) {
            // The trimmer opens only while the app is in the foreground, the activity is alive and
            // a path is set; otherwise a long video is silently dropped.
            if (BusinessCardApplication.foregroundFlag && ActivityUtils.isAlive(getLifecycleActivity()) && this.videoPath != null && !this.videoPath.isEmpty()) {
                String path = String.valueOf(new File(this.videoPath.replace("file://", "")));
                Intent intent1 = new Intent(getLifecycleActivity(), VideoTrimmerActivity.class);
                intent1.putExtra("selected_video", path);
                intent1.putExtra("image_ratio_width", imageRatioWidth);
                intent1.putExtra("image_ratio_height", imageRatioHeight);
                intent1.putExtra("sample_height", sampleHeight);
                intent1.putExtra("sample_width", sampleWidth);
                intent1.putExtra("bg_video", true);
                intent1.putExtra("Background_video", false);
                startActivityForResult(intent1, 777);
                // Clears the stored path once the trimmer has been launched.
                this.videoPath = "";
            }
        } else {
            // Shorter videos, and any with duration 0, skip trimming and go straight to
            // openEditorWithPath.
            this.isVideoSelected = true;
            this.selectedPath = FileUtils.toFilePath(videoPath);
            openEditorWithPath(this.selectedPath);
        }
    }


    /**
     * Pager adapter over two parallel lists, where fragments and pageTitles at the same index
     * describe one tab. It also remembers the page currently shown so rewards and previews can
     * target it.
     */
    public class BackgroundPagerAdapter extends PagerAdapterBase {
        public final ArrayList<String> pageTitles = new ArrayList<>();
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public Fragment primaryFragment;

        public BackgroundPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.pageTitles.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the page the pager treats as current; refreshCurrentFragment and
            // unlockPendingBackground act on it.
            if (this.primaryFragment != object) {
                this.primaryFragment = (Fragment) object;
            }

            super.setPrimaryItem(container, position, object);
        }

        /**
         * Empties the tabs, the pager's views and both lists. Setting the adapter to null and back
         * makes the pager drop its old pages and see a count of 0. It uses the outer fragment's
         * views, so viewPager must not be null; setupTabs checks that before calling it.
         */
        public void resetAdapter() {
            tabLayout.removeAllTabs();
            viewPager.removeAllViews();
            this.fragments.clear();
            this.pageTitles.clear();
            viewPager.setAdapter(null);
            viewPager.setAdapter(pagerAdapter);
        }
    }
}
