package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

/**
 * The feedback prompt of the main screen: a dialog with one text field whose text goes to the
 * callback when the user sends it.
 */
public class FeedbackDialog {

    public static class InputDialog {

        public interface FeedbackInputCallback {
            void onFeedbackEntered(String feedback);
        }

        /** Shows the prompt; an empty text is not sent. */
        public static AlertDialog show(Activity activity, String title, final FeedbackInputCallback callback) {
            final EditText input = new EditText(activity);
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            input.setMinLines(3);
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setView(input)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        String text = input.getText().toString().trim();
                        if (!text.isEmpty() && callback != null) {
                            callback.onFeedbackEntered(text);
                        }
                    })
                    .create();
            dialog.show();
            return dialog;
        }
    }
}
