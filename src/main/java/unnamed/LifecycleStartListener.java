package unnamed;

/**
 * Starts a selection when it is selected; deselection does nothing.
 */
public class LifecycleStartListener implements ColorSelectionListener {
    @Override
    public void onColorSelected(ColorSelection selection) {
        selection.onStart();
    }

    @Override
    public void onColorDeselected(ColorSelection selection) {

    }
}
