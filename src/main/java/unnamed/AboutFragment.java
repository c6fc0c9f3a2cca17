/*
 * Sets the toolbar title when the fragment is created, then builds the view with the app name and
 * the version name of the running package. The version name comes from the package manager.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gifmaker.videobanner.animated.R;

/**
 * About screen: app name and installed version.
 */
public class AboutFragment extends BaseFragment4 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.screens_about_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screens_fragment_about, container, false);
        TextView appName = view.findViewById(R.id.txtAppName);
        TextView version = view.findViewById(R.id.txtVersion);
        appName.setText(com.karumi.dexter.R.string.app_name);
        // Starts empty so the version line still shows when the package lookup throws.
        String versionName = "";
        try {
            // Flag 0 asks for no extra package details, since only versionName is read; any
            // failure is printed and leaves the empty default.
            PackageInfo info = inflater.getContext().getPackageManager().getPackageInfo(inflater.getContext().getPackageName(), 0);
            versionName = info.versionName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // versionName on PackageInfo can be null, so null becomes an empty string before it fills
        // the format argument of screens_about_version.
        version.setText(getString(R.string.screens_about_version, versionName == null ? "" : versionName));
        return view;
    }
}
