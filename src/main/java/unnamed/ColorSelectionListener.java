package unnamed;

/**
 * Callback for a color being chosen or cleared.
 */
public interface ColorSelectionListener {
    void onColorSelected(ColorSelection color);

    void onColorDeselected(ColorSelection color);
}
