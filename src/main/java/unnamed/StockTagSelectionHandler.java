/*
 * Handles a tag picked in the stock video preview, and ignores a null tag. With isFromFiveImg at
 * 0, it returns the tag to the calling activity under result code 199. With 1, it stores the tag
 * and opens a portrait or landscape list activity, chosen by adCount. Each of these two paths
 * finishes the preview. Any other isFromFiveImg value only logs.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talrono.stockvideo.ui.activity.ObStockVidListLandscapeActivity;
import com.talrono.stockvideo.ui.activity.ObStockVidListPortraitActivity;
import com.talrono.stockvideo.ui.activity.ObStockVidPreviewPortraitActivity;

public class StockTagSelectionHandler implements TagSelectCallback {
    public final ObStockVidPreviewPortraitActivity activity;

    public StockTagSelectionHandler(ObStockVidPreviewPortraitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(String stockTag) {
        StringUtils.logWithPrefix("OnSelectTag: ", stockTag, ObStockVidPreviewPortraitActivity.TAG);
        if (stockTag != null) {
            if (activity.isFromFiveImg == 0) {
                Log.i(ObStockVidPreviewPortraitActivity.TAG, "isFromFive: 0");
                Intent backIntent = new Intent();
                backIntent.putExtra("stockTag", stockTag);
                // The caller must check for result code 199 and read the extra named stockTag.
                activity.setResult(199, backIntent);
                activity.finish();
            } else if (activity.isFromFiveImg == 1) {
                Log.i(ObStockVidPreviewPortraitActivity.TAG, "isFromFive: 1");
                Bundle bundle = new Bundle();
                // adCount travels under the key orientation; 1 selects the portrait list, and any
                // other value selects landscape.
                bundle.putInt("orientation", activity.adCount);
                bundle.putString("stockTag", stockTag);
                // Only this path writes AppState; the result-code path leaves it unchanged.
                AppState.getInstance().stockTag = stockTag;
                if (activity.adCount == 1) {
                    Intent intent = new Intent(activity, ObStockVidListPortraitActivity.class);
                    intent.putExtra("bundle", bundle);
                    activity.startActivity(intent);
                    // Finishing after the start removes the preview, so going back skips it.
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, ObStockVidListLandscapeActivity.class);
                    intent.putExtra("bundle", bundle);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        }
    }
}
