/*
 * Click listener that dismisses the dialog in dialogs[0] only when it exists and is showing. The
 * slot is read at click time, so the dialog can be put in after this listener is made.
 */
package unnamed;

import android.view.View;

/**
 * Close button of the stock video info dialog (held in a one-slot array).
 */
public class InfoDialogCloseListener implements View.OnClickListener {
    public final StockVideoFragment owner;
    public final BaseDialog[] dialogs;

    public InfoDialogCloseListener(StockVideoFragment owner, BaseDialog[] dialogs) {
        this.owner = owner;
        this.dialogs = dialogs;
    }

    @Override
    public void onClick(View view) {
        if (dialogs[0] != null && dialogs[0].isShowing()) {
            dialogs[0].dismiss();
        }
    }
}
