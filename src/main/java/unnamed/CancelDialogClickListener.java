/*
 * Cancels the dialog whenever any of its buttons is clicked; the activity passed to the
 * constructor is never used.
 */
package unnamed;

import android.content.DialogInterface;

import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {

    public CancelDialogClickListener(ObFontMainActivity activity){

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
