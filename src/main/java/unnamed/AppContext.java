/*
 * Holds process-wide static state: a weakly referenced context read through getContext, a separate
 * strong context used for connectivity checks, and the download setup. initContext must run before
 * getContext, and setAppContext before isNetworkConnected, because each reader uses only the field
 * its own setter fills. initDownloader fills the shared ConfigHolder and then obtains the
 * DownloadManager2 instance, whose downloads map getStatus reads by id.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.lang.ref.WeakReference;

public class AppContext {

    /**
     * Filled only by setAppContext and dereferenced by isNetworkConnected, so that check needs
     * setAppContext to have run first.
     */
    public static Context appContext;

    public static WeakReference < Context > contextRef;

    /**
     * Returns the application context of the weakly held context rather than the held context
     * itself, and throws if initContext was never called.
     */
    public static Context getContext() {
        if ( contextRef == null ) {
            throw new IllegalArgumentException( "Initialize BaseUtils with invoke init()" );
        }
        return contextRef.get()
                .getApplicationContext();
    }

    public static void initContext( Context context ) {
        contextRef = new WeakReference < Context > ( context );
    }

    /**
     * Sets both timeouts to 20000 and the user agent to "PRDownloader" on the shared ConfigHolder
     * before the download manager is created, so these values must be in place first. The
     * parameter is unused.
     */
    public static void initDownloader( Context mContext ) {
        DownloadConnection dc = new DownloadConnection();
        ConfigHolder config = ConfigHolder.instance;
        config.readTimeout = 20000;
        config.connectTimeout = 20000;
        config.userAgent = "PRDownloader";
        config.httpClient = dc;
        config.downloadStore = new DefaultDiskCache();
        DownloadManager2.getInstance();
    }

    /**
     * An id with no entry in the manager's downloads map gives UNKNOWN instead of null.
     */
    public static DownloadStatus getStatus( int id ) {
        DownloadRequest req = DownloadManager2.getInstance()
                .downloads
                .get( ( id ) );
        return req != null ? req.status : DownloadStatus.UNKNOWN;
    }

    public static void setAppContext( Context appContext ) {
        AppContext.appContext = appContext;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) appContext.getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so that case also reports
        // false.
        if ( ( info != null ) && info.isConnected() ) {
            Log.d( "Connectivity", " internet connection available..." );
            return true;
        } else {
            Log.d( "Connectivity", "no internet connection" );
            return false;
        }
    }

}
