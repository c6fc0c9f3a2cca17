/*
 * Static mutable fields, each an empty string until startup assigns it, so a read before then gets
 * "" rather than null. Nothing here keeps related fields in step; whatever sets one of them must
 * also set the fields that go with it.
 */
package unnamed;

/**
 * Server endpoints and bucket names. BusinessCardApplication.onCreate fills them from the native
 * server_config library before anything reads ApiConstants.
 */
public class BaseUrls {
    public static String serviceName = "";
    /** Service name plus the API path: the base of every backend call. */
    public static String fullBaseUrl = "";
    public static String bucketName = "";
    public static String imageBucketName = "";
    public static String videoBucketName = "";
    public static String advBaseUrl = "";
    public static String tutorialVideoUrl = "";
    public static String fontBucketUrl = "";

    // The names ApiConstants reads, set together with the values above.
    public static String serverUrl = "";
    public static String apiServerUrl = "";
    public static String resourceServerUrl = "";
}
