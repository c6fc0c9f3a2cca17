/*
 * Static fields, so every tab and dialog reads and writes the same choice for as long as the
 * process lives.
 */
package unnamed;

/**
 * The background chosen in the shape-crop screen, shared by its background tabs and dialogs. At
 * most one of the three is in use; selectedColor 9999 means "no background".
 */
public class GradientSelection {
    public static Integer selectedColor = null;
    public static ColorSource selectedGradient = null;
    public static String selectedImage = "";
}
