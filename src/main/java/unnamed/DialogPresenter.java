package unnamed;

/**
 * Type of BaseDialogFragment.presenter: something that drives a dialog fragment from outside.
 * No caller reads it yet, so it declares no members.
 */
public interface DialogPresenter {
}
