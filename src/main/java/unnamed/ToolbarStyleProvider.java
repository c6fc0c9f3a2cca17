/*
 * One static slot shared by the whole process: set overwrites it with any value, null included,
 * and get returns whatever was stored last.
 */
package unnamed;

/**
 * The toolbar style the host app gives the photo picker; null until one is set.
 */
public class ToolbarStyleProvider {

    private static ToolbarStyle style;

    public static ToolbarStyle get() {
        return style;
    }

    public static void set(ToolbarStyle toolbarStyle) {
        style = toolbarStyle;
    }
}
