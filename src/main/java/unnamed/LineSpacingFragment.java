/*
 * Plugs line spacing into the shared text slider. The range is 0 to 100, the last value lives in a
 * static AppConstants field, and applyTo sets both spacing fields on a text sticker before
 * rebuilding its layout.
 */
package unnamed;

/**
 * Extra space between text lines ("Vertical Spacing"), 0 to 100 px. Stored in
 * AppConstants.LINE_SPACING; the text editor passes the sticker's value as "line_spacing".
 */
public class LineSpacingFragment extends TextSliderFragment {

    @Override
    public String argumentKey() {
        return "line_spacing";
    }

    @Override
    public int maxValue() {
        return 100;
    }

    @Override
    public float getValue() {
        return AppConstants.LINE_SPACING;
    }

    @Override
    public void setValue(float value) {
        AppConstants.LINE_SPACING = value;
    }

    @Override
    public void applyTo(TextSticker textSticker, float value) {
        textSticker.lineSpacing = value;
        // The sticker's StaticLayout takes the extra spacing when it is rebuilt.
        textSticker.lineSpacingExtra = value;
        textSticker.buildLayout();
    }
}
