/*
 * Static shortcuts the music screens call: two network checks that both read AppContext's
 * connection state, and a status lookup that goes through the shared DownloadManager2 instance.
 */
package unnamed;

/**
 * Network state and download status lookups of the music screens.
 */
public class ConnectionUtils {

    /** Whether the app has a connected network (needs AppContext.setAppContext first). */
    public static boolean isNetworkAvailable() {
        return AppContext.isNetworkConnected();
    }

    /**
     * Same answer as isNetworkAvailable; both read AppContext, so the two can never disagree.
     */
    public static boolean isOnline() {
        return AppContext.isNetworkConnected();
    }

    /** State of the download started under this id; UNKNOWN when there is none. */
    public static DownloadStatus getDownloadStatus(int downloadId) {
        return DownloadManager2.getInstance().getStatus(downloadId);
    }
}
