/*
 * The framework's onCreateDialog(Bundle) is bridged to the abstract context version through
 * getLifecycleActivity from LifecycleDialog. listener stays null until
 * setSaveDialogButtonClickListener is called, so a subclass reporting to it has to allow for null.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Dialog fragment that builds its dialog from a context (onCreateDialog(Context), which callers
 * may also call directly to show the dialog without the fragment manager) and reports button taps
 * to listener.
 */
public abstract class BaseDialogFragment2 extends LifecycleDialog implements DialogInterface.OnClickListener {

    public SaveDialogListener listener;

    public abstract Dialog onCreateDialog(Context context);

    public void setSaveDialogButtonClickListener(SaveDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The saved state is not passed on, so after recreation the dialog is built from scratch.
        return onCreateDialog(getLifecycleActivity());
    }
}
