/*
 * Wraps AppCompat's AlertDialog. AppDialogBuilder gathers a title, a message, a custom view, up to
 * three buttons, the cancel behaviour and listeners. create() copies them onto a new BaseDialog,
 * and show() also displays it. Unset texts are skipped, so a builder with no button text gives a
 * dialog with no buttons. The onCreate override decides whether AlertDialog's own layout is
 * installed at all, and subclasses depend on that.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's plain alert dialog (an AppCompat AlertDialog), built through {@link AppDialogBuilder}.
 * Subclasses such as RateUsDialog supply their own content in onCreate.
 */
public class BaseDialog extends AlertDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only a plain BaseDialog installs the alert content. Subclasses such as RateUsDialog call
     * requestWindowFeature and then setContentView in their own onCreate, which fails once the
     * alert content has been installed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This compares the exact runtime class, so even a subclass that sets no content of its
        // own gets no alert layout.
        if (getClass() == BaseDialog.class) {
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Collects the dialog settings and applies them to a new BaseDialog in create().
     */
    public static class AppDialogBuilder {
        /**
         * The context serves the resource lookups of the int overloads and builds the dialog. A
         * themeResId of 0 lets AlertDialog take its theme from the context.
         */
        public final Context context;
        public final int themeResId;
        public CharSequence title;
        public CharSequence message;
        public View view;
        /**
         * True by default, so the back key and taps outside close the dialog unless
         * setCancelable(false) is called.
         */
        public boolean cancelable = true;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public CharSequence neutralText;
        public DialogInterface.OnClickListener neutralListener;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;

        public AppDialogBuilder(Context context) {
            this(context, 0);
        }

        public AppDialogBuilder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public AppDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * The text is read at once with getText, which keeps any styling in the string. A bad id
         * throws here rather than in create().
         */
        public AppDialogBuilder setTitle(int titleId) {
            this.title = context.getText(titleId);
            return this;
        }

        public AppDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public AppDialogBuilder setMessage(int messageId) {
            this.message = context.getText(messageId);
            return this;
        }

        public AppDialogBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public AppDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Calling this again replaces both the text and the listener. A null listener still gives
         * a button, and AlertDialog closes the dialog when it is tapped.
         */
        public AppDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public AppDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public AppDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public AppDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public AppDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
        }

        public AppDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return setNeutralButton(context.getText(textId), listener);
        }

        public AppDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public AppDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public BaseDialog create() {
            // Each create() builds a new dialog from the current fields, so one builder can make
            // several dialogs that share the same listeners.
            BaseDialog dialog = new BaseDialog(context, themeResId);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (view != null) {
                dialog.setView(view);
            }
            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            if (neutralText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener);
            }
            // Cancelable dialogs also close on a tap outside. With false, setCancelable turns off
            // both the back key and outside taps.
            dialog.setCancelable(cancelable);
            if (cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // These are set even when null; null just means no listener.
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnDismissListener(dismissListener);
            return dialog;
        }

        /**
         * Returns the shown dialog so the caller can dismiss it later.
         */
        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
