/*
 * Three buttons share this fragment as click listener; onClick maps the tapped id to a screen
 * number and opens ObFontBaseFragmentActivity with it in the EXTRA_FRAGMENT_SIGNUP extra, which
 * selects the help page.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gifmaker.videobanner.animated.R;
import com.talrono.obfontpicker.ui.activity.ObFontBaseFragmentActivity;

/**
 * Help screen (EXTRA_FRAGMENT_SIGNUP 4): the user picks the keyboard in use and gets that
 * keyboard's help page (Gboard 5, Samsung 6, SwiftKey 7).
 */
public class FontMyKeyboardFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.ob_font_title_my_keyboard);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_font_my_keyboard_fragment, container, false);
        view.findViewById(R.id.btnGboard).setOnClickListener(this);
        view.findViewById(R.id.btnSamsung).setOnClickListener(this);
        view.findViewById(R.id.btnSwift).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume, not only in onCreate, so the title comes back when the user
        // returns from another screen.
        setToolbarTitle(R.string.ob_font_title_my_keyboard);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int screen;
        if (id == R.id.btnGboard) {
            screen = 5;
        } else if (id == R.id.btnSamsung) {
            screen = 6;
        } else if (id == R.id.btnSwift) {
            screen = 7;
        } else {
            // Ids other than the three buttons open nothing.
            return;
        }
        // Skips the launch when ActivityUtils reports the host activity as no longer alive, since
        // the Intent uses it as context.
        if (ActivityUtils.isActivityAlive(baseActivity)) {
            Intent intent = new Intent(baseActivity, ObFontBaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", screen);
            startActivity(intent);
        }
    }
}
