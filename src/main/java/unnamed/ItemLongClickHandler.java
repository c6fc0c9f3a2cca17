/*
 * AdCallbacks implementation in which only notifyObject does anything; the string, boolean and
 * view callbacks are empty. The object has to be a SampleImage with a non-empty sample image path,
 * and the fragment has to be added to a live activity, before FullScreenActivity starts with the
 * path plus width and height as ratio extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ui.activity.FullScreenActivity;

/**
 * A long press on a template card of SampleImgListFragment shows the card's sample picture full
 * screen, at the card's own aspect ratio.
 */
public class ItemLongClickHandler implements AdCallbacks {
    public final SampleImgListFragment owner;

    public ItemLongClickHandler(SampleImgListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void notifyObject(int position, Object obj) {
        // Any throwable is printed and swallowed, so a bad item never crashes the long press.
        try {
            if (!(obj instanceof SampleImage) || !ActivityUtils.isActivityAlive(owner.activity) || !owner.isAdded()) {
                return;
            }
            SampleImage item = (SampleImage) obj;
            if (item.getSampleImage() == null || item.getSampleImage().isEmpty()) {
                return;
            }
            Intent intent = new Intent(owner.activity, FullScreenActivity.class);
            intent.putExtra("img_path", item.getSampleImage());
            intent.putExtra("image_ratio_width", item.getWidth());
            intent.putExtra("image_ratio_height", item.getHeight());
            owner.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyString(int position, String value) {
    }

    @Override
    public void notifyBoolean(int position, Boolean value) {
    }

    @Override
    public void notifyView(View view, int position) {
    }
}
