/*
 * Shows sticker catalogs as tabbed pages: a fixed first page for picking one's own image, then one
 * list page per catalog fetched from the server. loadCatalogs posts a JSON request with a bearer
 * session token, first fetching a token when none is stored. It merges new non-featured catalogs
 * into the catalogs list, and setupPages then rebuilds the pager. Users who have not purchased get
 * banner, interstitial and rewarded ads. A rewarded ad unlocks the sticker selected on the current
 * StickerListFragment page, which is tracked through pagerAdapter.currentFragment. Other ad
 * outcomes just continue with the selected sticker.
 */
package unnamed;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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
import com.google.gson.Gson;
import com.ui.view.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;

public class StickerCatalogFragment extends BaseFragment2 implements View.OnClickListener, AdCallbacks, AdMobInterstitialHandler.InterstitialListener, AdMobRewardedVideoAdHandler.RewardedListener {

    public static final String TAG = StickerCatalogFragment.class.getName();
    public Activity activity;
    public MyViewPager viewPager;
    public TabLayout tabLayout;
    public ImageView cancelButton;
    public CatalogPagerAdapter pagerAdapter;
    public RelativeLayout errorView;
    public ProgressBar errorProgressBar;
    public TextView progressIndicator;
    public ArrayList<Catalog> catalogs = new ArrayList<>();
    public RelativeLayout emptyView;
    public TextView appTitle;
    /**
     * Copied into every page's arguments as "orientation"; it stays 1 when the fragment has no
     * arguments.
     */
    public int orientation = 1;
    /**
     * Catalog ids read from cacheHelper's purchased list on each setupPages call; pages for these
     * ids are built as free.
     */
    public ArrayList<Integer> freeCatalogIds = new ArrayList<>();
    public CacheHelper cacheHelper;
    public FrameLayout bannerAdView;
    public ImageRequestManager adProvider;
    /**
     * Values 1, 2 and 3 pick both the title text and the request's sub-category; any other value
     * leaves the sub-category unset.
     */
    public int logoStickerType = -1;
    public ProgressBar progressBar;
    /**
     * Whether this dialog is showing decides what onAdClosed and onAdLoaded do.
     */
    public BaseDialog loadingDialog;
    /**
     * Set by onUserEarnedReward and consumed by applyReward, so the reward is applied once, when
     * the ad closes.
     */
    public boolean rewardEarned = false;
    public ProgressDialog progressDialog;
    public ImageView moreAppButton;
    private YoYo.YoYoString moreAppAnimation;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The pager adapter uses the child fragment manager, so its pages are nested children of
        // this fragment.
        activity = baseActivity;
        pagerAdapter = new CatalogPagerAdapter(getChildFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on activity having been set in onAttach.
        adProvider = new GlideImageLoader(activity.getApplicationContext());
        cacheHelper = new CacheHelper(activity);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key, so arguments without "logo_sticker_type"
            // set 0 rather than keeping -1.
            orientation = arguments.getInt("orientation");
            logoStickerType = arguments.getInt("logo_sticker_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sticker_fragment_main_new, container, false);
        // onDestroyView nulls the adapter while the fragment stays attached, so a recreated view
        // needs a new one.
        if (pagerAdapter == null) {
            pagerAdapter = new CatalogPagerAdapter(getChildFragmentManager());
        }
        viewPager = view.findViewById(R.id.viewpager);
        progressIndicator = view.findViewById(R.id.txtProgressIndicator);
        cancelButton = view.findViewById(R.id.btnCancel);
        tabLayout = view.findViewById(R.id.tabLayout);
        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);
        TextView labelError = view.findViewById(R.id.labelError);
        labelError.setText(String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name)));
        bannerAdView = view.findViewById(R.id.bannerAdView);
        moreAppButton = view.findViewById(R.id.btnMoreApp);
        // Keeps three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        appTitle = view.findViewById(R.id.txtAppTitle);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ads are requested only for users who have not purchased.
        if (!PremiumManager.getInstance().isPurchased()) {
            if (bannerAdView != null) {
                AdManager2.getInstance().loadAdaptiveBannerAd(bannerAdView, activity, true, AdManager2.BannerPosition.TOP, null);
            }
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().requestNewInterstitialAd(AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR);
            }
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().loadRewardedVideoAd(this);
            }
        }
        switch (logoStickerType) {
            case 1:
                appTitle.setText(getString(R.string.graphics));
                break;
            case 2:
                appTitle.setText(getString(R.string.shape));
                break;
            case 3:
                appTitle.setText(getString(R.string.text_art));
                break;
        }
        cancelButton.setOnClickListener(this);
        errorView.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
        // If catalogs are still held from an earlier view, the pages are rebuilt at once and
        // refreshed without the progress indicator; with none held, the indicator is shown while
        // loading.
        if (catalogs.size() > 0) {
            setupPages();
            loadCatalogs(false);
        } else {
            loadCatalogs(true);
        }
        try {
            // The pulse repeats without end until onDestroyView stops it; any Throwable is caught
            // so that an animation failure does not abort view setup.
            moreAppAnimation = YoYo.with(Techniques.Pulse).duration(700)
                    .repeat(Animation.INFINITE).playOn(moreAppButton);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (catalogs.size() > 0) {
            loadCatalogs(false);
        } else {
            loadCatalogs(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    @Override
    public void onDestroy() {
        hideProgressBar();
        releaseResources();
        AdManager2.getInstance().removeCallbacks();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().cancelTimer();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Resumes the timer that onPause pauses.
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().resumeTimer();
        }
        // A purchase made while the fragment was in the background hides the banner and the
        // more-apps button on return.
        if (PremiumManager.getInstance().isPurchased()) {
            if (bannerAdView != null) {
                bannerAdView.setVisibility(View.GONE);
            }
            if (moreAppButton != null) {
                moreAppButton.setVisibility(View.INVISIBLE);
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().pauseTimer();
        }
        try {
            if (PremiumManager.getInstance().isPurchased()) {
                if (bannerAdView != null) {
                    bannerAdView.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every view reference is dropped here so that the detached view hierarchy is not kept
        // alive by this fragment.
        if (moreAppAnimation != null) {
            moreAppAnimation.stop();
            moreAppAnimation = null;
        }
        if (pagerAdapter != null && viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
            viewPager = null;
        }
        // Nulling the adapter makes onCreateView build a fresh one for the next view.
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout = null;
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
        if (emptyView != null) {
            emptyView = null;
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView.removeAllViews();
            errorView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (progressIndicator != null) {
            progressIndicator = null;
        }
        if (appTitle != null) {
            appTitle = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }
    }

    @Override
    public void hideProgressDialog() {
        hideProgressBar();
    }

    /**
     * Keeps a single non-cancelable spinner dialog: it is created and shown the first time, and
     * later calls refresh its message and show it again if hidden. hideProgressBar dismisses it.
     */
    @Override
    public void showProgressDialog() {
        String message = getString(R.string.loading_ad);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(baseActivity, R.style.RoundedProgressDialog);
            progressDialog.setMessage(message);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (progressDialog.isShowing()) {
            progressDialog.setMessage(message);
        } else if (!progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    @Override
    public void notLoadedYetGoAhead() {
        // Called when the ad is not ready yet; the user proceeds with the sticker without an ad.
        continueWithSelectedSticker();
    }

    @Override
    public void onAdClosed() {
        // A closed rewarded ad applies its reward; while the purchase dialog is still up without a
        // reward, the locked sticker stays unused.
        if (rewardEarned) {
            applyReward();
        } else if (loadingDialog == null || !loadingDialog.isShowing()) {
            continueWithSelectedSticker();
        }
    }

    /**
     * A rewarded ad that finished loading is shown only while the purchase dialog is up, i.e. when
     * the user asked to watch it.
     */
    @Override
    public void onAdLoaded() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            hideLoaderAndShowAd();
        }
    }

    @Override
    public void notifyString(int action, String message) {
        // Every string notification is shown to the user through showError as a short toast.
        showError(message);
    }

    @Override
    public void notifyBoolean(int action, Boolean result) {
    }

    @Override
    public void notifyView(View view, int action) {
    }

    /**
     * Hides the inline loader, then shows a short toast only for a non-empty message and only
     * while the activity is valid.
     */
    public void showError(final String message) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (ActivityUtils.isValidActivity(baseActivity)) {
            if (message != null && message.length() > 0) {
                Toast.makeText(baseActivity, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showLoader() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoaderAndShowAd() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (ActivityUtils.isValidActivity(baseActivity)) {
            // This fragment is passed as the listener, so the reward, close and failure callbacks
            // come back here.
            AdManager2.getInstance().showRewardedAd(this, baseActivity);
        }
    }

    public void onAdToggled(int operationType, Boolean wasRewarded) {

    }

    @Override
    public void onAdFailedToLoad() {

    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        rewardItem.getType();
        rewardItem.getAmount();

        // Only records the reward; applyReward runs from onAdClosed after the ad is dismissed.
        rewardEarned = true;
    }

    @Override
    public void onRewardAdFailed(AdError adError, String error) {
        adError.toString();
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (ActivityUtils.isValidActivity(baseActivity)) {
            if (error != null && error.length() > 0) {
                Toast.makeText(baseActivity, error, Toast.LENGTH_LONG).show();
            }
        }
    }

    public void didOpen() {

    }

    public void onItemClick(View view, int position) {

    }

    public void onItemSelected(int position, String value) {

    }

    /**
     * Clears the flag before checking the page, so a reward earned while the current page is not a
     * StickerListFragment is dropped. Otherwise it unlocks that page's selectedCatalogKey through
     * PremiumManager and marks the first sticker whose image id matches the key as free. It then
     * refreshes the list, finishes with the sticker and hides the loaders.
     */
    public void applyReward() {
        if (rewardEarned) {
            rewardEarned = false;
            if (pagerAdapter != null) {
                Fragment fragment = pagerAdapter.currentFragment;
                if (fragment != null) {
                    if (fragment instanceof StickerListFragment) {
                        StickerListFragment sFrag = (StickerListFragment) fragment;
                        PremiumManager.getInstance().unlockImage(sFrag.selectedCatalogKey);
                        if (sFrag.adapter != null) {
                            for (ImageItem image : sFrag.stickers) {
                                if (image.getImgId() == Integer.valueOf(sFrag.selectedCatalogKey)) {
                                    image.setIsFree(1);
                                    break;
                                }
                            }
                            sFrag.adapter.notifyDataSetChanged();
                        }
                        sFrag.finishWithSticker();
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the current page is the "Pick Your Own" page or no page has become primary
     * yet.
     */
    public final void continueWithSelectedSticker() {
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.currentFragment;
            if (fragment != null && fragment instanceof StickerListFragment) {
                ((StickerListFragment) fragment).finishWithSticker();
            }
        }
    }

    @Override
    public void notifyObject(int position, Object object) {
        // A null object is ignored; an object that is not a Catalog throws ClassCastException.
        Catalog catalog = (Catalog) object;
        if (catalog != null) {
            Fragment fragment = new StickerListFragment();
            Bundle args = new Bundle();
            args.putInt("catalog_id", catalog.getCatalogId());
            args.putInt("orientation", orientation);
            fragment.setArguments(args);
            if (ActivityUtils.isValidActivity(getLifecycleActivity())) {
                FragmentManager fragmentManager = getLifecycleActivity().getSupportFragmentManager();
                if (fragmentManager != null) {
                    // Replaces the activity's R.id.layoutTextFragment container with the catalog's
                    // list and adds it to the back stack, so Back returns here.
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.addToBackStack(StickerListFragment.class.getName());
                    transaction.replace(R.id.layoutTextFragment, fragment, StickerListFragment.class.getName());
                    transaction.commit();
                }
            }
        }
    }

    /**
     * Rebuilds every page from catalogs: "Pick Your Own" always sits at index 0, followed by one
     * page per catalog in list order. It returns early once the views have been released, and any
     * error is swallowed.
     */
    public final void setupPages() {

        try {
            if (pagerAdapter == null || viewPager == null || tabLayout == null || catalogs == null)
                return;

            pagerAdapter.resetPages();

            freeCatalogIds.clear();
            // A new list is filled from the cache, or an empty one when cacheHelper was released.
            freeCatalogIds.addAll(cacheHelper != null ? new ArrayList<Integer>(cacheHelper.getPurchasedCatalogIds()) : new ArrayList<Integer>());

			/*Add Pick your own pages */
            Fragment fragment = new PickOwnFragment();
            Bundle args = new Bundle();
            args.putInt("orientation", orientation);
            fragment.setArguments(args);
            pagerAdapter.fragments.add(fragment);
            pagerAdapter.titles.add("Pick Your Own");

			/*Add Catalog pages */
            for (int i = 0; i < catalogs.size(); i++) {
                fragment = new StickerListFragment();
                int catalogId = catalogs.get(i).getCatalogId();
                Boolean isFree = catalogs.get(i).getIsFree() == 1 ? true : false;
                args = new Bundle();
                args.putInt("catalog_id", catalogId);
                args.putInt("orientation", orientation);
                // Example: a catalog with id 7 and getIsFree() == 0, for a non-premium user whose
                // purchased ids are [7], still gets is_free true.
                if (isFree || PremiumManager.getInstance().isPurchased() || (freeCatalogIds != null && freeCatalogIds.size() > 0 && freeCatalogIds.contains(catalogId))) {
                    isFree = true;
                }
                args.putBoolean("is_free", isFree.booleanValue());
                fragment.setArguments(args);
                pagerAdapter.fragments.add(fragment);
                pagerAdapter.titles.add(catalogs.get(i).getName());
            }
            viewPager.setAdapter(pagerAdapter);

            // A count above 1 means at least one catalog page exists, so the first catalog is
            // selected instead of "Pick Your Own".
            if (pagerAdapter.getCount() > 1) {
                viewPager.setCurrentItem(1);
            }
            // The tabs are rebuilt from the adapter's page titles.
            tabLayout.setupWithViewPager(viewPager);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                if (ActivityUtils.isValidActivity(activity)) {
                    activity.finish();
                }
                break;
            case R.id.errorView:
                // Tapping the error view shows its spinner and reloads with the progress
                // indicator.
                errorProgressBar.setVisibility(View.VISIBLE);
                loadCatalogs(true);
                break;
            case R.id.btnMoreApp:
                AppPromotion.getInstance().openAppStore(baseActivity);
                break;
        }
    }

    /**
     * Called from both request callbacks; hides the inline indicator and dismisses the ad-loading
     * dialog if it is showing.
     */
    public final void hideProgressBar() {
        if (progressIndicator != null) {
            progressIndicator.setVisibility(View.GONE);
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * When no session token is stored, this method fetches one and returns. The token callback
     * then calls it again with false, so that second attempt shows no progress indicator.
     */
    public final void loadCatalogs(final Boolean notifyProgress) {

        String url = ApiConstants.CATALOG_LIST_URL;
        final CatalogRequest catalogRequest = new CatalogRequest();

        switch (logoStickerType) {
            case 1:
                // The sub-category ids come from string resources; Integer.parseInt throws if a
                // resource is not numeric.
                catalogRequest.setSubCategoryId(Integer.parseInt(getString(R.string.graphics_sub_cat_id)));
                break;
            case 2:
                catalogRequest.setSubCategoryId(Integer.parseInt(getString(R.string.shapes_sub_cat_id)));
                break;
            case 3:
                catalogRequest.setSubCategoryId(Integer.parseInt(getString(R.string.text_art_sub_cat_id)));
                break;
        }

        String sessionToken = PremiumManager.getInstance().getSessionToken();
        if (sessionToken == null || sessionToken.length() == 0) {

            fetchSessionToken(1);
            return;
        }

        Gson gson = new Gson();
        final String requestJson = gson.toJson(catalogRequest, CatalogRequest.class);

        if (notifyProgress) {
            if (progressIndicator != null) {
                progressIndicator.setVisibility(View.VISIBLE);
            }
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + sessionToken);

        final JsonRequest request = new JsonRequest<>(Request.Method.POST, url, requestJson, CatalogListResponse.class, headers, new Response.Listener<CatalogListResponse>() {
            @Override
            public void onResponse(CatalogListResponse catalogListResponse) {
                hideProgressBar();
                if (!ActivityUtils.isValidActivity(activity) || !isAdded())
                    return;
                ArrayList<Catalog> catalogDataList = new ArrayList<Catalog>();
                // Only non-featured catalogs (getIsFeatured() == 0) from a non-empty response are
                // kept.
                if (catalogListResponse.getResponse() != null && catalogListResponse.getResponse().getCatalogList() != null && catalogListResponse.getResponse().getCatalogList().size() != 0) {
                    catalogDataList.clear();
                    for (Catalog catalog : catalogListResponse.getResponse().getCatalogList()) {
                        if (catalog.getIsFeatured() == 0) {
                            catalogDataList.add(catalog);
                        }

                    }
                }
                if (catalogDataList.size() > 0) {
                    ArrayList<Catalog> mergedList = new ArrayList<Catalog>();
                    ArrayList<Catalog> tempList = new ArrayList<Catalog>();
                    boolean dataMatched = false;
                    // A response catalog is appended unless an online catalog with the same id is
                    // already held. For example, held ids 3 and 5 with response ids 3, 5 and 8
                    // append only 8 and rebuild the pages. A held offline catalog does not block a
                    // match. Because mergedList is a snapshot, two entries with the same id in one
                    // response are both added.
                    mergedList.addAll(catalogs);
                    for (Catalog catalog : catalogDataList) {
                        int catalogId = catalog.getCatalogId();
                        dataMatched = false;
                        for (Catalog catalog1 : mergedList) {

                            if (catalog1 != null && !catalog1.isOffline() && catalog1.getCatalogId() == catalogId) {

                                dataMatched = true;
                            }
                        }
                        if (!dataMatched) {
                            catalogs.add(catalog);
                            tempList.add(catalog);

                        }
                    }

                    if (tempList.size() > 0) {
                        setupPages();
                    }
                    retryIfEmpty(StickerCatalogFragment.this);
                    if (catalogs.size() == 0) {
                        setupPages();
                    }
                } else {
                    // An empty response rebuilds the pages only when nothing is loaded, leaving
                    // just "Pick Your Own".
                    if ((catalogs.size() == 0) || (catalogs.size() == 0)) {
                        setupPages();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                boolean showMessage = true;
                if (ActivityUtils.isValidActivity(activity) && isAdded()) {
                    if (error instanceof ApiError) {
                        ApiError apiError = (ApiError) error;
                        // Code 400 fetches a new token, and that callback reloads the catalogs.
                        // Code 401 stores the error cause as the new session token and repeats the
                        // request with the same notifyProgress; an empty cause stops there. Here
                        // showMessage only gates the retryIfEmpty fallback.
                        switch (apiError.getCode()) {
                            case 400:
                                showMessage = true;
                                fetchSessionToken(1);
                                break;
                            case 401:
                                String message = apiError.getErrCause();
                                if (message != null && !message.isEmpty()) {
                                    PremiumManager premiumManager = PremiumManager.getInstance();
                                    premiumManager.editor.putString("session_token", message);
                                    premiumManager.editor.commit();
                                    loadCatalogs(notifyProgress);
                                }
                                showMessage = false;
                                break;
                        }
                        if (showMessage) {
                            retryIfEmpty(StickerCatalogFragment.this);
                        }
                    } else {
                        // Errors that are not ApiError are shown through BitmapUtils, then the
                        // fallback pages are built if needed.
                        BitmapUtils.showVolleyError(error, activity);
                        retryIfEmpty(StickerCatalogFragment.this);
                    }
                }
                hideProgressBar();
            }
        });
        if (ActivityUtils.isValidActivity(activity) && isAdded()) {
            request.params.put("api_name", url);
            request.params.put("request_json", requestJson);
            request.setShouldCache(true);
            // Invalidate with fullExpire false makes the cached entry soft-expired. Volley may
            // then deliver the cached response first and the network one after it, so onResponse
            // can run twice; the id merge keeps this from adding duplicate pages.
            VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(request.getCacheKey(), false);
            // Allows one retry with the same timeout, since the backoff multiplier is 1.0.
            request.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.TIMEOUT, 1, 1.0f));
            VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(request);
        }
    }

    /**
     * Posts an empty JSON body with no headers and no caching, then stores the returned token. An
     * onCompleteAction of 1 also reloads the catalogs; an empty or missing token is ignored.
     */
    public final void fetchSessionToken(final int onCompleteAction) {
        String url = ApiConstants.SESSION_TOKEN_URL;
        JsonRequest request = new JsonRequest<>(Request.Method.POST, url, "{}", SessionResponse2.class, null, new Response.Listener<SessionResponse2>() {
            @Override
            public void onResponse(SessionResponse2 sessionResponse) {
                if (ActivityUtils.isValidActivity(activity) && isAdded()) {
                    String sessionToken = sessionResponse.getResponse().getSessionToken();
                    if (!isAdded() || sessionToken == null || sessionToken.length() <= 0) {
                        return;
                    }
                    StringUtils.saveSessionToken(sessionResponse, PremiumManager.getInstance());
                    if (onCompleteAction == 1) {
                        loadCatalogs(false);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (ActivityUtils.isValidActivity(activity) && isAdded()) {
                    BitmapUtils.showVolleyError(error, activity);
                    retryIfEmpty(StickerCatalogFragment.this);
                }
            }
        });
        if (ActivityUtils.isValidActivity(activity) && isAdded()) {
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(ApiConstants.TIMEOUT, 1, 1.0f));
            VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(request);
        }
    }

    public final void releaseResources() {
        // Runs from both onDetach and onDestroy. Clearing catalogs makes the next onViewCreated
        // load with the progress indicator.
        if (pagerAdapter != null) {
            if (viewPager != null) {
                viewPager.setAdapter(null);
                viewPager = null;
            }
        }
        if (adProvider != null) {
            adProvider = null;
        }
        if (cacheHelper != null) {
            cacheHelper = null;
        }
        if (catalogs != null) {
            catalogs.clear();
        }
    }

    // Builds the pages (at least "Pick Your Own") when no catalog is loaded.
    public static void retryIfEmpty(StickerCatalogFragment fragment) {
        // With no catalogs, the rebuild still adds the "Pick Your Own" page, so the pager is never
        // left without pages while the views exist.
        if (fragment.catalogs.size() == 0)
            fragment.setupPages();
    }

    public void onAdLoadFailed(LoadAdError error) {
        if (error != null && error.toString() != null && error.toString().length() > 0) {
            error.toString();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded only when the "Pick Your Own" page is current; other
        // pages do not receive them.
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.currentFragment;
            if (fragment != null && fragment instanceof PickOwnFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * Holds the page fragments and their titles in two lists that share the same positions;
     * setupPages fills both, and getItem and getPageTitle read them by index.
     */
    public class CatalogPagerAdapter extends PagerAdapterBase {
        public final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        public final ArrayList<String> titles = new ArrayList<String>();
        public Fragment currentFragment;

        public CatalogPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
            if (currentFragment != object) {
                // The page the pager makes primary becomes currentFragment, which the reward,
                // continue and activity-result paths act on.
                currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(final int position) {
            return fragments.get(position);
        }

        /**
         * Uses the outer tabLayout and viewPager, so it must run while the views exist, which
         * setupPages checks. Detaching and reattaching the adapter makes the pager drop its old
         * pages.
         */
        public void resetPages() {
            tabLayout.removeAllTabs();
            viewPager.removeAllViews();
            fragments.clear();
            titles.clear();
            viewPager.setAdapter(null);
            viewPager.setAdapter(pagerAdapter);
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager restores no page state after recreation.
            return null;
        }
    }
}
