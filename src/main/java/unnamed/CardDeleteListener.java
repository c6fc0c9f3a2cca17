/*
 * Receives callbacks for the card list fragment. A boolean notification asks the user to confirm
 * deleting the card at the given index and deletes it on the positive answer. An object
 * notification stores a ProjectData as the fragment's selection and calls showAd. String and view
 * notifications do nothing.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public class CardDeleteListener implements AdCallbacks {
    public final CardListFragment fragment;

    public CardDeleteListener(CardListFragment editListener) {
        this.fragment = editListener;
    }

    @Override
    public void notifyString(int i, String str) {
    }

    @Override
    public void notifyBoolean(int i, Boolean bool) {
        try {
            // The index is copied into a final local so the click listener can still read it when
            // the user answers.
            final int position = i;
            AlertDialogFragment newInstance = AlertDialogFragment.newInstance("Alert!!", "Are you sure you want to delete this card? ", "Yes", "No");
            ConfirmDialogListener listener = new ConfirmDialogListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i, Object obj) {
                    // -1 is DialogInterface.BUTTON_POSITIVE, the "Yes" button, so any other button
                    // does nothing. The list is read again at click time, outside the surrounding
                    // try, so the index must still be in range when the user answers.
                    if (i == -1 && CardDeleteListener.this.fragment.jsonListListObj.get(position) != null) {
                        ProjectData projectData = (ProjectData) CardDeleteListener.this.fragment.jsonListListObj.get(position);
                        if (projectData != null) {
                            CardListFragment.deleteCard(CardDeleteListener.this.fragment, projectData, position);
                        }
                    }
                }
            };
            newInstance.dialogListener = listener;
            // The dialog is built and shown directly rather than through a fragment transaction,
            // and nothing is shown when no activity is returned.
            FragmentActivity lifecycleActivity = this.fragment.getLifecycleActivity();
            if (lifecycleActivity != null) {
                Dialog createDialog = newInstance.createDialog(lifecycleActivity);
                if (createDialog != null) {
                    createDialog.show();
                }
            }
        } catch (Throwable th) {
            // A failure to build or show the prompt is only logged, and the list stays unchanged.
            th.printStackTrace();
        }
    }

    @Override
    public void notifyObject(int i, Object obj) {
        try {
            // Null and any object that is not a ProjectData are ignored.
            if (obj != null && (obj instanceof ProjectData)) {
                obj.toString();
                ProjectData projectData = (ProjectData) obj;
                this.fragment.selectedJsonListObj = projectData;
                this.fragment.showAd();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void notifyView(View view, int i) {
    }
}
