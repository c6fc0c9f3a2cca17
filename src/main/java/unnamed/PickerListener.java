package unnamed;

/**
 * Told by AudioPicker when choosing or reading audio from another app fails.
 */
public interface PickerListener {
    void onPickError(String error);
}
