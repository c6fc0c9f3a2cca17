package unnamed;

import android.content.DialogInterface;

/**
 * Choice in the video tools' reverse options: 0 reverses only the picture, 1 the audio too.
 */
public class ListDialogListener implements SaveDialogListener {
    public final VideoToolsFragment fragment;

    public ListDialogListener(VideoToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which == 0 || which == 1) {
            fragment.reverseVideo(fragment.VIDEO_PATH, which);
        }
    }
}
