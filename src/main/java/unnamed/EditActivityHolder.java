package unnamed;

import com.ui.activity.EditActivity;

/**
 * A scan listener that keeps a reference to its {@link EditActivity}.
 */
public class EditActivityHolder implements MediaScanUtils.ScanListener {
    public final EditActivity activity;

    /**
     * Keeps a strong reference to the activity for as long as this listener is reachable.
     */
    public EditActivityHolder(EditActivity activity) {
        this.activity = activity;
    }
}
