/*
 * Shape choice handler for the shape list. It only keeps the ObCShapeListActivity for
 * ShapeImageAdapter to read.
 */
package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

/**
 * Shape choice handler of ObCShapeListActivity: ShapeImageAdapter opens the crop editor for the
 * chosen shape from this activity, which receives the result (request code 1001).
 */
public class ShapeListSelectHandler implements ShapeSelectListener {

    /**
     * The activity that starts the crop editor for a result.
     */
    public final ObCShapeListActivity activity;

    public ShapeListSelectHandler(ObCShapeListActivity activity) {
        this.activity = activity;
    }
}
