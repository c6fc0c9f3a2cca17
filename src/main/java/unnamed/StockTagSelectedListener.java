/*
 * Reacts to a stock-video tag picked on the landscape preview activity. It reads isFromFiveImg and
 * adCount from the activity to choose between returning the tag as a result and opening a list
 * screen. Either branch finishes the activity. A null tag is logged and then ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talrono.stockvideo.ui.activity.ObStockVidListLandscapeActivity;
import com.talrono.stockvideo.ui.activity.ObStockVidListPortraitActivity;
import com.talrono.stockvideo.ui.activity.ObStockVidPreviewLandscapeActivity;

/**
 * Handles a stock tag selected on the landscape preview screen.
 */
public class StockTagSelectedListener implements TagSelectCallback {

    public final ObStockVidPreviewLandscapeActivity activity;

    public StockTagSelectedListener(ObStockVidPreviewLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(String tag) {
        String TAG = ObStockVidPreviewLandscapeActivity.TAG;
        Log.i(TAG, "OnSelectTag: " + tag);

        // The tag is logged before this check, so a null selection still leaves a log line.
        if (tag == null) return;

        // Values other than 0 or 1 log the tag and do nothing more.
        if (activity.isFromFiveImg == 0) {
            Log.i(TAG, "isFromFive: 0");
            Intent intent = new Intent();
            intent.putExtra("stockTag", tag);
            // Result code 199 carries the tag under "stockTag" back to the caller.
            activity.setResult(199, intent);
            activity.finish();
        } else if (activity.isFromFiveImg == 1) {
            Log.i(TAG, "isFromFive: 1");
            Bundle bundle = new Bundle();
            // adCount is stored under the key "orientation", and the same value chooses the target
            // screen below.
            bundle.putInt("orientation", activity.adCount);
            bundle.putString("stockTag", tag);
            // The tag is also kept in the AppState singleton, so it is available beyond this
            // bundle.
            AppState.getInstance().stockTag = tag;
            // An adCount of 1 opens the portrait list; any other value opens the landscape list.
            if (activity.adCount == 1) {
                Intent intent = new Intent(activity, ObStockVidListPortraitActivity.class);
                intent.putExtra("bundle", bundle);
                activity.startActivity(intent);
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
