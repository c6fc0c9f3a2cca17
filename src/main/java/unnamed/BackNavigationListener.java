/*
 * Routes a view click to the activity's back handling, so any override of onBackPressed also
 * applies to the toolbar arrow.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's navigation arrow: behaves like the system back key.
 */
public class BackNavigationListener implements View.OnClickListener {

    public final Activity activity;

    public BackNavigationListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
