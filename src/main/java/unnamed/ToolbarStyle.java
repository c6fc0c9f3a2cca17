/*
 * Plain value holder for the picker toolbar's two settings, handed around through
 * ToolbarStyleProvider; both fields stay public and mutable.
 */
package unnamed;

/**
 * Colours of the photo picker's toolbar: title colour and navigation icon (0 keeps the layout's).
 */
public class ToolbarStyle {
    public int textColor;
    public int iconRes;

    public ToolbarStyle(int textColor, int iconRes) {
        this.textColor = textColor;
        this.iconRes = iconRes;
    }
}
