package unnamed;

/**
 * A value that a page-indicator animation hands to its listener (SizeHolder: the dot's size).
 */
public interface SizeSpec {
}
