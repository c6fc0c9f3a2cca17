package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShapeStore extends ImageResultHandler {

    /**
     * 4222 is handed to the superclass unchanged.
     */
    public ShapeStore(Activity activity) {
        super(activity, 4222);
    }

    /** Told about the captured photo by handleResult. */
    public ImagePickCallback listener;

    /**
     * The camera has written the photo to path (set by fetch or by the caller): it is reported to
     * listener as one PickedImage, or as an error when the file is missing.
     */
    public void handleResult(Intent data) {
        if (listener == null) {
            return;
        }
        if (path == null || !new File(path).exists()) {
            listener.onImagePickError("The captured photo was not saved");
            return;
        }
        PickedImage image = new PickedImage();
        image.path = path;
        image.originalPath = path;
        image.name = new File(path).getName();
        image.size = new File(path).length();
        List<PickedImage> images = new ArrayList<>();
        images.add(image);
        listener.onImagesPicked(images);
    }


    /**
     * Returns null when fetch fails, after forwarding the message to the callback if one is set.
     */
    public String fetchToken() {
        try {
            return fetch();
        } catch (FetchException ex) {
            ex.printStackTrace();
            if (callback != null) {
                callback.onError(ex.getMessage());
            }
        }

        return null;
    }

}
