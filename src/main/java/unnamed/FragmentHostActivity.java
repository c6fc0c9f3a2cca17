/*
 * Subclasses only supply createFragment. onCreate inflates the one-container layout, adds the
 * fragment only on a fresh start, and passes along the bundle from the launching intent.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gifmaker.videobanner.animated.R;

/**
 * Base of the picker screens that the editor starts for a result (background, sticker, My Art).
 * The screen is one container (R.id.layoutTextFragment, where the picker also pushes its catalog
 * pages); the caller's "bundle" extra becomes the picker fragment's arguments. The fragment sets
 * the result (img_path, orientation) and finishes the screen itself; results of the screens it
 * starts go back to it through the fragment manager.
 */
public abstract class FragmentHostActivity extends BaseActivity {

    /** The picker fragment this screen shows. */
    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hosts_activity_fragment);
        // After a re-creation the fragment manager has restored the fragment already.
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            // A missing intent or extra leaves the fragment without arguments, rather than giving
            // it an empty bundle.
            Bundle bundle = getIntent() != null ? getIntent().getBundleExtra("bundle") : null;
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            // Tagged with its class name: child pages look their parent up by that tag.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layoutTextFragment, fragment, fragment.getClass().getName())
                    .commit();
        }
    }
}
