/*
 * Keeps crop-to-shape settings in one lazily created instance from getInstance. pathManager is
 * null and cropDirectory empty until init(context) runs. init also sets up VolleySingleton, the
 * app context holder and a new Cache. Set methods return this for chaining. startCropActivity
 * opens ObCShapeListActivity for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

import java.util.ArrayList;

public class ShapeCropManager {

    public static ShapeCropManager instance;
    public String tag = "";
    public boolean enabled;
    public String saveDir = "";
    public CropShape cropConfig;
    public boolean autoSave = true;
    public FileManager pathManager;
    public int maxCount = 0;
    public int minCount = 0;
    public boolean showGrid = true;
    public static String cropDirectory = "";


    public ShapeCropManager() {
        new ArrayList<>();
    }

    /**
     * return singleton instance
     *
     * @return ShapeCropManager
     */
    public static ShapeCropManager getInstance() {
        // Created on the first call; every later call returns the same object with the fields
        // earlier callers left.
        if (null == instance) {
            instance = new ShapeCropManager();
        }
        return instance;
    }


    public void init(Context context) {
        pathManager = new FileManager(context);
        cropDirectory = pathManager.getRootDir() + "/image_crop_to_shape";
        VolleySingleton.init(context);
        AppContext.appContext = context;
        Cache.instance = new Cache(10485760);
    }

    public void startCropActivity(Activity activity, Fragment fragment, int requestCode) {


        try {
            Intent intent = new Intent();
            // Only fragment launches the screen. If it has no activity, nothing starts and an
            // error is logged. A null fragment throws inside the try and is printed by the catch.
            if (fragment.getActivity() != null) {
                intent.setClass(fragment.getActivity(),
                        ObCShapeListActivity.class);

                // The result comes back to this fragment's onActivityResult with requestCode.
                fragment.startActivityForResult(intent, requestCode);

            } else
                Log.e("ObCShapeConfigManager", "you must call from() first");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



    /**
     * Example: getInstance().setEnabled(true).setMinCount(1).setMaxCount(5) sets three fields in
     * one chain.
     */
    public ShapeCropManager setEnabled(boolean allow) {
        enabled = allow;
        return this;
    }


    public ShapeCropManager setMinCount(int minCount) {
        this.minCount = minCount;
        return this;
    }


    public String fileName = "";

    public ShapeCropManager setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String outputName = "";

    public ShapeCropManager setOutputName(String outputName) {
        this.outputName = outputName;
        return this;
    }

    public String subtitle = "";

    public ShapeCropManager setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public ShapeCropManager setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public String title = "";
}
