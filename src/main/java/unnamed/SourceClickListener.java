/*
 * Opens the stock source website in a browser from the info dialog, then dismisses the dialog held
 * in the first slot of the shared array.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The "Pixabay" source link of the stock video info dialog: opens pixabay.com in the browser and
 * closes the dialog.
 */
public class SourceClickListener implements View.OnClickListener {
    public final StockVideoFragment owner;
    public final BaseDialog[] dialogs;

    public SourceClickListener(StockVideoFragment owner, BaseDialog[] dialogs) {
        this.owner = owner;
        this.dialogs = dialogs;
    }

    @Override
    public void onClick(View view) {
        // With no app able to view the link, the error is logged and the dialog still closes.
        try {
            owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://pixabay.com/en/")));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // The slot may still be empty, hence the check.
        if (dialogs[0] != null) {
            dialogs[0].dismiss();
        }
    }
}
