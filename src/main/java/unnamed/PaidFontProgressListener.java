/*
 * Turns download byte counts into a percentage for ShapeConfig.updateProgress.
 */
package unnamed;

/**
 * Progress listener of a paid-font file download: turns the bytes read into a percentage of the
 * current file and passes it to the tab, which scales it to the whole catalog.
 */
public class PaidFontProgressListener implements ProgressListener {
    public final ShapeConfig fragment;

    public PaidFontProgressListener(ShapeConfig shapeConfig) {
        this.fragment = shapeConfig;
    }

    @Override
    public void onProgress(DownloadProgress progress) {
        // An unknown total (0 or less) gives no percentage.
        if (progress == null || progress.totalBytes <= 0 || !fragment.isAdded()) {
            return;
        }
        // Multiplying by 100L before dividing keeps the fraction: 512000 of 2048000 bytes gives
        // 51200000 / 2048000 = 25.
        int percent = (int) ((progress.currentBytes * 100L) / progress.totalBytes);
        fragment.updateProgress(percent);
    }
}
