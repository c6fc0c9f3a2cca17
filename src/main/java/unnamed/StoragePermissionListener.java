/*
 * Dexter calls onPermissionsChecked with the result of the storage permission request. The
 * listener then acts on the fragment and the track it was built with.
 */
package unnamed;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Result of the storage permission request made before a music download: granted starts the
 * download, permanently denied offers the settings page.
 */
public class StoragePermissionListener implements MultiplePermissionsListener {
    public final ObCategoryMusicListFragment fragment;
    public final MusicTrack track;

    public StoragePermissionListener(ObCategoryMusicListFragment fragment, MusicTrack track) {
        this.fragment = fragment;
        this.track = track;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // The two checks do not depend on each other. A fully granted report starts the download,
        // and a report with any permanent denial opens the settings dialog. A plain denial does
        // neither.
        if (report.areAllPermissionsGranted()) {
            fragment.downloadSelectedFile(track);
        }
        if (report.isAnyPermissionPermanentlyDenied()) {
            fragment.showPermissionSettingsDialog(1723);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continuing at once shows the system permission prompt again, with no rationale screen
        // first.
        token.continuePermissionRequest();
    }
}
