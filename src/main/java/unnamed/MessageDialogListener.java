/*
 * Dialog action listener whose only effect is closing the dialog.
 */
package unnamed;

import android.content.DialogInterface;

/** The one-button message dialog of My designs: its button only closes it. */
public class MessageDialogListener implements ConfirmDialogListener {
    public final SampleImgListFragment2 host;

    public MessageDialogListener(SampleImgListFragment2 host) {
        this.host = host;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object extra) {
        // Every button and extra value is handled alike, and a null dialog is ignored.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
