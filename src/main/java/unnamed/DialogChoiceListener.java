/*
 * Forwards a confirm-dialog choice to the host fragment's reverseVideo on its VIDEO_PATH, passing
 * choice 0 or 1 through as the mode; any other choice does nothing.
 */
package unnamed;

import android.content.DialogInterface;

public class DialogChoiceListener implements ConfirmDialogListener {

    public final VideoToolsFragment host;

    public DialogChoiceListener(VideoToolsFragment fragment){
        host = fragment;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int choice, Object object) {
        switch (choice){
            case 0:
                host.reverseVideo(host.VIDEO_PATH, 0);
                break;
            case 1:
                host.reverseVideo(host.VIDEO_PATH, 1);
                break;
        }
    }
}
