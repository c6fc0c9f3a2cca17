/*
 * Builds ColorFragment's font list from the files in the app's assets/fonts folder, then posts UI
 * work through runOnUiThread to lay out and refresh the font picker. Each asset becomes a FontItem
 * holding its Typeface and path, appended to host.fonts. The item whose path equals
 * host.selectedFontPath sets AppConstants.selectedFontIndex. Files that fail to load are skipped,
 * so the index counts only loaded fonts. The UI step picks a layout by screen orientation and
 * passes the selected index to the adapter.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

public class FontLoader implements Runnable {
    public final ColorFragment host;

    public FontLoader(ColorFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            AssetManager assetManager = this.host.activity.getApplicationContext().getAssets();
            String[] cardIdFiles = null;
            try {
                // If listing the folder fails, the array stays null, so no fonts are added but the
                // UI step still runs.
                cardIdFiles = assetManager.list("fonts");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (cardIdFiles != null) {
                for (String filePath : cardIdFiles) {
                    try {
                        FontItem fontItem = new FontItem();
                        // Typeface creation can throw for an unreadable file; the catch below
                        // skips only that file and keeps going.
                        fontItem.setTypeface(Typeface.createFromAsset(assetManager, "fonts/" + filePath));
                        fontItem.setFontPath("fonts/" + filePath);
                        this.host.fonts.add(fontItem);
                        if (this.host.selectedFontPath.equals(fontItem.getFontPath())) {
                            // The index is this item's position in fonts when it is added. For
                            // example, the third font loaded gives size 3 minus 1 = 2. If no path
                            // matches, the earlier value is kept.
                            AppConstants.selectedFontIndex = this.host.fonts.size() - 1;
                        }
                    } catch (Throwable e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (ActivityUtils.isActivityAlive(this.host.activity)) {
                this.host.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LinearLayoutManager myLayoutManager = new GridLayoutManager(FontLoader.this.host.activity, 2, 0, false);
                            LinearLayoutManager myLayoutManager2 = new GridLayoutManager(FontLoader.this.host.activity, 1, 1, false);
                            if (ActivityUtils.isActivityAlive(FontLoader.this.host.activity)) {
                                // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Portrait
                                // uses a horizontal grid with 2 spans, meaning two rows that
                                // scroll sideways. Landscape uses a vertical grid with 1 span,
                                // meaning a single column.
                                if (FontLoader.this.host.activity.getResources().getConfiguration().orientation == 1) {
                                    myLayoutManager.setOrientation(0);
                                    FontLoader.this.host.recyclerView.setLayoutManager(myLayoutManager);
                                } else {
                                    myLayoutManager2.setOrientation(1);
                                    FontLoader.this.host.recyclerView.setLayoutManager(myLayoutManager2);
                                }
                            }
                            ColorFragment.ListPresenterItem listPresenterItem = FontLoader.this.host.adapter;
                            // The adapter reads selectedIndex to highlight the current font;
                            // notifyDataSetChanged redraws every row because fonts was filled in
                            // bulk.
                            listPresenterItem.selectedIndex = AppConstants.selectedFontIndex;
                            listPresenterItem.notifyDataSetChanged();
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }
}
