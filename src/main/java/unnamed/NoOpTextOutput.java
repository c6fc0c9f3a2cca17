/*
 * A TextOutput that drops every cue list it receives: onCues only reads a track selector constant
 * into a local and renders nothing.
 */
package unnamed;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.List;

public final class NoOpTextOutput implements TextOutput {

  public static final NoOpTextOutput INSTANCE = new NoOpTextOutput();

  @Override
  public final void onCues(List<Cue> cues) {
    DefaultTrackSelector.Parameters parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT;
  }
}
