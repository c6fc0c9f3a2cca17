/*
 * Collects the picker's settings in public fields, which callers set before start. start packs
 * them into an intent and launches the picker for a result. The static options are shared by every
 * picker and are not sent in the intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

/**
 * Opens the gallery photo picker (PhotoPickerActivity) for a card's image stickers. The picker
 * returns the card with the chosen images under "bg_image_res".
 */
public class ImagePicker {

    /**
     * Look of the picker (loader, back icon, colour), set once through init before start.
     */
    public static ImageOptions options;

    public final Activity activity;
    /**
     * Sent as -1 unless a position has been set.
     */
    public int position = -1;
    public int minCount = 1;
    public int maxCount = 1;
    public int mode = 1;
    public int rowCount = 4;
    public boolean showCamera = false;
    public ProjectData cardData;
    /**
     * Sent as -1 unless a re-edit id has been set.
     */
    public int reEditId = -1;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static void init(ImageOptions imageOptions) {
        options = imageOptions;
    }

    /**
     * Starts the picker for a result; the caller receives it in onActivityResult with requestCode.
     */
    public void start(int requestCode) {
        // Does nothing when the activity is gone, so no result will ever arrive for that request
        // code.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        // These extra keys must match the ones the picker activity reads, or it falls back to its
        // own defaults.
        intent.putExtra("PARAM_MODE", mode);
        intent.putExtra("PARAM_MIN_COUNT", minCount);
        intent.putExtra("PARAM_MAX_COUNT", maxCount);
        intent.putExtra("PARAM_ROW_COUNT", rowCount);
        intent.putExtra("PARAM_SHOW_CAMERA", showCamera);
        intent.putExtra("position", position);
        // Putting cardData into the intent requires ProjectData to be Parcelable or Serializable
        // for this call to compile.
        intent.putExtra("selected_json_obj", cardData);
        intent.putExtra("re_edit_id", reEditId);
        activity.startActivityForResult(intent, requestCode);
    }
}
