/*
 * Data-binding base for activity_video_trim that exposes the trimmer as a public final field;
 * subclasses pass it in already looked up.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ui.videotrim.widget.VideoTrimmerView;

/**
 * Binding of layout activity_video_trim: its one named view, the trimmer.
 */
public abstract class ActivityVideoTrimBinding extends ViewDataBinding {

    public final VideoTrimmerView trimmerView;

    /**
     * localFieldCount is the number of observable local fields handed on to ViewDataBinding.
     */
    protected ActivityVideoTrimBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, VideoTrimmerView trimmerView) {
        super(bindingComponent, root, localFieldCount);
        this.trimmerView = trimmerView;
    }
}
