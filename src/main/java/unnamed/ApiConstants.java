package unnamed;

public class ApiConstants {

        // Base URLs
        public static final String baseUrl = BaseUrls.serverUrl;
        public static final String apiUrl = BaseUrls.apiServerUrl;
        public static final String resourceUrl = BaseUrls.resourceServerUrl;

        // Resource URLs with premium manager logic
        public static String resourceBaseUrl = PremiumManager.getInstance().getPrefixUrl().isEmpty() ? "" : PremiumManager.getInstance().getPrefixUrl() + "resource/";
        public static String videoBaseUrl = PremiumManager.getInstance().getPrefixUrl().isEmpty() ? "" : PremiumManager.getInstance().getPrefixUrl() + "video/";
        public static String fontBaseUrl = !PremiumManager.getInstance().getPrefixUrl().isEmpty() ? PremiumManager.getInstance().getPrefixUrl() + "fonts/" : "";

        // Endpoint URLs
        public static final String guestLoginUrl = StringHelper.concat(ApiConstants.baseUrl, "doLoginForGuest");
        public static final String pixabayVideosUrl = StringHelper.concat(ApiConstants.baseUrl, "getVideosFromPixabay");
        /**
         * This holds the same URL as guestLoginUrl.
         */
        public static final String guestLoginAltUrl = StringHelper.concat(ApiConstants.baseUrl, "doLoginForGuest");
        public static final String sampleDataWebpUrl = StringHelper.concat(ApiConstants.baseUrl, "getJsonSampleDataWithLastSyncTime_webp");
        public static final String deletedJsonIdUrl = StringHelper.concat(ApiConstants.baseUrl, "getDeletedJsonId");
        public static final String deletedCatalogIdUrl = StringHelper.concat(ApiConstants.baseUrl, "getDeletedCatalogId");
        public static final String jsonDataUrl = StringHelper.concat(ApiConstants.baseUrl, "getJsonData");
        public static final String catalogBySubCategoryUrl = StringHelper.concat(ApiConstants.baseUrl, "getCatalogBySubCategoryId");
        public static final String bkgVideosByCatalogUrl = StringHelper.concat(ApiConstants.baseUrl, "getBkgVideosByCatalogId");
        public static final String imagesByCatalogUrl = StringHelper.concat(ApiConstants.baseUrl, "getImagesByCatalogId");
        public static final String catalogSyncUrl = StringHelper.concat(ApiConstants.baseUrl, "getCatalogBySubCategoryIdWithLastSyncTime");
        public static final String audioByCatalogUrl = StringHelper.concat(ApiConstants.baseUrl, "getAudioByCatalogId");
        /**
         * This holds the same URL as catalogSyncUrl.
         */
        public static final String catalogSyncAltUrl = StringHelper.concat(ApiConstants.baseUrl, "getCatalogBySubCategoryIdWithLastSyncTime");
        public static final String catalogsByTypeWebpUrl = StringHelper.concat(ApiConstants.baseUrl, "getCatalogsByTypeInWebp");
        public static final String fontsByCatalogUrl = StringHelper.concat(ApiConstants.baseUrl, "getAllFontsByCatalogId");
        public static final String corruptedFontListUrl = StringHelper.concat(ApiConstants.baseUrl, "getCorruptedFontList");
        public static final String contentByCatalogUrl = StringHelper.concat(ApiConstants.baseUrl, "getContentByCatalogId");
        /**
         * This holds the same URL as imagesByCatalogUrl.
         */
        public static final String imagesByCatalogAltUrl = StringHelper.concat(ApiConstants.baseUrl, "getImagesByCatalogId");
        public static final String blogContentByIdUrl = StringHelper.concat(ApiConstants.baseUrl, "getBlogContentByIdForUser");
        public static final String blogListByUserUrl = StringHelper.concat(ApiConstants.baseUrl, "getBlogListByUser");

        // Configuration constants
        public static final Integer timeoutMillis = 60000;
        public static final Integer connectTimeoutMillis = 60000;
        /**
         * Paging starts at page 1 with 10 items per page. These fields are mutable statics, so a
         * change affects every later reader.
         */
        public static int initialPage =1;
        public static int pageSize = 10;
        public static int threadCount = 4;
        public static String tempImagesDir = "tempImages";

}
