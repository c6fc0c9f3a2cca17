/*
 * Fragment with a shape preview and two buttons. Its host and shapeUrl are public fields set from
 * outside; shapeUrl must be set before the view is created, because onViewCreated reads it only
 * once. Change shape closes the sub-fragment and finishes the host. Cancel pops the back stack if
 * it has entries and closes the sub-fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.gifmaker.videobanner.animated.R;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * Shape sheet of the shape-crop editor: shows the shape in use. "Change shape" leaves the editor
 * for the shape list it was opened from, where another shape can be picked.
 */
public class ShapeFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = ShapeFragment.class.getName();

    /**
     * Set by the host, and cleared in onDestroy.
     */
    public ObCShapeMainActivity listener;
    public String shapeUrl;
    public ImageView shapePreview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_cs_fragment_shape, container, false);
        shapePreview = view.findViewById(R.id.imgCurrentShape);
        view.findViewById(R.id.btnChangeShape).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Glide.with(this) ties the load to this fragment's lifecycle. A null or empty url leaves
        // the layout's own image.
        if (shapeUrl != null && !shapeUrl.isEmpty() && PermissionUtil.isContextValid(getActivity())) {
            Glide.with(this).load(shapeUrl).placeholder(R.drawable.ob_glide_app_img_loader).into(shapePreview);
        }
    }

    @Override
    public void onClick(View v) {
        // With no host, or after onDestroy, clicks do nothing.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnChangeShape) {
            // The shape list started this editor; closing it returns there.
            listener.closeSubFragment();
            // closeSubFragment runs before finish, so the host tidies its panel before closing.
            listener.finish();
        } else if (id == R.id.btnCancel) {
            // Popped only when an entry exists. popBackStack is asynchronous, so the fragment
            // leaves after this click returns.
            if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            }
            // Runs even when nothing was popped, so the host always hears that the sheet is
            // closing.
            listener.closeSubFragment();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The preview reference is dropped with the view, and onCreateView sets it again for a new
        // view.
        shapePreview = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, the null check in onClick ignores late clicks.
        listener = null;
    }
}
