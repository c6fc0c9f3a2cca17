/*
 * Builds a non-cancelable alert dialog from five strings in the fragment's arguments and reacts
 * only to its positive button. That click reads a string through the listener's fragment and opens
 * it with ACTION_VIEW. createDialog returns null when there are no arguments. onClick needs
 * dialogListener to be a UsageRightsListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

public class InfoDialogFragment extends BaseDialogFragment3 {
    /**
     * Each createDialog call replaces these empty defaults with the argument values.
     */
    public String title = "";
    public String message = "";
    public String positiveText = "";
    public String negativeText = "";
    public String neutralText = "";

    @Override
    public Dialog createDialog(Context context) {
        AlertDialog.Builder builder;
        AlertDialog dialog;

        // The OK, CANCEL and NEUTRAL keys must map to non-null strings, because their length is
        // checked below. Bundle.getString returns null for a missing key.
        if (getArguments() != null) {
            title = getArguments().getString("TITLE");
            message = getArguments().getString("MSG");
            positiveText = getArguments().getString("OK");
            negativeText = getArguments().getString("CANCEL");
            neutralText = getArguments().getString("NEUTRAL");

            AppState.getInstance();
            Log.e("ObStockVidConfirmDialog", "createDialog: false");
            AppState.getInstance();
            // Build an alert dialog here
            if (Build.VERSION.SDK_INT >= 21)
                builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            else
                builder = new AlertDialog.Builder(context);

            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            // An empty label leaves that button off, so passing an empty CANCEL and NEUTRAL gives
            // a dialog with only the positive button. Every button that is shown reports to this
            // fragment's onClick.
            if (positiveText.length() != 0)
                builder.setPositiveButton(positiveText, this);

            if (negativeText.length() != 0)
                builder.setNegativeButton(negativeText, this);

            if (neutralText.length() != 0)
                builder.setNeutralButton(neutralText, this);

            dialog = builder.create();
            // With setCancelable(false) above, the back key and outside touches do not close the
            // dialog, so it closes only through a button.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        // With no arguments, no dialog is built and the caller gets null.
        Log.e("ObStockVidConfirmDialog", "show: bundle getting null.");
        return null;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // i is the DialogInterface button constant: BUTTON_POSITIVE is -1, BUTTON_NEGATIVE is -2
        // and BUTTON_NEUTRAL is -3.
        Log.i("ObStockVidConfirmDialog", "Confirm Clicked " + i);
        if (this.dialogListener != null) {
            // Any other listener type throws ClassCastException here. A null listener skips
            // everything except the log line.
            UsageRightsListener listener = (UsageRightsListener) this.dialogListener;
            if (i == DialogInterface.BUTTON_POSITIVE) {
                // The OB_STOCK_VIDEO_INFO string is parsed as a URI and opened with the system
                // view action. Negative and neutral clicks are only logged.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(listener.fragment.getString(StringRes2.OB_STOCK_VIDEO_INFO)));
                listener.fragment.startActivity(browserIntent);
                Log.i(StockVideoFragment.tag, "onDialogClick: yes");
            }
        }
    }
}
