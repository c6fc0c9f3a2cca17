/*
 * Adds nothing to BaseCallback; implementers carry only its contract.
 */
package unnamed;

public interface ExtendedCallback extends BaseCallback {
}
