package unnamed;

/**
 * Process-wide configuration singleton; caches are created lazily with double-checked locking.
 */
public class ConfigHolder {
    public static final ConfigHolder instance = new ConfigHolder();
    //config (downloader)
    public String userAgent;
    public int readTimeout;
    public int connectTimeout;
    public DownloadConnector httpClient;
    public DiskCache downloadStore;

    /**
     * Creates a DefaultDiskCache on first use if none was assigned.
     */
    public DiskCache getDownloadStore() {
        if(downloadStore == null){
            synchronized (ConfigHolder.class) {
                if (downloadStore == null) {
                    downloadStore = new DefaultDiskCache(); //默认配置
                }
            }
        }
        return downloadStore;
    }

    public DownloadConnector getHttpClient() {
        if(httpClient == null){
            synchronized (ConfigHolder.class) {
                if (httpClient == null) {
                    httpClient = new DownloadConnection(); //默认配置
                }
            }
        }
        // Returns an unopened clone of the stored connector, so concurrent downloads never share
        // one live connection.
        return (DownloadConnector) httpClient.clone();
    }
}
