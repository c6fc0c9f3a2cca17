/*
 * Dexter listener for a multi-permission request made from the tutorial video activity. A full
 * grant shows a short toast. A permanent denial shows a long toast and opens the system details
 * page of this package. A plain denial that can still be asked again gets no reaction at all.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ui.activity.BaseFragmentTutorialVideoActivity;

import java.util.List;

/**
 * Storage permission result for the tutorial screen's save action. A grant confirms that saving
 * can go ahead; a permanent denial sends the user to the app's system settings page.
 */
public class ActivityPermissionListener implements MultiplePermissionsListener {
    public final BaseFragmentTutorialVideoActivity activity;

    public ActivityPermissionListener(BaseFragmentTutorialVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // The report can arrive after the activity is gone, and toasts and startActivity need a
        // live activity, so the result is dropped then.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        if (report.areAllPermissionsGranted()) {
            Toast.makeText(activity, "Storage permission granted.", Toast.LENGTH_SHORT).show();
        } else if (report.isAnyPermissionPermanentlyDenied()) {
            Toast.makeText(activity, "Please allow storage permission in app settings.", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A package: URI holding this app's package name selects which app's details page
            // Settings opens.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // No rationale is shown; continuing the token lets the system permission dialog appear
        // straight away.
        token.continuePermissionRequest();
    }
}
