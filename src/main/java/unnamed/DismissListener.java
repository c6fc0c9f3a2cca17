/*
 * Single-method callback that a tooltip invokes when it closes.
 */
package unnamed;

/**
 * Told when a tooltip (TooltipManager) is closed.
 */
public interface DismissListener {
    void onDismiss();
}
