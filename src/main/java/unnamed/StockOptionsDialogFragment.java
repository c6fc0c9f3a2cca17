/*
 * Shows a list of string options from the fragment arguments in a Material alert dialog and
 * reports the choice to the inherited dialogListener. createDialog builds either a single-choice
 * list with a preselected row or a plain list, depending on the isDefaultDialog flag; both get a
 * Cancel button routed back to this fragment. onClick passes a row tap on with the option at that
 * index and the Cancel button with a null value.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.gifmaker.videobanner.animated.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

public class StockOptionsDialogFragment extends AbstractDialogFragment
{

    /**
     * createDialog replaces these defaults from the arguments. If a key is missing there, Bundle
     * returns false or 0 rather than these values.
     */
    public StockOptionsDialogFragment()
    {
        cancelable = true;
        defaultDialog = false;
        checkedItem = 0;
    }

    @Override
    public Dialog createDialog(Context context)
    {
        Bundle bundle = getArguments();
        // Stays null without arguments, or when the options list is missing or empty, so no dialog
        // is returned then.
        AlertDialog dialog = null;

        if (bundle != null)
        {
            options = (ArrayList)bundle.getSerializable("stockOptions");
            title = bundle.getString("title");
            cancelable = bundle.getBoolean("cancelable");
            defaultDialog = bundle.getBoolean("isDefaultDialog");
            checkedItem = bundle.getInt("checkedItem");

            if (defaultDialog)
            {
                if (options != null && options.size() > 0)
                {
                    MaterialAlertDialogBuilder builder;
                    // From API 21 the app's dialog theme overlay is applied.
                    if (Build.VERSION.SDK_INT >= 21)
                    {
                        builder = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_App_MaterialAlertDialog);
                    } else
                    {
                        builder = new MaterialAlertDialogBuilder(context);
                    }
                    builder.setTitle(title);
                    CharSequence acharsequence[] = new CharSequence[options.size()];
                    for (int j = 0; j < options.size(); j++)
                    {
                        acharsequence[j] = options.get(j);
                    }

                    // checkedItem is the row shown as selected. A single-choice tap does not close
                    // the dialog by itself.
                    builder.setSingleChoiceItems(acharsequence, checkedItem, this);
                    builder.setNegativeButton("Cancel", this);
                    builder.setCancelable(cancelable);
                    builder.create();
                    dialog = builder.show();
                }
            } else
            if (options != null && options.size() > 0)
            {
                MaterialAlertDialogBuilder builder1;
                if (Build.VERSION.SDK_INT >= 21)
                {
                    builder1 = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_App_MaterialAlertDialog);
                } else
                {
                    builder1 = new MaterialAlertDialogBuilder(context);
                }
                builder1.setTitle(title);
                CharSequence acharsequence1[] = new CharSequence[options.size()];
                for (int k = 0; k < options.size(); k++)
                {
                    acharsequence1[k] = options.get(k);
                }

                // A tap on a plain item list closes the dialog after the callback.
                builder1.setItems(acharsequence1, this);
                builder1.setNegativeButton("Cancel", this);
                builder1.setCancelable(cancelable);
                builder1.create();
                dialog = builder1.show();
            }
        }
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        super.onCancel(dialoginterface);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // Indexes 0 to size minus one are rows and carry their option. -2 is
        // DialogInterface.BUTTON_NEGATIVE, the Cancel button, and carries null. Any other value is
        // ignored.
        if (i > -1 && i < options.size())
        {
            Object obj = options.get(i);
            if (dialogListener != null)
            {
                dialogListener.onDialogAction(dialogInterface, i, obj);
            }
        } else
        if (i == -2)
        {
            if (dialogListener != null)
            {
                dialogListener.onDialogAction(dialogInterface, i, null);
            }
        }
    }

    public boolean cancelable;
    public boolean defaultDialog;
    /**
     * Entries shown as rows; onClick maps a clicked index back into this list.
     */
    public ArrayList<CharSequence> options;
    public int checkedItem;
    public String title;
}
