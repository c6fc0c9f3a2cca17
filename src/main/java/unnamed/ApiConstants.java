/*
 * Builds, once when the class loads, every server address and request setting the app reads. Base
 * addresses come from BaseUrls. Endpoint addresses join the base address and an endpoint name with
 * StringUtils.concat. The resource, video and font prefixes come from PremiumManager. Static
 * fields initialise in source order, so each alias further down copies a value that is already
 * set. Many aliases share one value; for example, six different names hold the guest login
 * address.
 */
package unnamed;

public class ApiConstants {

        // Base URLs
        public static final String baseUrl = BaseUrls.serverUrl;
        public static final String apiUrl = BaseUrls.apiServerUrl;
        public static final String resourceUrl = BaseUrls.resourceServerUrl;

        // Resource URLs with premium manager logic
        public static String resourceBaseUrl = PremiumManager.getInstance().getPrefixUrl().isEmpty() ? "" : PremiumManager.getInstance().getPrefixUrl() + "resource/";
        public static String videoBaseUrl = PremiumManager.getInstance().getPrefixUrl().isEmpty() ? "" : PremiumManager.getInstance().getPrefixUrl() + "video/";
        /**
         * Same rule as the two lines above with the test written the other way round: an empty
         * prefix gives "", otherwise the prefix plus "fonts/".
         */
        public static String fontBaseUrl = !PremiumManager.getInstance().getPrefixUrl().isEmpty() ? PremiumManager.getInstance().getPrefixUrl() + "fonts/" : "";

        // Endpoint URLs
        public static final String guestLoginUrl = StringUtils.concat(ApiConstants.baseUrl, "doLoginForGuest");
        public static final String pixabayVideosUrl = StringUtils.concat(ApiConstants.baseUrl, "getVideosFromPixabay");
        public static final String guestLoginAltUrl = StringUtils.concat(ApiConstants.baseUrl, "doLoginForGuest");
        public static final String sampleDataWebpUrl = StringUtils.concat(ApiConstants.baseUrl, "getJsonSampleDataWithLastSyncTime_webp");
        public static final String deletedJsonIdUrl = StringUtils.concat(ApiConstants.baseUrl, "getDeletedJsonId");
        public static final String deletedCatalogIdUrl = StringUtils.concat(ApiConstants.baseUrl, "getDeletedCatalogId");
        public static final String jsonDataUrl = StringUtils.concat(ApiConstants.baseUrl, "getJsonData");
        public static final String catalogBySubCategoryUrl = StringUtils.concat(ApiConstants.baseUrl, "getCatalogBySubCategoryId");
        public static final String bkgVideosByCatalogUrl = StringUtils.concat(ApiConstants.baseUrl, "getBkgVideosByCatalogId");
        public static final String imagesByCatalogUrl = StringUtils.concat(ApiConstants.baseUrl, "getImagesByCatalogId");
        public static final String catalogSyncUrl = StringUtils.concat(ApiConstants.baseUrl, "getCatalogBySubCategoryIdWithLastSyncTime");
        public static final String audioByCatalogUrl = StringUtils.concat(ApiConstants.baseUrl, "getAudioByCatalogId");
        public static final String catalogSyncAltUrl = StringUtils.concat(ApiConstants.baseUrl, "getCatalogBySubCategoryIdWithLastSyncTime");
        public static final String catalogsByTypeWebpUrl = StringUtils.concat(ApiConstants.baseUrl, "getCatalogsByTypeInWebp");
        public static final String fontsByCatalogUrl = StringUtils.concat(ApiConstants.baseUrl, "getAllFontsByCatalogId");
        public static final String corruptedFontListUrl = StringUtils.concat(ApiConstants.baseUrl, "getCorruptedFontList");
        public static final String contentByCatalogUrl = StringUtils.concat(ApiConstants.baseUrl, "getContentByCatalogId");
        public static final String imagesByCatalogAltUrl = StringUtils.concat(ApiConstants.baseUrl, "getImagesByCatalogId");
        public static final String blogContentByIdUrl = StringUtils.concat(ApiConstants.baseUrl, "getBlogContentByIdForUser");
        public static final String blogListByUserUrl = StringUtils.concat(ApiConstants.baseUrl, "getBlogListByUser");

        // Configuration constants
        public static final Integer timeoutMillis = 60000;
        public static final Integer connectTimeoutMillis = 60000;
        /**
         * Paging and thread settings are plain mutable statics, so a change made by any caller is
         * seen by every later reader in the process.
         */
        public static int initialPage =1;
        public static int pageSize = 10;
        public static int threadCount = 4;
        /**
         * A bare directory name, with no parent path.
         */
        public static String tempImagesDir = "tempImages";

        // Other names of the values above, as callers elsewhere spell them.
        public static final String BASE_URL = ApiConstants.baseUrl;
        public static final String SECONDARY_URL = ApiConstants.apiUrl;
        public static final String GUEST_LOGIN_URL = ApiConstants.guestLoginUrl;
        /**
         * SESSION_URL, SESSION_TOKEN_URL, sessionUrl, sessionTokenUrl, appListUrl and APP_LIST_URL
         * all resolve to the guest login address, not to separate endpoints.
         */
        public static final String SESSION_URL = ApiConstants.guestLoginUrl;
        public static final String SESSION_TOKEN_URL = ApiConstants.guestLoginUrl;
        public static final String sessionUrl = ApiConstants.guestLoginUrl;
        public static final String sessionTokenUrl = ApiConstants.guestLoginUrl;
        public static final String appListUrl = ApiConstants.guestLoginUrl;
        public static final String APP_LIST_URL = ApiConstants.guestLoginUrl;
        /**
         * catalogUrl, CATALOG_LIST_URL and shapeContentListUrl resolve to the plain
         * catalog-by-subcategory endpoint, while audioLowQtyUrl and categoryListUrl resolve to the
         * catalog sync endpoint.
         */
        public static final String catalogUrl = ApiConstants.catalogBySubCategoryUrl;
        public static final String CATALOG_LIST_URL = ApiConstants.catalogBySubCategoryUrl;
        public static final String audioLowQtyUrl = ApiConstants.catalogSyncUrl;
        public static final String shapeContentListUrl = ApiConstants.catalogBySubCategoryUrl;
        public static final String categoryListUrl = ApiConstants.catalogSyncUrl;
        public static final String audioUrl = ApiConstants.audioByCatalogUrl;
        /**
         * CATALOG_URL is the webp sample-data endpoint, and contentListUrl and backupCatalogUrl on
         * the next lines copy the two font endpoints; go by the endpoint each alias copies, not by
         * its name.
         */
        public static final String CATALOG_URL = ApiConstants.sampleDataWebpUrl;
        public static final String contentListUrl = ApiConstants.fontsByCatalogUrl;
        public static final String backupCatalogUrl = ApiConstants.corruptedFontListUrl;
        public static final String shapeCatalogUrl = ApiConstants.contentByCatalogUrl;
        public static final String designListUrl = ApiConstants.contentByCatalogUrl;
        public static final String imageListUrl = ApiConstants.imagesByCatalogUrl;
        public static final String stickerListUrl = ApiConstants.imagesByCatalogUrl;
        public static final String cardDetailsUrl = ApiConstants.jsonDataUrl;
        public static final String cardDetailsApiName = ApiConstants.jsonDataUrl;
        public static final String GET_TOOLS_URL = ApiConstants.blogListByUserUrl;
        /** Base of the in-house ads server. */
        public static final String lineMenuUrl = BaseUrls.advBaseUrl;
        /**
         * Three names for the image bucket value; the video bucket has one.
         */
        public static final String imageBaseUrl = BaseUrls.imageBucketName;
        public static final String BASE_URL_IMAGE = BaseUrls.imageBucketName;
        public static final String sampleImageBaseUrl = BaseUrls.imageBucketName;
        public static final String BASE_URL_VIDEO = BaseUrls.videoBucketName;
        /**
         * TIMEOUT_MS keeps the boxed type; the six int names after it, retryCount and maxRetries
         * included, each hold the same 60000 unboxed.
         */
        public static final Integer TIMEOUT_MS = ApiConstants.timeoutMillis;
        public static final int timeoutMs = ApiConstants.timeoutMillis;
        public static final int requestTimeout = ApiConstants.timeoutMillis;
        public static final int TIMEOUT = ApiConstants.timeoutMillis;
        public static final int RETRY_TIMEOUT_MS = ApiConstants.timeoutMillis;
        public static final int retryCount = ApiConstants.timeoutMillis;
        public static final int maxRetries = ApiConstants.timeoutMillis;

        // Card orientation: 1 = portrait (width <= height), 0 = landscape.
        public static final int ORIENTATION_PORTRAIT = 1;
        public static final int PORTRAIT_ORIENTATION = ORIENTATION_PORTRAIT;
        public static final int DEFAULT_ORIENTATION = ORIENTATION_PORTRAIT;
        // The editor's image picker: pick images (type 1), several at once (mode 2).
        public static final int PICKER_TYPE = 1;
        public static final int PICKER_MODE = 2;
        /** Cache sub-folder of the video trimmer's frame thumbnails. */
        public static final String FRAMES_FOLDER = "frames";
        // Editor type of the video card editor (EditorFragment.editorType); only this type forwards
        // onResume to its preview fragment.
        public static final int C = 1;
        /** Log tag of the editor's native ad. */
        public static final String NATIVE_AD_TAG = "NativeAd";

}
