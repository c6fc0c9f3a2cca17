/*
 * Collects text in a dialog and turns it into a text sticker on the editor screen, either adding a
 * new one or replacing the selected one. onCreate reads the "ip_text" and "is_update" arguments
 * and the screen density, onCreateView binds the views, and onViewCreated prefills the input when
 * updating and routes all clicks to onClick. On OK, fitString can reflow the text, using textFits
 * to insert line breaks wherever a line would reach the usable width. The text is then handed to
 * the listener, which must be an EditorFragment because it is cast to one. The sample wish button
 * fills the input through an activity result with request code 523.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gifmaker.videobanner.animated.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.view.sticker.StickerView;

import java.util.Arrays;
import java.util.List;

public class IpTextDialog extends BaseDialogFragment implements
        View.OnClickListener {
    public EditText textInput;
    public ImageView closeButton, okButton;
    /**
     * Set by the caller and cast to EditorFragment on OK, so it must be one; when it is null, OK
     * only dismisses the dialog.
     */
    public IpTextDialog.Callback listener;
    public ImageView clearButton;
    public CheckBox autoParagraphCheck;
    public TextView autoParagraphLabel;

    /**
     * When true, OK replaces the editor's currently selected text sticker instead of adding one,
     * and the input starts out holding initialText.
     */
    public boolean isUpdate = false;
    public String initialText = "";
    /**
     * Display density from onCreate; textFits reserves 12 times this in pixels, and it stays 0 if
     * the activity was not alive in onCreate, leaving no reserve.
     */
    public float density = 0.0f;

    // Returns true when the text is at least as wide as the usable width of the edit text.
    public final boolean textFits(EditText editText, String str) {
        if (editText == null || editText.getPaint() == null) {
            return false;
        }
        editText.getMeasuredWidth();
        // Example: a measured width of 600 px at density 2 gives a limit of 600 - 24 = 576, so
        // text measuring 580 px returns true and 500 px returns false; before layout the width is
        // 0, the limit is zero or negative, and every string returns true.
        if (editText.getPaint().measureText(str) >= ((float) editText.getMeasuredWidth()) - (density * 12.0f)) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getDialog() != null && getDialog().getWindow() != null) {
                getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                getDialog().getWindow().setBackgroundDrawable(
                        new ColorDrawable(ContextCompat.getColor(
                                getLifecycleActivity(),
                                R.color.black_70_per)));
                // Keeps the keyboard up while the dialog shows; any failure in this window setup
                // is printed and the dialog still shows with whatever was applied before it.
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String selectedQuote = null;
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sample wish request is handled, and the picked text replaces whatever was
        // typed.
        if (requestCode == 523 && data != null) {
            selectedQuote = data.getStringExtra("selected_quote");
            textInput.setText(selectedQuote);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                if (listener != null) {
                    EditorFragment obj = (EditorFragment) listener;
                }

                try {
                    if (getDialog() != null) {
                        if (getDialog().isShowing()) {
                            getDialog().dismiss();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnClear:
                textInput.setText("");
                break;
            case R.id.btnSampleWish:
                // The sample wishes screen (QuoteFragment) hands the picked wish back on 523.
                Intent quotes = new Intent(getLifecycleActivity(), BaseFragmentActivity.class);
                quotes.putExtra("EXTRA_FRAGMENT_SIGNUP", 8);
                startActivityForResult(quotes, 523);
                break;
            case R.id.txtAutoParagraph:

                // Tapping the label flips the checkbox, so the label and the box act as one
                // toggle.
                autoParagraphCheck.setChecked(!autoParagraphCheck.isChecked());
                break;
            case R.id.btnOk:

                // Empty input adds nothing; in every case the dialog is dismissed below.
                if (listener != null && textInput.getText().length() > 0) {
                    String paragraphString = textInput.getText().toString();
                    // With auto paragraph on, line breaks are inserted so no line reaches the
                    // usable width; otherwise the text goes in exactly as typed.
                    if (autoParagraphCheck.isChecked()) {
                        paragraphString = fitString(textInput);
                    }

                    EditorFragment editor = (EditorFragment) listener;
                    editor.colorBackgroundSet = true;

                    // A failure while building or placing the sticker is printed and skipped, so
                    // the dismiss below still runs.
                    try {
                        // Only a selected TextSticker is replaced; if the selection is absent or
                        // of another kind, nothing changes but the tool fragment still opens.
                        if (isUpdate) {
                            StickerView stickerView = editor.textStickerView;
                            if (stickerView != null) {
                                Sticker currentSticker = stickerView.getCurrentSticker();
                                if (currentSticker instanceof TextSticker) {
                                    // The replacement is built from settings taken from the
                                    // current sticker for the new text, through toSettingsFor.
                                    TextSticker textSticker = editor.createStyledText(
                                            ((TextSticker) currentSticker).toSettingsFor(paragraphString));
                                    editor.textStickerView.replace(textSticker);
                                    editor.textStickerView.getChildCount();
                                }
                            }
                        } else {
                            StickerMatrix textJson = editor.createTextSticker(paragraphString);
                            TextSticker textSticker = editor.createStyledText(textJson);
                            textJson.getXPos().floatValue();
                            textJson.getYPos().floatValue();
                            textJson.getAngle().doubleValue();
                            // The pre-increment writes the new counter back to the editor, so each
                            // added sticker gets an index one above the previous one.
                            int index = ++editor.stickerIdCounter;
                            editor.textStickerView.addSticker(textSticker, index, 1);
                            editor.textStickerView.getChildCount();
                        }
                        editor.openToolFragment(3, null);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                try {
                    if (getDialog() != null) {
                        if (getDialog().isShowing()) {
                            getDialog().dismiss();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }


                break;
        }
    }

    /**
     * Reflows the input so each line stays under the usable width: typed line breaks are kept, an
     * overflowing line is rebuilt word by word, and a word too wide on its own is cut into pieces.
     * The text is first measured as a whole, and if it does not reach the limit it is returned
     * exactly as typed. It reads the text from textInput but measures with editText, which the
     * caller passes as that same view.
     */
    private String fitString(EditText editText) {

        String fitString = textInput.getText().toString();
        StringBuilder sb = new StringBuilder();

        boolean shouldFit = textFits(editText, fitString);
        if (shouldFit) {

            // String.split drops trailing empty strings, so trailing blank lines are not carried
            // over, while inner blank lines come back as empty entries.
            List<String> stringList = Arrays.asList(fitString.split("\n"));
            if (stringList != null && stringList.size() > 0) {
                for (int i = 0; i < stringList.size(); i++) {

                    // An inner blank line is kept as a bare line break.
                    if (stringList.get(i) == null || stringList.get(i).isEmpty()) {


                        sb.append(stringList.get(i) + "\n");

                        continue;
                    }
                    String currentLineFitString = stringList.get(i);
                    shouldFit = textFits(editText, stringList.get(i));
                    if (shouldFit) {
                        List<String> wordList = Arrays.asList(stringList.get(i).split(" "));

                        if (wordList != null && wordList.size() > 0) {
                            int sizeWordList = wordList.size();

                            // Holds the text of the current output line so far, which decides when
                            // the next word must wrap.
                            StringBuilder temp = new StringBuilder();

                            for (int j = 0; j < sizeWordList; j++) {

                                // Runs of spaces split into empty entries, and each one is written
                                // out as a single space.
                                if (wordList.get(j) == null || wordList.get(j).isEmpty()) {

                                    sb.append(" ");
                                    currentLineFitString = " ";
                                    continue;
                                }
                                String currentWordFitString = wordList.get(j);
                                shouldFit = textFits(editText, wordList.get(j));
                                // A word that reaches the limit by itself is cut by character
                                // instead of being measured against the line in temp.
                                if (shouldFit) {

                                    currentWordFitString = wordList.get(j);

                                    String currentWord = wordList.get(j);

                                    String tempWordForSubstring = "";
                                    int start = 0;
                                    int end = 1;
                                    StringBuilder sbSplitWord = new StringBuilder();
                                    // splits a word wider than the line into pieces that fit
                                    fitSubString:
                                    while (true) {

                                        tempWordForSubstring = currentWord.substring(start, end);


                                        shouldFit = textFits(editText, tempWordForSubstring);
                                        // end grows one character at a time while the piece still
                                        // fits; reaching the word's end without overflow makes the
                                        // rest the final piece.
                                        if (!shouldFit) {
                                            if (end < currentWord.length()) {
                                                end++;
                                                continue;
                                            }
                                            //append last unFitWord string
                                            String splitWord = sbSplitWord.append(tempWordForSubstring).toString();
                                            // A word that follows others on the line starts on a
                                            // new line, and the running line width restarts.
                                            if (temp.length() > 0) {
                                                sb.append("\n");
                                                temp.setLength(0);
                                            }
                                            // The last word of the last line gets no trailing
                                            // break, so the result does not end in an empty line.
                                            if (j == (sizeWordList - 1) && i == (stringList.size() - 1)) {
                                                sb.append(splitWord);
                                            } else {
                                                sb.append(splitWord + "\n");
                                            }
                                            break fitSubString;
                                        }

                                        // The piece just overflowed, so dropping its last
                                        // character gives the longest fitting piece, which ends
                                        // with a break, and cutting resumes at that point; for
                                        // example, if "abcdefgh" first overflows at "abcdef", then
                                        // "abcde" is emitted and the next piece starts at "f".
                                        end = end - 1;
                                        String tempWordForFinal = currentWord.substring(start, end);
                                        shouldFit = textFits(editText, tempWordForFinal);
                                        if (!shouldFit) {
                                            sbSplitWord.append(tempWordForFinal + "\n");
                                        }
                                        start = end; //last end position should  be next word start
                                        end++;
                                    }

                                } else {


                                    // Words after the first carry their leading space, so temp
                                    // measures the line as it would really appear.
                                    if (j == 0) {
                                        currentWordFitString = wordList.get(j);
                                    } else {

                                        currentWordFitString = StringBuilderUtils.create(" ").append(wordList.get(j)).toString();
                                    }
                                    temp.append(currentWordFitString);

                                    shouldFit = textFits(editText, temp.toString());
                                    // Adding this word made the line overflow, so the word is
                                    // written trimmed on a new line and temp restarts with just
                                    // this word.
                                    if (shouldFit) {
                                        temp.setLength(0);
                                        temp.append(currentWordFitString);
                                        // The last word of a line that is not the text's last line
                                        // also closes that line with a break.
                                        if (j == (sizeWordList - 1) && i != (stringList.size() - 1)) {

                                            sb.append(StringBuilderUtils.create("\n").append(currentWordFitString.trim()).append("\n").toString());
                                        } else {
                                            sb.append(StringBuilderUtils.create("\n").append(currentWordFitString.trim()).toString());
                                        }
                                    } else {

                                        if (j == (sizeWordList - 1) && i != (stringList.size() - 1)) {
                                            sb.append(currentWordFitString + "\n");
                                        } else {

                                            // The word still fits, so it is appended to the
                                            // current line as is.
                                            sb.append(currentWordFitString);
                                        }
                                    }
                                }

                            }


                        }

                    } else {
                        // A line that fits whole is copied, followed by a break unless it is the
                        // last line.
                        currentLineFitString = stringList.get(i);
                        if (i == stringList.size() - 1) {

                            sb.append(stringList.get(i));
                        } else {
                            sb.append(stringList.get(i) + "\n");
                        }

                    }

                }

            } else {
                sb.append("");
            }
            fitString = sb.toString();
        }
        return fitString;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them the dialog adds a new sticker and starts empty.
        Bundle args = getArguments();
        if (args != null) {
            initialText = args.getString("ip_text");
            isUpdate = args.getBoolean("is_update");
        }

        if (ActivityUtils.isActivityAlive(getLifecycleActivity())) {
            DisplayMetrics metrics = new DisplayMetrics();
            getLifecycleActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Turns textFits's 12-unit reserve into pixels, e.g. 36 px at density 3.
            density = metrics.density;
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All view fields are bound here and onViewCreated and onClick use them, so neither may
        // run before this.
        View view = inflater.inflate(R.layout.text_dialog_edit_text_picker, container, false);
        textInput = view.findViewById(R.id.ipText);
        okButton = view.findViewById(R.id.btnOk);
        clearButton = view.findViewById(R.id.btnClear);
        closeButton = view.findViewById(R.id.btnClose);

        autoParagraphCheck = view.findViewById(R.id.isAutoParagraph);
        autoParagraphLabel = view.findViewById(R.id.txtAutoParagraph);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focus, together with the soft input mode set in onActivityCreated, puts the keyboard on
        // this field.
        textInput.requestFocus();
        // Only an update prefills the input; a new sticker starts from an empty field.
        if (isUpdate) {
            textInput.setText(initialText);
        }
        clearButton.setImageResource(R.drawable.obgallerylib_ic_delete);
        okButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The checkbox toggles by itself; only its label is routed through onClick.
        autoParagraphLabel.setOnClickListener(this);
        view.findViewById(R.id.btnSampleWish).setOnClickListener(this);
    }

    /**
     * The text dialog has no dialog buttons of its own; any button event just closes it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The content comes from onCreateView; the dialog is only the window that hosts it.
     */
    @Override
    public Dialog createDialog(Context context) {
        return new Dialog(context, getTheme());
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // A commit after the host has saved its state throws IllegalStateException, which is
            // caught here, so the dialog simply does not appear.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            transaction.commit();
        } catch (Throwable e) {
            // The log records a Throwable with a fixed message, not the caught exception.
            e = new Throwable("Can not perform this action after onSaveInstanceState : Issue Resolve");
            ActivityUtils.logException(e);
        }
    }

    /**
     * Declares no methods; the dialog reaches the editor by casting the listener to
     * EditorFragment.
     */
    public interface Callback {

    }


}
