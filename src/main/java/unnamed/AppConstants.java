/*
 * Static mutable fields serve as a mailbox between an editor and its tool fragments. Nothing here
 * resets them, so each value keeps what was last written until the next write, even across editor
 * sessions. Upper-case fields belong to text stickers and lower-case ones to image stickers, as
 * two separate sets.
 */
package unnamed;

import android.graphics.Color;

/**
 * Values shared between an editor and its tool fragments. The text editor (TextEditorFragment)
 * writes the selected text sticker's values here before it opens its tools, and the tools read
 * them to set up their controls and write back what the user picks.
 */
public class AppConstants {

    // ---- selected text sticker (TextEditorFragment and its tools) ----
    /** Shadow distance. */
    public static float EDIT = 0.0f;
    /** Font path of the sticker, "" when it has none; the font list highlights this font. */
    public static String FONT = "";
    /** Text colour. */
    public static int COLOR = Color.WHITE;
    /** Opacity, 0..100. */
    public static float OPACITY = 100.0f;
    public static float LETTER_SPACING = 0.0f;
    public static float LINE_SPACING = 0.0f;
    /** Rotation angle; 360 means not rotated. */
    public static float ANGLE = 360.0f;
    /** Size (zoom) slider position; it always starts at 15. */
    public static float ZOOM = 15.0f;
    public static boolean UNDERLINE = false;

    // ---- selected image sticker (StickerEditorFragment and its tools) ----
    public static int textColor = Color.WHITE;
    /**
     * Mirrors OPACITY for image stickers; writing one set leaves the other unchanged.
     */
    public static float opacity = 100.0f;
    /**
     * Starts at 360, like ANGLE.
     */
    public static float rotation = 360.0f;
    /**
     * Starts at 15, like ZOOM, so both sliders begin at the same position.
     */
    public static float zoom = 15.0f;
    /** Image path of the sticker being cropped or edited. */
    public static String stickerPath = "";

    // ---- font list selection (FontFragment, FontVariantAdapter, FontLoader) ----
    /** Family (row) of the highlighted font, -1 when none. */
    public static int selectedGroupIndex = -1;
    /** Variant inside that family, -1 when none. */
    public static int selectedFontIndex = -1;
    /** Font name last applied by the editor. */
    public static String currentFontName = "";

    // ---- colours ----
    /** Colour the colour tools select when nothing else is chosen. */
    public static final int DEFAULT_COLOR = Color.WHITE;
    /** Last value given to the editor's colour/opacity callback. */
    public static int selectedValue = 0;
    /** Swatches offered by the colour picker dialog. */
    public static final int[] PRESET_COLORS = new int[]{
            Color.WHITE, Color.BLACK, Color.parseColor("#F44336"), Color.parseColor("#E91E63"),
            Color.parseColor("#9C27B0"), Color.parseColor("#3F51B5"), Color.parseColor("#2196F3"),
            Color.parseColor("#00BCD4"), Color.parseColor("#4CAF50"), Color.parseColor("#FFEB3B"),
            Color.parseColor("#FF9800"), Color.parseColor("#795548"), Color.parseColor("#9E9E9E")
    };
}
