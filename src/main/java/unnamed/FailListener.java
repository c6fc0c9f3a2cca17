package unnamed;

/**
 * Cancel listener of a paid-font file download: a cancelled file never completes, so it is
 * reported as a failed file and the counters of the catalog download still add up.
 */
public class FailListener implements OnCancelListener {
    public final ShapeConfig fragment;

    public FailListener(ShapeConfig shapeConfig) {
        this.fragment = shapeConfig;
    }

    @Override
    public void onCancel() {
        if (fragment.isAdded()) {
            fragment.onFontFileReady(false);
        }
    }
}
