/*
 * On a click, passes the clicked view and the item's data, title and duration to the adapter
 * listener's startAudioEditor3, and does nothing when no listener is set.
 */
package unnamed;

import android.view.View;

public class ShareClickListener implements View.OnClickListener {
    public final MusicAdapter owner;
    public final AudioItem item;

    public ShareClickListener(MusicAdapter adapter, AudioItem item) {
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.getData();
        if (owner.listener != null) {
            item.getData();
            owner.listener.startAudioEditor3(v, item.getData(), item.getTitle(), item.getDuration());
        }
    }
}
