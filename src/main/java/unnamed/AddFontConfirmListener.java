/*
 * Dialog-button listener bound to one FontCustomFragment; it acts only on the positive button.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Answers the custom-font notice of FontCustomFragment: on accept the answer is stored
 * (ob_font_is_confirmation, so the notice is not shown again) and the file picker opens; cancel
 * only closes the dialog.
 */
public class AddFontConfirmListener implements ConfirmDialogListener {
    public final FontCustomFragment fragment;

    public AddFontConfirmListener(FontCustomFragment fontCustomFragment) {
        this.fragment = fontCustomFragment;
    }

    @Override
    public void onDialogAction(DialogInterface dialog, int which, Object data) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        FontCache cache = FontCache.getInstance();
        // With no editor in FontCache the answer is not saved, yet the picker still opens.
        if (cache.editor != null) {
            cache.editor.putBoolean("ob_font_is_confirmation", true);
            cache.editor.commit();
        }
        // The picker needs the fragment attached to deliver its result.
        if (fragment.isAdded()) {
            fragment.startCopyTask();
        }
    }
}
