/*
 * Click handler that checks the tapped object, stores it on the fragment and picks the return
 * route by the type of the fragment's activity, catching any throwable so a tap cannot crash the
 * screen.
 */
package unnamed;

import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;

/**
 * Tap on a family of the downloaded-fonts tab: the family becomes the fragment's selectedFamily.
 * Inside the font picker screen the choice goes back through its stage 1 (which may show an ad
 * first and then returns selectedFamily); anywhere else it is returned at once.
 */
public class FontItemClickListener implements ItemClickListener {
    public final FontDownloadFragment2 fragment;

    public FontItemClickListener(FontDownloadFragment2 fontDownloadFragment) {
        this.fragment = fontDownloadFragment;
    }

    @Override
    public void onIndexedResult(int index, Object item) {
        try {
            // The item arrives untyped; anything but a FontCatalog, or a fragment no longer tied
            // to an activity, is ignored.
            if (!(item instanceof FontCatalog) || fragment.activity == null) {
                return;
            }
            FontCatalog catalog = (FontCatalog) item;
            // returnSelectedFont needs at least one font.
            if (catalog.getFontList() == null || catalog.getFontList().isEmpty() || catalog.getFontList().get(0) == null) {
                return;
            }
            // Stored before either route so stage 1 finds it when it returns selectedFamily.
            fragment.selectedFamily = catalog;
            if (fragment.activity instanceof ObFontMainActivity) {
                ((ObFontMainActivity) fragment.activity).setStageAndProceed(1);
            } else {
                fragment.returnSelectedFont(catalog);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
