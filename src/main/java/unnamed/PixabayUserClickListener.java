/*
 * On click, opens the selected user's Pixabay profile page through an ACTION_VIEW intent started
 * by the host fragment, then dismisses the dialog held in the shared array.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class PixabayUserClickListener implements View.OnClickListener {
    public final StockVideoFragment host;
    public final StockVideoItem user;
    public final BaseDialog[] dialogs;

    public PixabayUserClickListener(StockVideoFragment stockImageFragment, StockVideoItem pixabayUser, BaseDialog[] bottomSheetDialog) {
        host = stockImageFragment;
        user = pixabayUser;
        // Only the array reference is stored, so the click dismisses whatever dialog is in slot 0
        // at click time.
        dialogs = bottomSheetDialog;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://pixabay.com/users/" + user.getUser() + "-" + user.getUserId()));
        host.startActivity(i);
        dialogs[0].dismiss();
    }
}
