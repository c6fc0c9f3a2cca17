package unnamed;

import android.content.DialogInterface;

/**
 * Receives button events from a dialog.
 */
public interface ConfirmDialogListener {

    /**
     * which is a DialogInterface button constant, for example BUTTON_POSITIVE.
     */
    void onDialogAction(DialogInterface dialog, int which, Object data);
}
