/*
 * Gives the user two ways to get more text-to-speech voices. The install button first tries the
 * speech engine's data-install screen and falls back to the system settings screen; the settings
 * button goes to that screen directly. Both paths go through open, which reports failure instead
 * of throwing. This lets openSettings end with a toast when neither screen can be opened.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.gifmaker.videobanner.animated.R;

/**
 * Screen 2 of ObBaseAudioActivity. Its one caller is the "select other language" row of the
 * text-to-speech language list: it explains that more voices come from the device's speech
 * engine and opens the engine's voice download, or the system text-to-speech settings when the
 * engine has no such screen. Coming back, the text-to-speech screen reloads its language list.
 */
public class TrimAudioFragment extends BaseAudioFragment implements View.OnClickListener {

    /** System screen of the text-to-speech settings (no constant for it in the SDK). */
    public static final String ACTION_TTS_SETTINGS = "com.android.settings.TTS_SETTINGS";

    /**
     * Set in onCreateView; they hold null until the view exists.
     */
    public View installVoicesButton;
    public View ttsSettingsButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set in onCreate, before any view is built.
        setToolbarTitle(R.string.audiopick_tts_other_language_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.audiopick_layout_tts_other_language, container, false);
        installVoicesButton = view.findViewById(R.id.audiopickBtnInstallVoices);
        ttsSettingsButton = view.findViewById(R.id.audiopickBtnTtsSettings);
        installVoicesButton.setOnClickListener(this);
        ttsSettingsButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.audiopickBtnInstallVoices) {
            // If nothing handles the install action, or the fragment is not attached, open returns
            // false and the settings screen is tried next.
            if (!open(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA))) {
                openSettings();
            }
        } else if (v.getId() == R.id.audiopickBtnTtsSettings) {
            openSettings();
        }
    }

    public void openSettings() {
        // The toast is shown only when the activity is still valid, because it needs that activity
        // as its context. If the fragment is detached, open fails and no toast appears.
        if (!open(new Intent(ACTION_TTS_SETTINGS)) && ActivityUtils.isValid(baseActivity)) {
            Toast.makeText(baseActivity, R.string.audiopick_tts_no_settings, Toast.LENGTH_LONG).show();
        }
    }

    /** Starts the screen; false when no app on the device handles it. */
    public boolean open(Intent intent) {
        // startActivity on a fragment that is not attached would throw, so this returns false
        // first.
        if (!ActivityUtils.isValid(baseActivity) || !isAdded()) {
            return false;
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
