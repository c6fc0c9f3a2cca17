/*
 * Only adds dialogListener, which stays null until a caller assigns it; subclasses read it.
 */
package unnamed;

/**
 * A BaseDialogFragment whose button taps are handed to a DialogCallback (the stock video info
 * dialog and its UsageRightsListener).
 */
public abstract class BaseDialogFragment3 extends BaseDialogFragment {
    public DialogCallback dialogListener;
}
