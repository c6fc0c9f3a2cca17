/*
 * Shows the purchase status. onResume reads the premium flag each time and switches the status
 * text and the Get Pro button. The button opens the premium screen through BaseFragmentActivity
 * with fragment code 4.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gifmaker.videobanner.animated.R;
import com.ui.activity.BaseFragmentActivity;

/**
 * Purchase status screen: tells a premium user that everything is unlocked, otherwise leads to
 * the premium screen (fragment code 4).
 */
public class PurchaseFragment extends BaseFragment4 {

    public TextView statusText;
    public Button getProButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the toolbar title before the view is created.
        setToolbarTitle(R.string.screens_purchase_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screens_fragment_purchase, container, false);
        statusText = view.findViewById(R.id.txtPurchaseStatus);
        getProButton = view.findViewById(R.id.btnGetPro);
        getProButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // baseActivity comes from BaseFragment4. The check keeps a late tap from starting
                // a screen from a finishing activity.
                if (ActivityUtils.isActivityAlive(baseActivity)) {
                    Intent intent = new Intent(baseActivity, BaseFragmentActivity.class);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a purchase made on the premium screen shows on return.
        boolean premium = PremiumManager.getInstance().isPremium();
        statusText.setText(premium ? R.string.screens_purchase_pro : R.string.screens_purchase_free);
        // Premium users see no button, because there is nothing left to buy.
        getProButton.setVisibility(premium ? View.GONE : View.VISIBLE);
    }
}
