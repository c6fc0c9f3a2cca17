/*
 * Forwards a click on a settings row to the owning StyledPlayerControlView, passing along that
 * row's adapter position.
 */
package unnamed;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

public final class SettingClickListener implements View.OnClickListener {
    public final StyledPlayerControlView.SettingViewHolder holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StyledPlayerControlView.SettingViewHolder settingViewHolder = this.holder;
        // The position is read at click time, so it reflects the row's current place in the list.
        settingViewHolder.this$0.onSettingViewClicked(settingViewHolder.getAdapterPosition());
    }

    public SettingClickListener(StyledPlayerControlView.SettingViewHolder settingViewHolder) {
        this.holder = settingViewHolder;
    }
}
