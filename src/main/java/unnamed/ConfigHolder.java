package unnamed;

/**
 * Process-wide configuration singleton; caches are created lazily with double-checked locking.
 */
public class ConfigHolder {
    public static final ConfigHolder instance = new ConfigHolder();
    //config (downloader: path = user agent, maxWidth = read timeout, maxHeight = connect timeout,
    // memoryCache = HTTP client, diskCache = store of resumable downloads)
    public String path;
    public int maxWidth;
    public int maxHeight;
    public DownloadConnector memoryCache;
    public DiskCache diskCache;

    /**
     * Creates a DefaultDiskCache on first use if none was assigned.
     */
    public DiskCache getDiskCache() {
        if(diskCache == null){
            synchronized (ConfigHolder.class) {
                if (diskCache == null) {
                    diskCache = new DefaultDiskCache(); //默认配置
                }
            }
        }
        return diskCache;
    }

    public DownloadConnector getMemoryCache() {
        if(memoryCache == null){
            synchronized (ConfigHolder.class) {
                if (memoryCache == null) {
                    memoryCache = new DownloadConnection(); //默认配置
                }
            }
        }
        // Returns an unopened clone of the stored connector, so concurrent downloads never share
        // one live connection.
        return (DownloadConnector) memoryCache.clone();
    }
}
