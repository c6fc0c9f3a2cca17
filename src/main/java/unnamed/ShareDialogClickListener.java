/*
 * On a positive dialog button it deletes the file at the activity's imagePath and closes the
 * activity; any other button is ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Build;

import com.ui.activity.ShareImgActivity;

/**
 * Class used for handle the 'OK' button click event of the dialog
 */
public class ShareDialogClickListener implements ConfirmDialogListener {

    public final ShareImgActivity activity;

    public ShareDialogClickListener(ShareImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object o) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            FileUtils.deleteFile(activity.imagePath);

            // finishAfterTransition exists only from Lollipop, so older versions fall back to a
            // plain finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                activity.finishAfterTransition();
            else
                activity.finish();
        }
    }
}
