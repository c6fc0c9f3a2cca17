package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the splash, eraser and audio picker screens. An AppCompatActivity, so subclasses get the support action bar and fragment manager.
 */
public class BaseCompatActivity extends AppCompatActivity {
}
