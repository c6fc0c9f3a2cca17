/*
 * TextSliderFragment settings for the shadow slider: the bundle key, a range of 0 to 100, and the
 * value read from and written to the static AppConstants.EDIT.
 */
package unnamed;

import android.graphics.Color;

/**
 * Text shadow distance, 0 (none) to 100. Stored in AppConstants.EDIT; the text editor passes the
 * sticker's value as "shadow".
 */
public class ShadowFragment extends TextSliderFragment {

    @Override
    public String argumentKey() {
        return "shadow";
    }

    @Override
    public int maxValue() {
        return 100;
    }

    @Override
    public float getValue() {
        return AppConstants.EDIT;
    }

    @Override
    public void setValue(float value) {
        // EDIT is static, so the value outlives this fragment and is shared with every other
        // reader of EDIT.
        AppConstants.EDIT = value;
    }

    @Override
    public void applyTo(TextSticker textSticker, float value) {
        // Keeps the sticker's shadow colour; a sticker that never had one gets black.
        int shadowColor = textSticker.shadowColor != 0 ? textSticker.shadowColor : Color.BLACK;
        // The slider value is applied as the distance unchanged, so 0 gives no offset.
        textSticker.setShadow(value, shadowColor);
    }
}
