/*
 * Confirm-dialog listener that relaunches the editor when the positive button is pressed: it takes
 * the host fragment's activity, finishes it and starts it again. Any other button, or a null
 * activity from the host, does nothing.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import android.app.Activity;
import android.content.DialogInterface;

import com.ui.activity.EditorActivity;
import com.ui.activity.LandScapEditorActivity;

public class EditorRestartListener implements ConfirmDialogListener {

    public final EditorFragment host;

    public EditorRestartListener(EditorFragment host) {
        this.host = host;
    }

    @Override
    public void onDialogAction(DialogInterface dialogParameter, int choiceType, Object infoObject) {
        if (choiceType == DialogInterface.BUTTON_POSITIVE) {
            FragmentActivity activity = host.getLifecycleActivity();
            if (activity != null) {
                // The host is one of two editor activities; the cast that does not match fails and is logged.
                try {
                    Activity ea = (EditorActivity) activity;
                    ea.finish();
                    // Relaunches with the current intent so the new instance receives the same
                    // action and extras as the one being finished.
                    ea.startActivity(ea.getIntent());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                try {
                    Activity la = (LandScapEditorActivity) activity;
                    la.finish();
                    la.startActivity(la.getIntent());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }
}
