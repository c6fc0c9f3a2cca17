/*
 * Copies the fragment's musicPromoted text to the clipboard as plain text labelled "text" on each
 * click. The fragment's clipData field is overwritten with that clip first.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import android.content.ClipData;
import android.view.View;
import android.widget.Toast;

public class CopyCreditClickListener implements View.OnClickListener {

  public final AudioEditorFragment fragment;

  public CopyCreditClickListener(AudioEditorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    this.fragment.clipData = ClipData.newPlainText("text", this.fragment.musicPromoted);
    this.fragment.clipboardManager.setPrimaryClip(this.fragment.clipData);
    // The toast needs a live activity and an attached fragment, because getString needs the
    // fragment to be added.
    if (PermissionUtils.isActivityAlive(this.fragment.activity) && this.fragment.isAdded()) {
      Toast.makeText(this.fragment.activity,
              this.fragment.getString(R.string.obaudiopicker_msg_copied),
          Toast.LENGTH_SHORT).show();

    }
  }
}
