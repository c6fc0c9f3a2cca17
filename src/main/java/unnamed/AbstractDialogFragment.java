/*
 * Subclasses build the actual dialog in createDialog, and onCreateDialog hands them the lifecycle
 * activity as context. Callers attach their confirm callback through the public dialogListener
 * field.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public abstract class AbstractDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {
    public ConfirmDialogListener dialogListener;

    public abstract Dialog createDialog(Context context);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(getLifecycleActivity());
    }
}
