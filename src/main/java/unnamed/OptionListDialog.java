/*
 * Builds an AlertDialog list of string options and forwards taps to a ConfirmDialogListener.
 * newInstance packs options, title and cancelable into a Bundle, and setArguments unpacks them
 * straight into the fields, so createDialog can be called right away. The object itself is the
 * item click handler: it passes the index and the matching text to the listener, then closes the
 * dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * A list of options in a dialog. The options and the title come from newInstance or from the
 * arguments bundle ("stockOptions", "title"). A tap reports the option's index to listener, with
 * the option text as data.
 */
public class OptionListDialog implements DialogInterface.OnClickListener {
    public static final String ARG_OPTIONS = "stockOptions";
    public static final String ARG_TITLE = "title";
    public static final String ARG_CANCELABLE = "cancelable";

    /**
     * Set by the caller; when it is null a tap only closes the dialog.
     */
    public ConfirmDialogListener listener;
    public ArrayList<String> options = new ArrayList<>();
    public String title = "";
    public boolean cancelable = true;

    public static OptionListDialog newInstance(ArrayList<String> options, String title, boolean cancelable) {
        OptionListDialog dialog = new OptionListDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(ARG_OPTIONS, options);
        bundle.putString(ARG_TITLE, title);
        bundle.putBoolean(ARG_CANCELABLE, cancelable);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * A null bundle leaves the current values; missing keys give an empty list, an empty title and
     * cancelable true.
     */
    public void setArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        ArrayList<String> list = bundle.getStringArrayList(ARG_OPTIONS);
        options = list != null ? list : new ArrayList<String>();
        String t = bundle.getString(ARG_TITLE);
        title = t != null ? t : "";
        cancelable = bundle.getBoolean(ARG_CANCELABLE, true);
    }

    /** Builds the dialog without showing it. */
    public Dialog createDialog(Context context) {
        if (context == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // An empty title gives a dialog without a title bar.
        if (!title.isEmpty()) {
            builder.setTitle(title);
        }
        builder.setItems(options.toArray(new String[0]), this);
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        // A tap outside follows the same flag as the back key, so a non-cancelable dialog closes
        // only through an item.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (listener != null) {
            // The text is null when which falls outside the list, for example a negative button
            // code.
            listener.onDialogAction(dialogInterface, which, which >= 0 && which < options.size() ? options.get(which) : null);
        }
        if (dialogInterface != null) {
            // Dismissed after the listener has run, whichever option was chosen.
            dialogInterface.dismiss();
        }
    }
}
