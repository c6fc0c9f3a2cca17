/*
 * Builds a non-cancelable confirmation dialog from labels stored in the fragment arguments.
 * newInstance() writes the title, message and button labels into a Bundle. onCreateDialog() reads
 * them back into fields and picks one of four builders, based on the AppConfig material flag and
 * whether the API level is at least Lollipop. A button is added only when its label is non-empty.
 * Every button click is routed through onClick to the listener.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Confirmation dialog with up to three buttons, all reporting to listener.
 */
public class ConfirmDialogFragment extends BaseDialogFragment2 {

    /**
     * Defaults are replaced by onCreateDialog from the arguments. Any label read back as null
     * would make its length() check throw, so callers pass "" to omit a button.
     */
    public String title = "";
    public String message = "";
    public String positiveText = "";
    public String negativeText = "";
    public String neutralText = "";

    public static ConfirmDialogFragment newInstance(String title, String message, String positiveText, String negativeText) {
        ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        bundle.putString("MSG", message);
        bundle.putString("OK", positiveText);
        bundle.putString("CANCEL", negativeText);
        // Neutral is always stored as empty, so dialogs made through newInstance never show a
        // neutral button.
        bundle.putString("NEUTRAL", "");
        confirmDialogFragment.setArguments(bundle);
        return confirmDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Context context) {

        AlertDialog alertDialog = null;

        // Without arguments, no dialog is built and null is returned. Callers must handle that.
        if (getArguments() == null) {
            return null;
        } else {
            this.title = getArguments().getString("TITLE");
            this.message = getArguments().getString("MSG");
            this.positiveText = getArguments().getString("OK");
            this.negativeText = getArguments().getString("CANCEL");
            this.neutralText = getArguments().getString("NEUTRAL");

            if (AppConfig.getInstance().useMaterialDialog) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The Material builder with the themed overlay is used only on Lollipop and
                    // above. Older versions use the builder's default theme.
                    MaterialAlertDialogBuilder materialAlertDialogBuilder =
                            new MaterialAlertDialogBuilder(
                                    context,
                                    R.style.ObAudiopicker_ThemeOverlay_App_MaterialAlertDialog);
                    materialAlertDialogBuilder.setTitle(this.title);
                    materialAlertDialogBuilder.setMessage(this.message);
                    materialAlertDialogBuilder.setCancelable(false);
                    if (this.positiveText.length() != 0) {
                        materialAlertDialogBuilder.setPositiveButton(this.positiveText, this);
                    }

                    if (this.negativeText.length() != 0) {
                        materialAlertDialogBuilder.setNegativeButton(this.negativeText, this);
                    }

                    if (this.neutralText.length() != 0) {
                        materialAlertDialogBuilder.setNeutralButton(this.neutralText, this);
                    }

                    materialAlertDialogBuilder.create();
                    // show() builds and displays the dialog, so the Material paths return a dialog
                    // that is already showing.
                    return materialAlertDialogBuilder.show();

                } else {
                    MaterialAlertDialogBuilder materialAlertDialogBuilder =
                            new MaterialAlertDialogBuilder(context);
                    materialAlertDialogBuilder.setTitle(this.title);
                    materialAlertDialogBuilder.setMessage(this.message);
                    materialAlertDialogBuilder.setCancelable(false);
                    if (this.positiveText.length() != 0) {
                        materialAlertDialogBuilder.setPositiveButton(this.positiveText, this);
                    }

                    if (this.negativeText.length() != 0) {
                        materialAlertDialogBuilder.setNegativeButton(this.negativeText, this);
                    }

                    if (this.neutralText.length() != 0) {
                        materialAlertDialogBuilder.setNeutralButton(this.neutralText, this);
                    }
                    materialAlertDialogBuilder.create();
                    return materialAlertDialogBuilder.show();
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The platform builder uses the framework light alert theme on Lollipop and
                    // above. This path returns the dialog without showing it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
                    builder.setTitle(this.title);
                    builder.setMessage(this.message);
                    builder.setCancelable(false);
                    if (this.positiveText.length() != 0) {
                        builder.setPositiveButton(this.positiveText, this);
                    }

                    if (this.negativeText.length() != 0) {
                        builder.setNegativeButton(this.negativeText, this);
                    }

                    if (this.neutralText.length() != 0) {
                        builder.setNeutralButton(this.neutralText, this);
                    }
                    alertDialog = builder.create();

                    // The builder's setCancelable(false) stops back-press dismissal. This line
                    // also blocks dismissal by tapping outside the dialog.
                    alertDialog.setCanceledOnTouchOutside(false);

                    return alertDialog;
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(this.title);
                    builder.setMessage(this.message);
                    builder.setCancelable(false);
                    if (this.positiveText.length() != 0) {
                        builder.setPositiveButton(this.positiveText, this);
                    }

                    if (this.negativeText.length() != 0) {
                        builder.setNegativeButton(this.negativeText, this);
                    }

                    if (this.neutralText.length() != 0) {
                        builder.setNeutralButton(this.neutralText, this);
                    }
                    alertDialog = builder.create();

                    // Same outside-touch rule as the themed path, so every platform dialog can
                    // only be closed with a button.
                    alertDialog.setCanceledOnTouchOutside(false);
                    return alertDialog;
                }
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        if (this.listener != null) {
            this.listener.onDialogClick(dialogInterface, id, id);
        }
    }
}
