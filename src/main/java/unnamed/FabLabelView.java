package unnamed;

import com.gifmaker.videobanner.animated.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text label shown beside a floating action button; a button keeps its label as the tag
 * R.id.fab_label.
 */
public class FabLabelView extends AppCompatTextView {
    public boolean labelEnabled = true;
    public Animation showAnimation;
    public Animation hideAnimation;

    public FabLabelView(Context context) {
        super(context);
    }

    public FabLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
