/*
 * Enumerates three layer types, automatic, hardware and software, and attaches no behavior to
 * them.
 */
package unnamed;

public enum LayerType {
    AUTOMATIC,
    HARDWARE,
    SOFTWARE
}
