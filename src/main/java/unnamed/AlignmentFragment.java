/*
 * Shows a panel of text controls whose clicks edit the selected sticker through the listener,
 * which onClick casts to EditorFragment. Alignment buttons pass a code to applyStickerBorder. The
 * three case buttons copy the current TextSticker's settings, set a style code and swap in a newly
 * built sticker, while underline flips a shared flag and edits the sticker in place. Views are
 * looked up in onCreateView, wired in onViewCreated, then unwired and dropped in onDestroyView, so
 * onCreateView must run first. The cancel button exists only when the screen is not in portrait.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gifmaker.videobanner.animated.R;

public class AlignmentFragment extends BaseFragment2 implements View.OnClickListener {
    public ImageView cancelButton;
    public ImageView centerAlignButton;
    /**
     * Receives every editing call and must be an EditorFragment, because each non-null use casts
     * to it; a ClassCastException in those branches is not caught.
     */
    public EditListener listener;
    public ImageView lowerCaseButton;
    public ImageView leftAlignButton;
    public ImageView rightAlignButton;
    public ImageView titleCaseButton;
    public ImageView underlineButton;
    public ImageView upperCaseButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        // Each button id maps to one edit; clicks from any other view fall to the default and do
        // nothing.
        switch (view.getId()) {
            case R.id.btnCancel:
                try {
                    // Pops the parent manager's back stack only when it holds at least one entry;
                    // any failure on this path is printed and swallowed.
                    FragmentManager fm = getFragmentManager();
                    if (fm != null && fm.getBackStackEntryCount() > 0) {
                            fm.popBackStack();
                        } else {
                            getChildFragmentManager().getBackStackEntryCount();
                        }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnCenterAlignment:
                // Alignment codes passed to applyStickerBorder are 1 for left, 2 for center and 3
                // for right.
                if (this.listener != null) {
                    ((EditorFragment) this.listener).applyStickerBorder(2);
                }
                break;
            case R.id.btnLeftAlignment:
                if (this.listener != null) {
                    ((EditorFragment) this.listener).applyStickerBorder(1);
                }
                break;
            case R.id.btnLowerCase:
                // Lower case uses style code 2, upper case 1 and title case 3, all through the
                // same copy-and-replace path.
                if (this.listener != null) {
                    EditorFragment fragment = (EditorFragment) this.listener;
                    // Set before the sticker check, so it changes even when no text sticker is
                    // selected.
                    fragment.colorBackgroundSet = true;
                    if (fragment.textStickerView != null) {
                        BaseSticker sticker = fragment.textStickerView.getCurrentSticker();
                        if (sticker != null && (sticker instanceof TextSticker)) {
                            // The style is set on a settings copy; createStyledText builds a new
                            // sticker from it and replace swaps it in, rather than editing the old
                            // one.
                            StickerMatrix style = ((TextSticker) sticker).toTextSettings();
                            style.setTextStyle(2);
                            TextSticker textSticker2 = fragment.createStyledText(style);
                            fragment.textStickerView.replace(textSticker2);
                        }
                    }
                }
                break;
            case R.id.btnRightAlignment:
                if (this.listener != null) {
                    ((EditorFragment) this.listener).applyStickerBorder(3);
                }
                break;
            case R.id.btnTitleCase:
                if (this.listener != null) {
                    EditorFragment fragment = (EditorFragment) this.listener;
                    fragment.colorBackgroundSet = true;
                    if (fragment.textStickerView != null) {
                        BaseSticker sticker = fragment.textStickerView.getCurrentSticker();
                        if (sticker != null && (sticker instanceof TextSticker)) {
                            StickerMatrix style = ((TextSticker) sticker).toTextSettings();
                            style.setTextStyle(3);
                            TextSticker textSticker2 = fragment.createStyledText(style);
                            fragment.textStickerView.replace(textSticker2);
                        }
                    }
                }
                break;
            case R.id.btnUnderline:
                if (this.listener != null) {
                    // Derived from the shared flag, not from this sticker's own underline state.
                    // If UNDERLINE is false, one click stores and applies true and the next click
                    // stores false.
                    boolean updated = !AppConstants.UNDERLINE;
                    EditorFragment fragment = (EditorFragment) this.listener;
                    fragment.colorBackgroundSet = true;
                    // Written before the sticker check, so the shared flag flips even when no text
                    // sticker is selected.
                    AppConstants.UNDERLINE = updated;
                    if (fragment.textStickerView != null) {
                        BaseSticker sticker = fragment.textStickerView.getCurrentSticker();
                        if (sticker != null && (sticker instanceof TextSticker)) {
                            TextSticker textSticker = (TextSticker) sticker;
                            // Both the paint and the sticker's field are set, then the layout is
                            // rebuilt before invalidating, so the redraw measures the underlined
                            // text.
                            textSticker.textPaint.setUnderlineText(updated);
                            textSticker.underline = updated;
                            textSticker.buildLayout();
                            fragment.textStickerView.postInvalidate();
                            // Records the change as undo action type 11 against the edited
                            // sticker.
                            fragment.saveUndoAction(11, sticker);
                        }
                    }
                }
                break;
            case R.id.btnUpperCase:
                if (this.listener != null) {
                    EditorFragment fragment = (EditorFragment) this.listener;
                    fragment.colorBackgroundSet = true;
                    if (fragment.textStickerView != null) {
                        BaseSticker sticker = fragment.textStickerView.getCurrentSticker();
                        if (sticker != null && (sticker instanceof TextSticker)) {
                            StickerMatrix style = ((TextSticker) sticker).toTextSettings();
                            style.setTextStyle(1);
                            TextSticker textSticker2 = fragment.createStyledText(style);
                            fragment.textStickerView.replace(textSticker2);
                        }
                    }
                }
                break;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getBoolean("underline");
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_alignment_fragment, container, false);
        this.leftAlignButton = (ImageView) view.findViewById(R.id.btnLeftAlignment);
        this.centerAlignButton = (ImageView) view.findViewById(R.id.btnCenterAlignment);
        this.rightAlignButton = (ImageView) view.findViewById(R.id.btnRightAlignment);
        this.underlineButton = (ImageView) view.findViewById(R.id.btnUnderline);
        this.upperCaseButton = (ImageView) view.findViewById(R.id.btnUpperCase);
        this.lowerCaseButton = (ImageView) view.findViewById(R.id.btnLowerCase);
        this.titleCaseButton = (ImageView) view.findViewById(R.id.btnTitleCase);
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so the cancel button is looked up
        // only in other orientations and otherwise stays null.
        if (getResources().getConfiguration().orientation != 1) {
            this.cancelButton = (ImageView) view.findViewById(R.id.btnCancel);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is dropped here and again in onDetach, so the fragment keeps no reference
        // to the editor after either call.
        if (this.listener != null) {
            this.listener = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each button loses its click listener and its field, so the released views keep no link
        // back to this fragment. The null checks also cover the cancel button, which is never
        // found in portrait.
        if (this.leftAlignButton != null) {
            this.leftAlignButton.setOnClickListener(null);
            this.leftAlignButton = null;
        }
        if (this.centerAlignButton != null) {
            this.centerAlignButton.setOnClickListener(null);
            this.centerAlignButton = null;
        }
        if (this.rightAlignButton != null) {
            this.rightAlignButton.setOnClickListener(null);
            this.rightAlignButton = null;
        }
        if (this.underlineButton != null) {
            this.underlineButton.setOnClickListener(null);
            this.underlineButton = null;
        }
        if (this.upperCaseButton != null) {
            this.upperCaseButton.setOnClickListener(null);
            this.upperCaseButton = null;
        }
        if (this.lowerCaseButton != null) {
            this.lowerCaseButton.setOnClickListener(null);
            this.lowerCaseButton = null;
        }
        if (this.titleCaseButton != null) {
            this.titleCaseButton.setOnClickListener(null);
            this.titleCaseButton = null;
        }
        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(null);
            this.cancelButton = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.listener != null) {
            this.listener = null;
        }
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on onCreateView having filled these fields, so the layout must contain each of
        // these ids.
        this.leftAlignButton.setOnClickListener(this);
        this.centerAlignButton.setOnClickListener(this);
        this.rightAlignButton.setOnClickListener(this);
        this.underlineButton.setOnClickListener(this);
        this.upperCaseButton.setOnClickListener(this);
        this.lowerCaseButton.setOnClickListener(this);
        this.titleCaseButton.setOnClickListener(this);
        // Uses the same orientation test as onCreateView, so cancelButton is non-null whenever it
        // is used here.
        if (getResources().getConfiguration().orientation != 1) {
            this.cancelButton.setOnClickListener(this);
        }
    }
}
