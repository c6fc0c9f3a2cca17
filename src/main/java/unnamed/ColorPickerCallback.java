/*
 * Holds the shape-crop activity and a snapshot of its background choice, all in final fields set
 * once in the constructor, so picking colours afterwards cannot change what was recorded.
 */
package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * Ties the on-canvas eyedropper (ColorPickerView) to the shape-crop screen. It keeps the
 * background that was selected when the picker opened (a colour, a gradient or an image), so a
 * long press can show it again while the picker is dragged.
 */
public class ColorPickerCallback implements ColorPickerView.OnColorPickerListener {
    public final ObCShapeMainActivity activity;
    /** Solid colour selected before; 9999 or null means none. */
    public final Integer originalColor;
    /**
     * Stored by reference, so later edits made to the same ColorSource object show through here.
     */
    public final ColorSource originalStyle;
    /** Image background selected before, or empty. */
    public final String originalColorString;

    public ColorPickerCallback(ObCShapeMainActivity activity, Integer originalColor, ColorSource originalStyle, String originalColorString) {
        this.activity = activity;
        this.originalColor = originalColor;
        this.originalStyle = originalStyle;
        this.originalColorString = originalColorString;
    }
}
