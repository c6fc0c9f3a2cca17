/*
 * Outside-touch listener for the color picker that keeps the shape-crop activity passed at
 * construction and adds no methods of its own.
 */
package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

public class ShapeCropCallback implements ColorPickerView.OnOutsideTouchListener {

    public final ObCShapeMainActivity activity;

    public ShapeCropCallback(ObCShapeMainActivity activity) {
        this.activity = activity;
    }
}
