/*
 * Application start-up: loads the server_config native library, copies the endpoint strings
 * returned by its native methods into BaseUrls, and derives storage folder names from the app
 * name. It then initialises the shared singletons: database, premium state, analytics, Firebase,
 * ads, billing, remote config, fonts, shape crop, audio picker settings and the player. onCreate
 * calls initConsent after PremiumManager.init because initConsent reads the ad-free purchase
 * state. The static folder fields hold "All" until onCreate overwrites them, so any code that
 * reads them earlier gets that default.
 */
package com.ui;

import android.content.Context;

import com.gifmaker.videobanner.animated.R;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.ArrayList;

import unnamed.AnalyticsConfig;
import unnamed.AppConfig;
import unnamed.AppContext;
import unnamed.AppState;
import unnamed.BaseApplication;
import unnamed.BaseUrls;
import unnamed.BillingManager;
import androidx.core.content.ContextCompat;
import unnamed.DatabaseHelper;
import unnamed.ExportCallback2;
import unnamed.FontManager;
import unnamed.PremiumManager;
import unnamed.PlayerManager;
import unnamed.RateUsSessionManager;
import unnamed.RemoteConfigManager;
import unnamed.ShapeCropManager;
import unnamed.AdManager2;
import unnamed.ApiConstants;
import unnamed.StickerCatalogSync;
import unnamed.StringUtils;

public class BusinessCardApplication extends BaseApplication {


    /**
     * Premium state as a snapshot taken from PremiumManager during onCreate.
     */
    public boolean premiumEnabled;
    public StickerCatalogSync adHelper;

    public static String appName = "All";
    public static String folderPrefix = "AllImages";
    /**
     * Application context stored during onCreate; it is null until onCreate has run.
     */
    public static Context appContext;
    public static boolean initialized = false;

    public static String templatesFolder = "All";
    public static String bgVideoFolder = "All";
    public static String bgVideoCropFolder = "All";
    public static String bgVideoFilterFolder = "All";
    public static String bgVideoReverseFolder = "All";
    public static String bgVideoTrimFolder = "All";
    public static String saveTemplatesFolder = "All";
    public static String imageEraserFolder = "All";
    public static String tempFolder = "All";
    public static String imageUCropFolder = "All";
    public static String exportedFileFolder = "All";
    // Other names of the folders above, as callers elsewhere spell them; onCreate sets them together.
    public static String FOLDER_NAME, appFolderName, DOWNLOAD_FOLDER, CROP_FOLDER, cropFolder, cropVideoFolder, videoFolderName, audioListFolderName, tempFolderName, saveImageName, imagePrefix, b;
    // Whether a background screen is in front (set by the background fragments in onResume/onPause).
    public static boolean isForeground, foregroundFlag;

    static {
        // Runs when the class is loaded, before any native getter below can be called. If the
        // library cannot be loaded, the UnsatisfiedLinkError propagates out of class
        // initialisation.
        System.loadLibrary("server_config");
    }

    /**
     * Native getters implemented in the server_config library. Each returns one endpoint or bucket
     * string, which onCreate copies into BaseUrls.
     */
    public native String getServiceName();
    public native String getBaseUrl();
    public native String getBucketName();
    public native String getImageBucketName();
    public native String getVideoBucketName();
    public native String getAdvBaseUrl();
    public native String getTutorialVideoUrl();
    public native String getFontBucketUrl();

    @Override
    public void onCreate() {
        super.onCreate();

        // The context is registered with AppContext before any other start-up step.
        AppContext.initContext(this);

        String serviceName = getServiceName();
        String baseUrl = getBaseUrl();
        String bucketName = getBucketName();
        String imageBucketName = getImageBucketName();
        String videoBucketName = getVideoBucketName();
        String advBaseUrl = getAdvBaseUrl();
        String tutorialVideoUrl = getTutorialVideoUrl();
        String fontBucketUrl = getFontBucketUrl();

        BaseUrls.serviceName = serviceName;
        // The full, server and API base URLs all receive the same string, built by
        // StringUtils.concat from the service name and the base URL.
        BaseUrls.fullBaseUrl = BaseUrls.serverUrl = BaseUrls.apiServerUrl = StringUtils.concat(new StringBuilder(), BaseUrls.serviceName, baseUrl);
        BaseUrls.bucketName = BaseUrls.resourceServerUrl = bucketName;
        BaseUrls.imageBucketName = imageBucketName;
        BaseUrls.videoBucketName = videoBucketName;
        BaseUrls.advBaseUrl = advBaseUrl;
        BaseUrls.tutorialVideoUrl = tutorialVideoUrl;
        BaseUrls.fontBucketUrl = fontBucketUrl;

        // Whitespace is stripped so the name can prefix file names. For example, an app name of
        // "My App" becomes "MyApp", and folderPrefix becomes "MyApp_".
        appName = getString(R.string.app_name).replaceAll("\\s+", "");
        b = appName;
        folderPrefix = imagePrefix = appName + "_";

        String foldPrefix = File.separator;
        // Each chained assignment gives a folder field and its aliases the same string. For
        // example, bgVideoCropFolder, CROP_FOLDER, cropFolder and cropVideoFolder all become
        // "bg_video_crop".
        templatesFolder = FOLDER_NAME = "app_templates";

        bgVideoFolder = DOWNLOAD_FOLDER = "bg_video";
        bgVideoCropFolder = CROP_FOLDER = cropFolder = cropVideoFolder = "bg_video_crop";
        bgVideoFilterFolder = "bg_video_filter";
        bgVideoReverseFolder = videoFolderName = "bg_video_reverse";
        bgVideoTrimFolder = appFolderName = "bg_video_trim";

        exportedFileFolder = "exported_file";
        saveTemplatesFolder = "save_templates";

        imageEraserFolder = saveImageName = "image_eraser";
        imageUCropFolder = "image_u_crop";
        tempFolder = tempFolderName = audioListFolderName = "temp";


        appContext = getApplicationContext();

        String bgCatId = getString(R.string.bg_sub_cat_id);
        // Integer.parseInt throws NumberFormatException when a category id resource is not a plain
        // integer, which stops onCreate at that point.
        int bgCategory = Integer.parseInt(bgCatId);

        String sgCatId = getString(R.string.sticker_sub_cat_id);
        int stickerCategory = Integer.parseInt(sgCatId);

        String fgCatId = getString(R.string.frame_sub_cat_id);
        int frameCategory = Integer.parseInt(fgCatId);


        // DatabaseHelper receives the application context through init before getInstance is
        // called.
        DatabaseHelper.init(getApplicationContext());

        DatabaseHelper.getInstance();

        PremiumManager.getInstance().init(getApplicationContext());
        AppContext.setAppContext(appContext);
        AppContext.initDownloader(appContext);

        AnalyticsConfig.setEnabled(true);
        FirebaseApp.initializeApp(this);

        // Ad setup reads PremiumManager.isPurchasedAdFree, so this call comes after
        // PremiumManager.init above.
        initConsent();

        BillingManager.getInstance().initStrings(getApplicationContext());
        // The premium state read here is stored in premiumEnabled and also passed to
        // setOpenNotification.
        premiumEnabled = PremiumManager.getInstance().isPremium();
        PremiumManager.getInstance().setOpenNotification(premiumEnabled);


        RemoteConfigManager.getInstance().initRemoteConfig();

        new ArrayList<>();
        getContentResolver();

        new ExportCallback2(this);

        String advCatId = getString(R.string.adv_cat_id);
        int advCategory = Integer.parseInt(advCatId);

        // The catalog helper is kept in adHelper. Its categories are loaded from assets before
        // dispatchStep(1) is called.
        adHelper = new StickerCatalogSync(this);
        adHelper.loadCategoriesFromAsset();
        adHelper.dispatchStep(1);

        FontManager.getInstance().init(this);
        // FontManager is initialised first and then configured through the same singleton. The
        // endpoints come from ApiConstants and the limit from the font_sub_cat_id resource, and
        // reloadDeletedFonts is called after every setter.
        FontManager fontManager = FontManager.getInstance();
        fontManager.setFontDir(getFilesDir().getAbsolutePath());
        fontManager.setFontListUrl(ApiConstants.guestLoginUrl);
        fontManager.setAppKey(ApiConstants.catalogUrl);
        fontManager.setFontSyncUrl(ApiConstants.contentListUrl);
        fontManager.setDeletedFontSyncUrl(ApiConstants.backupCatalogUrl);
        fontManager.setLimit(Integer.parseInt(getString(R.string.font_sub_cat_id)));
        fontManager.setIgnoreCache(false);
        fontManager.setCacheEnabled(true);
        fontManager.setMaxRetries(-1);
        fontManager.setRetryCount(R.drawable.ic_back_white);
        fontManager.setAccessToken(PremiumManager.getInstance().getSessionToken());
        fontManager.setPageIndex(R.string.font);
        fontManager.reloadDeletedFonts();

        ShapeCropManager.getInstance().init(this);
        // Shape crop settings follow the same pattern: init first, then setters that take
        // ApiConstants URLs and two category ids parsed from string resources.
        ShapeCropManager shapeCropManager = ShapeCropManager.getInstance();
        shapeCropManager.setFileName(ApiConstants.guestLoginUrl);
        shapeCropManager.setSubtitle(ApiConstants.shapeCatalogUrl);
        shapeCropManager.setOutputName(ApiConstants.shapeContentListUrl);
        shapeCropManager.setMaxCount(Integer.parseInt(getString(R.string.cshape_shape_sub_cat_id)));
        shapeCropManager.setMinCount(Integer.parseInt(getString(R.string.cshape_pattern_cat_id)));
        shapeCropManager.setEnabled(true);

        AppState.getInstance().init(getApplicationContext());
        RateUsSessionManager.getInstance().init(getApplicationContext());


        ArrayList<String> list = new ArrayList<>();
        list.add("E5699AB6450A47DBEA2CEDD742A4DE5B");
        list.add("794FFAE8B0FDCE37B11FA39A2DFB8958");
        list.add("3EC79687DCC37A3826EEE3589F4EEF8B");
        list.add("D8616E5D824954B887665318AE63EE45");
        list.add("22297599F132CC5EF4CB35A2F413A860");
        list.add("F031B6D5D1A318174AB97F36A139DEE7");


        AppConfig.getInstance().init(getApplicationContext());
        // Audio picker settings: toolbar colour, icon and title resources, catalog and audio URLs,
        // an empty search query, and the music and sound category ids parsed from string
        // resources.
        AppConfig appConfig = AppConfig.getInstance();
        appConfig.setToolbarTitleColor(ContextCompat.getColor(getApplicationContext(), R.color.obaudiopicker_color_toolbar_title));
        appConfig.setNavigationIcon(R.drawable.ic_back_white);
        appConfig.setToolbarTitle(R.string.obaudiopicker_toolbar_title);
        appConfig.setCatalogSyncUrl(ApiConstants.audioLowQtyUrl);
        appConfig.setAudioUrl(ApiConstants.audioUrl);
        appConfig.setSearchQuery("");
        appConfig.setMusicCategoryId(Integer.parseInt(getString(R.string.music_sub_cat_id)));
        appConfig.setSoundCategoryId(Integer.parseInt(getString(R.string.sound_sub_cat_id)));

        // PlayerManager receives the context before reinitializePlayer is called.
        PlayerManager.getInstance().setContext(this);
        PlayerManager.getInstance().reinitializePlayer();

    }


    /**
     * Sets up AdManager2. It initialises the singleton, applies the consent, test device, test ad
     * and ad-free settings, and creates the banner, interstitial, rewarded and native handlers
     * last, after every setting has been applied.
     */
    public void initConsent() {

        ArrayList<String> testDeviceList = new ArrayList<>();

        testDeviceList.add("E5699AB6450A47DBEA2CEDD742A4DE5B");
        testDeviceList.add("794FFAE8B0FDCE37B11FA39A2DFB8958");
        testDeviceList.add("3EC79687DCC37A3826EEE3589F4EEF8B");
        testDeviceList.add("D8616E5D824954B887665318AE63EE45");
        testDeviceList.add("22297599F132CC5EF4CB35A2F413A860");
        testDeviceList.add("F031B6D5D1A318174AB97F36A139DEE7");
        testDeviceList.add("3D178F9AA25301CB71057E5B747A6F9F");

        AdManager2.getInstance().initialize(getApplicationContext());
        AdManager2 adManager = AdManager2.getInstance();
        adManager.initInHouseAdLibrary(R.color.textColor, R.font.cooper_black);
        String lineMenuUrl = ApiConstants.lineMenuUrl;
        adManager.setForceEnableConsentForm(false);
        adManager.setConsentTestId("E5699AB6450A47DBEA2CEDD742A4DE5B");

        adManager.setPrivacyPolicyLink(this.getString(R.string.privacy_policy_link));
        adManager.setTestDeviceList(testDeviceList);
        adManager.setTestAdEnable(false);
        // The ad-free flag comes from PremiumManager, which onCreate initialises before calling
        // this method.
        adManager.setPurchaseAdFree(PremiumManager.getInstance().isPurchasedAdFree());
        adManager.setRequireConsent(false);


        adManager.initBannerAdHandler();
        adManager.initInterstitialHandler(AdManager2.InterstitialPlacement.FOUR);
        adManager.initRewardedHandler();
        adManager.initNativeHandler();
    }


}
