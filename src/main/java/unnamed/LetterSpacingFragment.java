/*
 * Plugs letter spacing into the shared text slider. The range is 0 to 100, the last value lives in
 * a static AppConstants field, and applyTo puts it on a text sticker.
 */
package unnamed;

/**
 * Letter spacing of the text, 0 to 100 (hundredths of an em). Stored in
 * AppConstants.LETTER_SPACING; the text editor passes the sticker's value as "latter_spacing".
 */
public class LetterSpacingFragment extends TextSliderFragment {

    @Override
    public String argumentKey() {
        return "latter_spacing";
    }

    @Override
    public int maxValue() {
        return 100;
    }

    @Override
    public float getValue() {
        return AppConstants.LETTER_SPACING;
    }

    @Override
    public void setValue(float value) {
        AppConstants.LETTER_SPACING = value;
    }

    @Override
    public void applyTo(TextSticker textSticker, float value) {
        textSticker.letterSpacing = value;
        // Paint letter spacing is in ems, so slider 25 gives 0.25 em. The layout is then rebuilt
        // so the sticker's text takes the new width.
        textSticker.textPaint.setLetterSpacing(value / 100.0f);
        textSticker.buildLayout();
    }
}
