package unnamed;

/**
 * Marks the object that ShapeImageAdapter hands a chosen shape to; the adapter reads the shape
 * list screen from it (see ShapeListSelectHandler).
 */
public interface ShapeSelectListener {
}
