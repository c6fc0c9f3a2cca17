/*
 * Screen that states whether the ad-free purchase is active; the text is chosen each time the view
 * is built.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gifmaker.videobanner.animated.R;

/**
 * Ad-free confirmation screen. BaseFragmentActivity hides its more-apps button for this one.
 */
public class NoAdFragment extends BaseFragment4 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set in onCreate, before the view exists.
        setToolbarTitle(R.string.screens_no_ad_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screens_fragment_no_ad, container, false);
        TextView message = view.findViewById(R.id.txtNoAd);
        // Read once while the view is built; a purchase made while the screen is shown changes the
        // text only when the view is rebuilt.
        message.setText(PremiumManager.getInstance().isPurchasedAdFree()
                ? R.string.screens_no_ad_active : R.string.screens_no_ad_inactive);
        return view;
    }
}
