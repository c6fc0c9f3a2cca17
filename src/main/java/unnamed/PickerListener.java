package unnamed;

/**
 * Marker interface that only extends Animatable.
 */
public interface PickerListener extends Animatable {
}
