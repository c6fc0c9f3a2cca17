package unnamed;

/**
 * Base of the colour pickers (DefaultColorPicker). Nothing in the first commit names a member of it.
 */
public class ColorPicker {
}
