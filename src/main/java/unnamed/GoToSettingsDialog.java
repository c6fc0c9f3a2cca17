/*
 * Copies the five bundle texts into ConfirmDialog's fields. A null bundle leaves the fields as
 * they were.
 */
package unnamed;

import android.os.Bundle;

/**
 * Confirmation dialog whose texts come from an arguments bundle (keys TITLE, MSG, OK, CANCEL,
 * NEUTRAL), used to send the user to the app settings after a permanent permission denial.
 */
public class GoToSettingsDialog extends ConfirmDialog {

    public void setArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        title = valueOf(bundle, "TITLE");
        message = valueOf(bundle, "MSG");
        positiveText = valueOf(bundle, "OK");
        negativeText = valueOf(bundle, "CANCEL");
        neutralText = valueOf(bundle, "NEUTRAL");
    }

    private static String valueOf(Bundle bundle, String key) {
        String value = bundle.getString(key);
        // A missing key gives an empty string rather than null, so the dialog never receives a
        // null text.
        return value != null ? value : "";
    }
}
