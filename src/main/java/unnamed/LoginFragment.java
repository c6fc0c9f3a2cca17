/*
 * Shows a fixed login layout whose only control is a back button that finishes the host activity.
 * The toolbar title is set in onCreate, before the view exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.gifmaker.videobanner.animated.R;

/**
 * Sign-in screen. Account sign-in is not part of this build (no sign-in service), so the screen
 * says so and offers to go back; the app works without an account.
 */
public class LoginFragment extends BaseFragment4 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.screens_login_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screens_fragment_login, container, false);
        Button back = view.findViewById(R.id.btnLoginBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is called only while ActivityUtils reports the activity as alive, since
                // the click can arrive late.
                if (ActivityUtils.isActivityAlive(baseActivity)) {
                    baseActivity.finish();
                }
            }
        });
        return view;
    }
}
