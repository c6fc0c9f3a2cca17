/*
 * Dexter multi-permission callback for MyArtFragment. When every permission is granted it opens a
 * system chooser for one or more images with TextStore.REQUEST_CODE. When any permission is
 * permanently denied it shows a dialog whose positive button leads to the settings page through
 * GotoSettingsListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Result of MyArtFragment's storage permission request: granted opens the gallery picker (request
 * 3111, read back through TextStore in onActivityResult), permanently denied offers the settings
 * page.
 */
public class PermissionGrantedListener implements MultiplePermissionsListener {
    public final MyArtFragment fragment;

    public PermissionGrantedListener(MyArtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // The report can arrive after the screen has closed, so a dead activity or a detached
        // fragment stops here.
        if (!ActivityUtils.isActivityAlive(fragment.activity) || !fragment.isAdded()) {
            return;
        }
        if (report.areAllPermissionsGranted()) {
            // The loading state shows before the chooser opens; the result comes back in the
            // fragment's onActivityResult.
            fragment.showLoading();
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            fragment.startActivityForResult(Intent.createChooser(intent, null), TextStore.REQUEST_CODE);
        }
        // Checked apart from the granted case, since a report can hold granted and denied
        // permissions at once.
        if (report.isAnyPermissionPermanentlyDenied()) {
            new AlertDialog.Builder(fragment.activity)
                    .setTitle("Need Permissions")
                    .setMessage("This app needs permission to use this feature. You can grant them in app settings.")
                    .setPositiveButton("GOTO SETTINGS", new GotoSettingsListener(fragment.activity))
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // No rationale of its own is shown, and Dexter goes straight on to the system request.
        token.continuePermissionRequest();
    }
}
