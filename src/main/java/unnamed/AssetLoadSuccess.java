/*
 * Volley bitmap callback that tells the edit screen's static onAssetLoaded that one asset arrived.
 */
package unnamed;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.ui.activity.EditActivity;

/**
 * Success side of a second-stage asset load in EditActivity: counts one ready asset.
 */
public class AssetLoadSuccess implements Response.Listener<Bitmap> {
    public final EditActivity activity;

    public AssetLoadSuccess(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        // The bitmap is not kept here; only the count of ready assets advances.
        EditActivity.onAssetLoaded(activity, true);
    }
}
