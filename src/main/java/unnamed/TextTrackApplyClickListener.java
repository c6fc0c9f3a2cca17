/*
 * Handles the apply button of the player's text-track settings. When the player has no track
 * selector, the click does nothing and the window stays open. Otherwise buildUpon copies the
 * current parameters, so other settings survive, and every renderer index is changed in that one
 * builder and applied with a single setParameters call.
 */
package unnamed;

import android.view.View;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.util.Assertions;

public final class TextTrackApplyClickListener implements View.OnClickListener {
  public final StyledPlayerControlView.TextTrackSelectionAdapter adapter;

  public TextTrackApplyClickListener(StyledPlayerControlView.TextTrackSelectionAdapter adapter) {
    this.adapter = adapter;
  }

  // Disables every text renderer, clears its overrides and closes the settings window.
  @Override
  public final void onClick(View view) {
    StyledPlayerControlView.TextTrackSelectionAdapter adapter = this.adapter;
    if (adapter.this$0.trackSelector != null) {
      DefaultTrackSelector.ParametersBuilder builder = adapter.this$0.trackSelector.getParameters().buildUpon();
      for (int i = 0; i < adapter.rendererIndices.size(); i++) {
        int rendererIndex = adapter.rendererIndices.get(i).intValue();
        builder = builder.clearSelectionOverrides(rendererIndex).setRendererDisabled(rendererIndex, true);
      }
      ((DefaultTrackSelector) Assertions.checkNotNull(adapter.this$0.trackSelector)).setParameters(builder);
      adapter.this$0.settingsWindow.dismiss();
    }
  }
}
