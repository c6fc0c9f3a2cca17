package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the editor, preview, share and picker screens. An AppCompatActivity, so subclasses get the support action bar and fragment manager.
 */
public class BaseActivity extends AppCompatActivity {
}
