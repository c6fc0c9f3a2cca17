/*
 * Static help screen whose step image reference lives only between onCreateView and onDestroyView.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gifmaker.videobanner.animated.R;

/**
 * Help screen (EXTRA_FRAGMENT_SIGNUP 3) that shows the steps for installing a downloaded font.
 */
public class FontInstallFragment extends BaseFragment {

    private ImageView imgSteps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.ob_font_title_install_fonts);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_font_step_install_fragment, container, false);
        imgSteps = view.findViewById(R.id.imgInstallSteps);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so imgSteps is already found.
        imgSteps.setImageResource(R.drawable.ob_font_img_install_step);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, for example on the back stack, so the reference is
        // dropped to let the old view be collected.
        imgSteps = null;
    }
}
