/*
 * Settings screen for the app's night mode. applySavedTheme reads the stored AppCompatDelegate
 * mode, defaulting to follow-system, and applies it app-wide. The fragment shows the same stored
 * mode as a checked radio button. On a change it saves the new mode and then applies it. Both
 * paths use the same preferences file and key, so they must stay in step.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDelegate;

import com.gifmaker.videobanner.animated.R;

/**
 * App theme choice (light, dark, or as the system): applied at once through AppCompatDelegate
 * and stored under "app_theme_mode" so that {@link #applySavedTheme} restores it on start.
 */
public class ThemeFragment extends BaseFragment4 {

    public static final String PREFS = "screens_theme";
    public static final String KEY_MODE = "app_theme_mode";

    public static void applySavedTheme(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Nothing stored yet means the app follows the system setting.
        AppCompatDelegate.setDefaultNightMode(prefs.getInt(KEY_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.screens_theme_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screens_fragment_theme, container, false);
        final SharedPreferences prefs = inflater.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        RadioGroup group = view.findViewById(R.id.radioTheme);
        int mode = prefs.getInt(KEY_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        if (mode == AppCompatDelegate.MODE_NIGHT_NO) {
            group.check(R.id.radioThemeLight);
        } else if (mode == AppCompatDelegate.MODE_NIGHT_YES) {
            group.check(R.id.radioThemeDark);
        } else {
            // Any stored value other than NO or YES, the default included, checks the system
            // button.
            group.check(R.id.radioThemeSystem);
        }
        // The listener is attached after the initial check, so showing the saved mode does not
        // write it back.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // A checked id other than light or dark maps to following the system.
                int newMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
                if (checkedId == R.id.radioThemeLight) {
                    newMode = AppCompatDelegate.MODE_NIGHT_NO;
                } else if (checkedId == R.id.radioThemeDark) {
                    newMode = AppCompatDelegate.MODE_NIGHT_YES;
                }
                prefs.edit().putInt(KEY_MODE, newMode).apply();
                // setDefaultNightMode applies to the whole app, and started AppCompat activities
                // are recreated to pick it up.
                AppCompatDelegate.setDefaultNightMode(newMode);
            }
        });
        return view;
    }
}
