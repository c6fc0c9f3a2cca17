/*
 * Builds the binding straight from the inflated root by a single id lookup.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.gifmaker.videobanner.animated.R;
import com.ui.videotrim.widget.VideoTrimmerView;

/**
 * Binding of activity_video_trim built from its inflated root: the layout has no variables, so
 * it only looks up the trimmer view.
 */
public class ActivityVideoTrimBindingImpl extends ActivityVideoTrimBinding {

    public ActivityVideoTrimBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count is 0 because nothing observable is bound; the cast throws if the view with
        // that id is not a VideoTrimmerView.
        super(bindingComponent, root, 0, (VideoTrimmerView) root.findViewById(R.id.trimmerView));
    }
}
