/*
 * Forwards a click on a settings-submenu row to the enclosing StyledPlayerControlView. It passes
 * the holder's adapter position at click time, which RecyclerView reports as NO_POSITION (-1) if
 * the holder is not bound.
 */
package unnamed;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

public final class SubSettingClickListener implements View.OnClickListener {
    public final StyledPlayerControlView.SubSettingViewHolder holder;

    public SubSettingClickListener(StyledPlayerControlView.SubSettingViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        StyledPlayerControlView.SubSettingViewHolder holder = this.holder;
        holder.this$0.onSubSettingViewClicked(holder.getAdapterPosition());
    }
}
