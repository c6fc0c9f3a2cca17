package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the in-house ads screen. An AppCompatActivity, so subclasses get the support action bar and fragment manager.
 */
public class CompatActivity extends AppCompatActivity {
}
