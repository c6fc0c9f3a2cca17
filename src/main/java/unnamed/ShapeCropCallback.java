package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * Listener that keeps the shape-crop activity it was built for.
 */
public class ShapeCropCallback implements ShapeCropComponent.Listener {

    public final ObCShapeMainActivity activity;

    public ShapeCropCallback(ObCShapeMainActivity activity) {
        this.activity = activity;
    }
}
