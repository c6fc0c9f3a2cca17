/*
 * Runs the delete flow for one swiped font family. onItemRemoved shows a ConfirmDialog on the
 * fragment's activity, and every path except the positive button calls restoreRow so the swiped
 * row reappears: a dead activity, no dialog, an exception, or any other button. removeFamily works
 * through the fragment's shared state in order: the downloaded files, the cached catalog JSON, the
 * fragment's fonts list and adapter, selectedFamily, and then the empty view.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import com.gifmaker.videobanner.animated.R;

import java.util.Iterator;
import java.util.Objects;

/**
 * A family was swiped away in the downloaded-fonts tab (FontDownloadFragment2). Asks first; Yes
 * deletes the family's downloaded files, drops it from the cached catalog JSON and from the list,
 * No puts the row back. Offline (bundled asset) families have no files to delete.
 */
public class ItemRemover {
    public final FontDownloadFragment2 fragment;

    public ItemRemover(FontDownloadFragment2 fontDownloadFragment) {
        this.fragment = fontDownloadFragment;
    }

    public void onItemRemoved(final int position, final FontCatalog catalog) {
        try {
            // With no live activity there is nothing to show the dialog on, so the row is put back
            // at once.
            if (!BitmapUtils.isActivityAlive(fragment.activity)) {
                restoreRow(position);
                return;
            }
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance(
                    fragment.getString(R.string.fontfix_delete_title),
                    fragment.getString(R.string.fontfix_delete_msg),
                    fragment.getString(R.string.fontfix_delete),
                    fragment.getString(R.string.ob_font_cancel));
            confirmDialog.listener = new ConfirmDialogListener() {
                @Override
                public void onDialogAction(DialogInterface dialog, int which, Object data) {
                    // Every answer other than the positive button, cancel included, counts as
                    // keeping the family.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        removeFamily(catalog);
                    } else {
                        restoreRow(position);
                    }
                }
            };
            Dialog dialog = confirmDialog.createDialog(fragment.activity);
            if (dialog != null) {
                dialog.show();
            } else {
                restoreRow(position);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            restoreRow(position);
        }
    }

    /** Draws the swiped row again where it was. */
    public void restoreRow(int position) {
        if (fragment.adapter != null) {
            fragment.adapter.notifyItemChanged(position);
        }
    }

    public void removeFamily(FontCatalog catalog) {
        if (catalog == null) {
            return;
        }
        // Downloaded files only; an offline family's fonts are app assets.
        boolean offline = catalog.getIsOffline() != null && catalog.getIsOffline() == 1;
        if (!offline && fragment.fontDownloader != null && catalog.getFontList() != null) {
            for (FontItem fontItem : catalog.getFontList()) {
                if (fontItem != null && fontItem.getFontUrl() != null && !fontItem.getFontUrl().isEmpty()) {
                    fragment.fontDownloader.delete(fontItem.getFontUrl().replace("file://", ""));
                }
            }
        }
        // The cached catalog JSON is what this tab lists, so the family leaves it too.
        String json = FontCache.getInstance().getJson();
        // An empty cache string skips the JSON step; the family is still removed from the list
        // below.
        if (!json.isEmpty()) {
            FontFamilyResponse response = FontManager.getInstance().getGson().fromJson(json, FontFamilyResponse.class);
            if (response != null && response.getData() != null && response.getData().getFontFamily() != null) {
                Iterator<FontCatalog> iterator = response.getData().getFontFamily().iterator();
                while (iterator.hasNext()) {
                    FontCatalog cached = iterator.next();
                    // Matches by catalog id, because the parsed JSON holds newly built objects;
                    // Objects.equals also pairs two null ids. Every match is removed, not just the
                    // first.
                    if (cached != null && Objects.equals(cached.getCatalogId(), catalog.getCatalogId())) {
                        iterator.remove();
                    }
                }
                String newJson = FontManager.getInstance().getGson().toJson(response);
                FontCache.getInstance().saveJson(newJson);
                // Already shown, so the refresh check does not reload the list for this change.
                fragment.lastJson = newJson;
            }
        }
        if (fragment.fonts != null) {
            // The index is looked up in the fragment's own list, so notifyItemRemoved names the
            // row that actually went.
            int index = fragment.fonts.indexOf(catalog);
            if (index >= 0) {
                fragment.fonts.remove(index);
                if (fragment.adapter != null) {
                    fragment.adapter.notifyItemRemoved(index);
                }
            }
        }
        // Compares references, so the selection is cleared only when it is this exact object.
        if (fragment.selectedFamily == catalog) {
            fragment.selectedFamily = null;
        }
        // Runs last, so the empty view sees the list after the removal.
        fragment.updateEmptyView();
    }
}
