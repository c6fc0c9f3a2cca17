/*
 * Hosts a tabbed font picker whose pager is filled with download, free, paid and custom fragments
 * only after storage permission is granted. onCreate copies toolbar text, tutorial link, ad flags
 * and font names from the FontManager singleton, and AdManager2 supplies a top banner and an
 * interstitial unless the app is ad free. The back key and cancel icon both go through
 * setStageAndProceed, which runs handleBackNavigation at once or shows an interstitial whose
 * callbacks (onAdClosed, notLoadedYetGoAhead) run it afterwards. The stage field is the state
 * carried across that detour: 0 finishes the activity, 1 returns the family selected on the
 * download tab.
 */
package com.talrono.obfontpicker.ui.activity;

import com.gifmaker.videobanner.animated.R;
import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.talrono.obfontpicker.ui.view.ObFontMyViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdMobInterstitialHandler;
import unnamed.AdManager2;
import unnamed.BaseActivity;
import unnamed.BitmapUtils;
import unnamed.CancelClickListener;
import androidx.core.content.ContextCompat;
import unnamed.FontCustomFragment;
import unnamed.FontDownloadFragment2;
import unnamed.FontManager;
import androidx.fragment.app.FragmentManager;
import unnamed.FragmentPagerAdapterBase;
import unnamed.FreeFontFragment;
import unnamed.GoToSettingsClickListener;
import unnamed.ShapeConfig;
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.ViewIds2;

/**
 * Implementing the interstitial listener lets AdManager2 call back into this activity to show or
 * hide the loading dialog and to resume navigation once an ad closes or was not ready.
 */
public class ObFontMainActivity extends BaseActivity implements AdMobInterstitialHandler.InterstitialListener {
    /**
     * Static, so one value is shared by every instance; onDestroy sets it to null, and it then
     * stays null for later instances in the same process.
     */
    public static String TAG = ObFontMainActivity.class.getSimpleName();

    // Fields
    public ObFontMyViewPager viewPager;
    public TabLayout tabLayout;
    public TabsPagerAdapter adapter;
    /**
     * Read by handleBackNavigation: 0 finishes the activity, 1 returns the selected font, and any
     * other value makes navigation do nothing.
     */
    public int stage = 0;
    public ProgressDialog progressDialog;
    public LinearLayout rootLayout;
    /**
     * Set twice in onCreate, first from resources and then from FontManager, and only the second
     * value reaches the toolbar.
     */
    public int titleColor = 0;
    public int titleResId = 0;
    public int backIconResId = 0;
    public String headerTitle = "";
    public String appName = "";
    public String subtitle = "";
    public String tutorialUrl = "";
    public int selectionLimit = 0;
    public boolean showBanner = true;
    /**
     * Taken from the same FontManager flag as isAdFree.
     */
    public boolean hideAds = true;
    /**
     * Holds a separate copy made in onCreate, so clearing it in onDestroy does not empty the list
     * inside FontManager.
     */
    public ArrayList<String> fontNames = new ArrayList<>();
    public boolean showTutorial = false;

    public FrameLayout bannerAdContainer; // Banner ad
    /**
     * Snapshot of the ad-free flag; onResume compares it with FontManager to notice a change made
     * while this screen was in the background.
     */
    public boolean isAdFree = false;

    // Views
    public ImageView backIcon;
    public TextView titleText;
    public Button grantPermissionButton;
    public TextView tutorialButton;

    static {
        // Runs once when the class loads, before any onCreate, so vector drawables referenced from
        // resources can be inflated through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    // Override methods

    // Overrides the back press behavior.
    @Override
    public void onBackPressed() {
        // super is not called, so the system never closes the screen here; stage 0 makes
        // handleBackNavigation call finish, possibly after an interstitial.
        setStageAndProceed(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_font_main_activity);

        // Stored so onResume can detect a later switch to ad free.
        isAdFree = FontManager.getInstance().isAppAdFree;
        bannerAdContainer = findViewById(ViewIds2.bannerAdView); // Initialize the banner ad container
        rootLayout = findViewById(ViewIds2.rootView);
        viewPager = findViewById(ViewIds2.viewPager);
        tabLayout = findViewById(ViewIds2.tabLayout);
        titleText = findViewById(ViewIds2.txtAppTitle);
        tutorialButton = findViewById(ViewIds2.btnTutorialVideo);
        backIcon = findViewById(ViewIds2.btnCancel);
        grantPermissionButton = findViewById(ViewIds2.btnGrantPermission);

        titleColor = ContextCompat.getColor(this, R.color.obfontpicker_color_toolbar_title);
        titleResId = R.string.obfontpicker_toolbar_title;
        backIconResId = R.drawable.ob_font_ic_back_white;


        // These FontManager values replace the resource defaults just set, so the try block below
        // applies whatever FontManager holds.
        titleColor = FontManager.getInstance().maxRetries;
        titleResId = FontManager.getInstance().pageIndex;
        backIconResId = FontManager.getInstance().retryCount;

        headerTitle = FontManager.getInstance().audioHeaderTitle;
        appName = FontManager.getInstance().appName;
        subtitle = "";
        tutorialUrl = FontManager.getInstance().tutorialUrl;

        showBanner = FontManager.getInstance().showBanner;

        selectionLimit = FontManager.getInstance().getLimit();

        hideAds = FontManager.getInstance().isAppAdFree;

        fontNames = new ArrayList<>(FontManager.getInstance().fontNames);

        showTutorial = FontManager.getInstance().showTutorial;

        // getString throws if titleResId is not a valid string id; catching Throwable keeps
        // onCreate running with the layout's default toolbar.
        try {
            backIcon.setImageResource(backIconResId);
            titleText.setText(getString(titleResId));
            titleText.setTextColor(titleColor);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Pre load ad.
        if (shouldShowAds()) {
            // Starts loading the INSIDE_EDITOR interstitial that setStageAndProceed later asks
            // AdManager2 to show.
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().requestNewInterstitialAd(AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR);
            }

        }

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStageAndProceed(0);
            }
        });

        grantPermissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermissions();
            }
        });

        tutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tutorialUrl is not read here; the click is handed to FontManager.openFontPicker
                // with this activity.
                FontManager.getInstance().openFontPicker(ObFontMainActivity.this);
            }
        });

        // The tabs stay empty until requestStoragePermissions sets an adapter on the pager;
        // setupWithViewPager then builds them from its page titles.
        tabLayout.setupWithViewPager(viewPager);

        // Check and request storage permissions
        requestStoragePermissions();

        // finish() does not stop this method, so the banner code below still runs for an activity
        // that is finishing.
        if (FontManager.getInstance().listener == null) {
            finish();
        }

        // Show banner ad
        if (!FontManager.getInstance().isAppAdFree && BitmapUtils.isActivityUsable(this)) {
            // The banner is loaded only when BitmapUtils reports the activity usable; otherwise
            // the container is set GONE so it takes no layout space.
            bannerAdContainer.setVisibility(View.VISIBLE);
            AdManager2.getInstance().loadAdaptiveBannerAd(bannerAdContainer, ObFontMainActivity.this, true, AdManager2.BannerPosition.TOP, null);
        } else {
            // Hide the AdView
            if (bannerAdContainer != null) {
                bannerAdContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BitmapUtils.logTrace();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BitmapUtils.logTrace();

        // Detaching the adapter lets the pager release its fragments; the following steps drop
        // listeners, views and copied settings so this destroyed instance keeps no references to
        // them.
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (titleText != null) {
            titleText = null;
        }
        if (grantPermissionButton != null) {
            grantPermissionButton.setOnClickListener(null);
            grantPermissionButton = null;
        }
        if (backIcon != null) {
            backIcon.setOnClickListener(null);
            backIcon = null;
        }
        if (tabLayout != null) {
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
            tabLayout = null;
        }
        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }
        if (AdManager2.getInstance() != null) {
            // Cancels the ad timer that onPause pauses and onResume resumes.
            AdManager2.getInstance().cancelTimer();
        }
        if (TAG != null) {
            // TAG is static, so this clears it for the whole class, not just this instance.
            TAG = null;
        }
        if (titleColor != 0) {
            titleColor = 0;
        }
        if (titleResId != 0) {
            titleResId = 0;
        }
        if (backIconResId != 0) {
            backIconResId = 0;
        }
        if (headerTitle != null) {
            headerTitle = null;
        }
        if (appName != null) {
            appName = null;
        }
        if (subtitle != null) {
            subtitle = null;
        }
        if (tutorialUrl != null) {
            tutorialUrl = null;
        }
        if (selectionLimit != 0) {
            selectionLimit = 0;
        }
        if (showBanner) {
            showBanner = false;
        }
        if (hideAds) {
            hideAds = false;
        }
        if (fontNames != null) {
            fontNames.clear();
            fontNames = null;
        }
        if (showTutorial) {
            showTutorial = false;
        }
        if (bannerAdContainer != null) {
            bannerAdContainer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BitmapUtils.logTrace();

        // Pause the ad timer
        if (AdManager2.getInstance() != null) {
            // Paired with resumeTimer in onResume so the ad timer does not run while the screen is
            // hidden.
            AdManager2.getInstance().pauseTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BitmapUtils.logTrace();
        // A switch to ad free hides the banner; a switch the other way only updates the flag and
        // does not reload a banner.
        if (FontManager.getInstance().isAppAdFree != isAdFree) {
            isAdFree = FontManager.getInstance().isAppAdFree;

            // Check if isAdFree changed to true
            if (isAdFree) {
                // Hide the AdView
                if (bannerAdContainer != null) {
                    bannerAdContainer.setVisibility(View.GONE);
                }
            }
        }

        // Resume the ad timer
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().resumeTimer();
        }
    }

    // General methods

    // Handles back navigation logic based on the current stage.
    public final void handleBackNavigation() {
        BitmapUtils.logTrace();
        // stage 0 always finishes, whether the call comes straight from setStageAndProceed or from
        // an ad callback.
        if (stage == 0) {
            finish();
        } else if (stage == 1) {
            if (adapter != null && viewPager != null) {
                // Only the first page is handled; on any other tab the call returns without doing
                // anything.
                if (viewPager.getCurrentItem() != 0) {
                    return;
                }

                // The first tab, on screen, is the download tab.
                FontDownloadFragment2 downloadFontFragment = ((FontDownloadFragment2) adapter.currentFragment);
                if (downloadFontFragment != null) {
                    BitmapUtils.logTrace();
                    if (downloadFontFragment.selectedFamily != null) {
                        // With no selected family the call only logs, and the activity stays open.
                        downloadFontFragment.returnSelectedFont(downloadFontFragment.selectedFamily);
                    } else {
                        BitmapUtils.logTrace();
                    }
                }
            } else {
                BitmapUtils.logTrace();
            }
        }
    }

    // Set the stage and either proceed with the navigation or show an ad before proceeding.
    public void setStageAndProceed(int newStage) {
        BitmapUtils.logTrace();
        // Stored before any ad is shown so the ad callbacks, which call handleBackNavigation
        // later, see this stage.
        this.stage = newStage;
        if (!shouldShowAds()) {
            handleBackNavigation();// Determine navigation or other actions based on the stage
            return;
        }
        if (BitmapUtils.isActivityUsable(this)) {
            // Navigation then continues only through onAdClosed or notLoadedYetGoAhead; if the
            // activity is not usable, nothing further happens.
            AdManager2.getInstance().showInterstitialAd(this, this, AdMobInterstitialHandler.InterstitialType.INSIDE_EDITOR, false);
        }
    }

    @Override
    public void hideProgressDialog() {
        BitmapUtils.logTrace();
        if (progressDialog != null) {
            // Dismisses but keeps the dialog, so showProgressDialog can reuse it.
            progressDialog.dismiss();
        }
    }

    @Override
    public void notLoadedYetGoAhead() {
        BitmapUtils.logTrace();
        // Called when no interstitial is ready, so navigation goes ahead without an ad.
        handleBackNavigation();
    }

    @Override
    public void onAdClosed() {
        BitmapUtils.logTrace();
        // Completes the navigation that setStageAndProceed postponed for the ad.
        handleBackNavigation();
    }

    @Override
    public void onAdFailedToLoad() {
        // Only logs; navigation is not triggered here, so a pending stage waits for another
        // callback or a new setStageAndProceed call.
        BitmapUtils.logTrace();
    }

    // Ads are shown unless the app is ad free
    public final boolean shouldShowAds() {
        // Checks FontManager on every call rather than the isAdFree snapshot, so a change is seen
        // at once.
        if (FontManager.getInstance().isAppAdFree) {
            return false;
        }
        return true;
    }

    @Override
    public void showProgressDialog() {
        BitmapUtils.logTrace();

        String message = getString(R.string.ob_font_loading_ad);
        try {
            if (BitmapUtils.isActivityUsable(this)) {
                // The dialog is created once and reused; later calls update the message and show
                // it again if hidden.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this, R.style.obFontPickerProgressDialog);
                    progressDialog.setMessage(message);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    // Not cancelable, so it stays on screen until hideProgressDialog dismisses it.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.setMessage(message);
                    } else {
                        if (!progressDialog.isShowing()) {
                            progressDialog.setMessage(message);
                            progressDialog.show();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests storage permissions from the user.
     * This method checks and requests read permissions for external storage and, for devices running Android 9.0
     * (API level 28) or lower, it also checks and requests write permissions for external storage.
     * The method utilizes the Dexter library to handle permission requests.
     * Steps:
     * 1. Create a list of permissions to request.
     * 2. Add the READ_EXTERNAL_STORAGE permission to the list.
     * 3. If the device is running Android 9.0 or lower, add the WRITE_EXTERNAL_STORAGE permission to the list.
     * 4. Use Dexter to request the permissions and handle the responses.
     * 5. If permissions are granted, hide the grant button and set up the tabs; otherwise, show the grant button.
     * 6. If permissions are permanently denied, show a dialog informing the user.
     */
    public final void requestStoragePermissions() {
        // Runs from onCreate and again from the grant button, so a user who first refused can
        // retry from this screen.
        if (BitmapUtils.isActivityUsable(ObFontMainActivity.this)) {
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT < 29) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // Use Dexter to request permissions
            Dexter.withContext(this)
                    .withPermissions(permissions)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                            BitmapUtils.logTrace();
                            // onDestroy nulls this button, so a result that arrives after
                            // destruction skips the tab setup.
                            if (grantPermissionButton != null) {
                                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                    grantPermissionButton.setVisibility(View.GONE);

                                    ViewPager viewPager = (ViewPager) ObFontMainActivity.this.viewPager;
                                    // A new adapter and new fragments are built on each grant,
                                    // replacing any adapter set by an earlier call.
                                    adapter = new TabsPagerAdapter(getSupportFragmentManager());

                                    // Order matters: handleBackNavigation assumes index 0 holds
                                    // this download fragment.
                                    FontDownloadFragment2 downloadFontFragment = new FontDownloadFragment2();
                                    String tabTitle = getString(R.string.ob_font_download);
                                    adapter.fragments.add(downloadFontFragment);
                                    adapter.fragmentTitles.add(tabTitle);

                                    FreeFontFragment freeFragment = new FreeFontFragment();
                                    tabTitle = getString(R.string.ob_font_free);
                                    adapter.fragments.add(freeFragment);
                                    adapter.fragmentTitles.add(tabTitle);

                                    ShapeConfig proFragment = new ShapeConfig();
                                    tabTitle = getString(R.string.ob_font_paid);
                                    adapter.fragments.add(proFragment);
                                    adapter.fragmentTitles.add(tabTitle);

                                    FontCustomFragment customFragment = new FontCustomFragment();
                                    tabTitle = getString(R.string.ob_font_custom);
                                    adapter.fragments.add(customFragment);
                                    adapter.fragmentTitles.add(tabTitle);

                                    // Setting the adapter makes the TabLayout linked in onCreate
                                    // build one tab per page title.
                                    viewPager.setAdapter(adapter);
                                } else {
                                    grantPermissionButton.setVisibility(View.VISIBLE);
                                }
                            }

                            // check for permanent denial of permission
                            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                // show alert dialog navigating to Settings
                                if (BitmapUtils.isActivityUsable(ObFontMainActivity.this)) {
                                    // The dialog is not cancelable, so the user must choose
                                    // between the settings and cancel listeners below.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ObFontMainActivity.this, R.style.obFontPickerAlertDialog);
                                    builder.setTitle(getString(R.string.ob_font_need_permission));
                                    builder.setMessage(getString(R.string.ob_font_permission_mgs));
                                    builder.setCancelable(false);
                                    builder.setPositiveButton(getString(R.string.ob_font_go_to_setting), new GoToSettingsClickListener(ObFontMainActivity.this));
                                    builder.setNegativeButton(getString(R.string.ob_font_cancel), new CancelClickListener(ObFontMainActivity.this));
                                    builder.setCancelable(false);
                                    builder.show();
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            // Continue the permission request to show the permission dialog
                            permissionToken.continuePermissionRequest();
                        }
                    })
                    .withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError dexterError) {
                            // Errors are ignored
                        }
                    })
                    .onSameThread()
                    .check();
        }
    }
    // class TabsPagerAdapter
    public class TabsPagerAdapter extends FragmentPagerAdapterBase {
        /**
         * fragments and fragmentTitles are parallel lists filled together; getPageTitle indexes
         * titles by a position bounded by fragments.size(), so both must stay the same length.
         */
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> fragmentTitles = new ArrayList<>();

        /**
         * Null until the pager first calls setPrimaryItem; handleBackNavigation checks for null
         * before using it.
         */
        public Fragment currentFragment;

        public TabsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in requestStoragePermissions rather than creating new
            // ones per position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Supplies the tab labels that setupWithViewPager shows.
            return fragmentTitles.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // currentFragment tracks the page on screen.
            if (currentFragment != object) {
                // The pager calls setPrimaryItem as the visible page changes, so this field
                // follows the page on screen; the reference check skips the cast when nothing
                // changed.
                currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }
    // END - class TabsPagerAdapter
}
