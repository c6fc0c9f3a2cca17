package unnamed;

/**
 * Editor-wide selection state shared between the editor and its tool panels.
 */
public class BaseGifMaker {
    /** Name of the tool option picked in the open panel; "" when no panel option is active. */
    public static String selectedOption = "";
}
