package unnamed;

import android.content.DialogInterface;

/**
 * Receives button events from a dialog.
 */
public interface ConfirmDialogListener extends SaveDialogListener {

    /**
     * which is a DialogInterface button constant, for example BUTTON_POSITIVE.
     */
    void onDialogAction(DialogInterface dialog, int which, Object data);

    /**
     * Dialogs that report through SaveDialogListener reach onDialogAction.
     */
    @Override
    default void onDialogClick(DialogInterface dialog, int which, Object data) {
        onDialogAction(dialog, which, data);
    }
}
