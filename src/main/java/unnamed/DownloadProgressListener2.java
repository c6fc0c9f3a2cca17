package unnamed;

public class DownloadProgressListener2 implements ProgressListener {
    public final FreeFontFragment fragment;

    public DownloadProgressListener2(FreeFontFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onProgress(DownloadProgress progress) {
        String tag = FreeFontFragment.logTag;
        String message = " PRDownloader onProgress " + progress;
        ActivityUtils.logDebug();
        // Multiplies before dividing in long so small byte counts are not truncated to zero. With
        // 512 of 2048 bytes the result is 25. A totalBytes of 0 reports 0 percent.
        int percent = progress.totalBytes > 0 ? (int) ((progress.currentBytes * 100L) / progress.totalBytes) : 0;
        tag = FreeFontFragment.logTag;
        ActivityUtils.logDebug();
        fragment.updateProgress(percent);

    }
}
