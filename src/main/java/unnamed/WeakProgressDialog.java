/*
 * Progress dialog that holds its context only weakly and registers itself as its own cancel
 * listener. A static current field names the dialog that dismissCurrent closes.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class WeakProgressDialog extends ProgressDialog implements DialogInterface.OnCancelListener {

    /**
     * Volatile so a write from one thread is seen by others; dismissCurrent also changes it under
     * the class lock.
     */
    public static volatile WeakProgressDialog current;

    public WeakReference<Context> contextRef;

    public WeakProgressDialog(Context context) {
        super(context, -1);
        this.contextRef = new WeakReference<>(context);
        setOnCancelListener(this);
    }

    public static synchronized void dismissCurrent() {
        try {
            // Dismisses only a dialog that is showing, but a dialog that is not showing is still
            // cleared from current.
            if (current != null && current.isShowing()) {
                current.dismiss();
            }
            current = null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Context context = this.contextRef.get();
    }
}
