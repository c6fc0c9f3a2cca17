/*
 * Adds nothing to ContextThemeWrapper: views inflated with this context resolve their attributes
 * from themeResId layered over the base context's theme.
 */
package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * The context a colour picker dialog is built with: the host activity wrapped in the picker theme
 * (light or dark).
 */
public class ColorPickerSource extends ContextThemeWrapper {

    public ColorPickerSource(Context base, int themeResId) {
        super(base, themeResId);
    }
}
