/*
 * Keeps its texts in plain fields and acts as the click handler of the AlertDialog it builds, so
 * button taps come back to this object and on to listener. Every factory funnels into the
 * five-argument newInstance, which turns null texts into empty strings; createDialog relies on
 * that, since it calls isEmpty on each text. Setting listener after createDialog still works,
 * because onClick reads it at click time.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A plain confirmation dialog: a title, a message and up to three buttons. The caller sets
 * listener, builds the dialog with createDialog and shows it. Every button reports to listener
 * with its DialogInterface button constant (BUTTON_POSITIVE is -1, BUTTON_NEGATIVE -2,
 * BUTTON_NEUTRAL -3). An empty label leaves that button out.
 */
public class ConfirmDialog implements DialogInterface.OnClickListener {
    /**
     * A direct new ConfirmDialog() also starts with empty texts, so createDialog never sees null
     * from the defaults.
     */
    public String title = "";
    public String message = "";
    public String positiveText = "";
    public String negativeText = "";
    public String neutralText = "";
    /**
     * When null, a button tap only dismisses the dialog.
     */
    public ConfirmDialogListener listener;

    public static ConfirmDialog newInstance(String title, String message, String positiveText, String negativeText, String neutralText) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.title = title != null ? title : "";
        confirmDialog.message = message != null ? message : "";
        confirmDialog.positiveText = positiveText != null ? positiveText : "";
        confirmDialog.negativeText = negativeText != null ? negativeText : "";
        confirmDialog.neutralText = neutralText != null ? neutralText : "";
        return confirmDialog;
    }

    /**
     * Delegates with an empty neutral text, so no neutral button is shown.
     */
    public static ConfirmDialog newInstance(String title, String message, String positiveText, String negativeText) {
        return newInstance(title, message, positiveText, negativeText, "");
    }

    public static ConfirmDialog newInstance(String title, String message, String positiveText) {
        return newInstance(title, message, positiveText, "", "");
    }

    /**
     * Identical to the three-argument newInstance, as is newSimpleInstance: only a positive button
     * is shown.
     */
    public static ConfirmDialog newSingleButtonInstance(String title, String message, String positiveText) {
        return newInstance(title, message, positiveText, "", "");
    }

    public static ConfirmDialog newSimpleInstance(String title, String message, String positiveText) {
        return newInstance(title, message, positiveText, "", "");
    }

    public static ConfirmDialog newInstanceWithNeutral(String title, String message, String positiveText, String negativeText, String neutralText) {
        return newInstance(title, message, positiveText, negativeText, neutralText);
    }

    /** Builds the dialog without showing it; it cannot be cancelled by back or an outside tap. */
    public Dialog createDialog(Context context) {
        if (context == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // An empty title leaves the dialog without a title area.
        if (!title.isEmpty()) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // With cancelling switched off and every label empty, the dialog has no button and no way
        // for the user to close it.
        builder.setCancelable(false);
        if (!positiveText.isEmpty()) {
            builder.setPositiveButton(positiveText, this);
        }
        if (!negativeText.isEmpty()) {
            builder.setNegativeButton(negativeText, this);
        }
        if (!neutralText.isEmpty()) {
            builder.setNeutralButton(neutralText, this);
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (listener != null) {
            // The listener gets the raw which value; the third argument is always null from this
            // class.
            listener.onDialogAction(dialogInterface, which, null);
        } else if (dialogInterface != null) {
            // Only reached when no listener is set, so the tap is not reported anywhere.
            dialogInterface.dismiss();
        }
    }
}
