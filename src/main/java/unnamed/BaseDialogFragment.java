/*
 * Base for dialog fragments: onCreateDialog hands the lifecycle activity as context to the
 * subclass's createDialog, whose result becomes the shown dialog, and subclasses also handle
 * dialog button clicks.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public abstract class BaseDialogFragment extends LifecycleDialog implements DialogInterface.OnClickListener {
    public DialogPresenter presenter;

    public abstract Dialog createDialog(final Context context);

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Context context = getLifecycleActivity();
        // create dialog
        return createDialog(context);
    }
}
