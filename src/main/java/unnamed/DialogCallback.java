package unnamed;

/**
 * Marks the object that a BaseDialogFragment3 reports its button taps to; the dialog casts it to
 * the concrete listener it expects (InfoDialogFragment: UsageRightsListener).
 */
public interface DialogCallback {
}
