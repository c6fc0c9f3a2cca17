package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the fragment-host screens (tutorial video, settings/fragment host, video crop). An AppCompatActivity, so subclasses get the support action bar and fragment manager.
 */
public class BaseActivity2 extends AppCompatActivity {
}
