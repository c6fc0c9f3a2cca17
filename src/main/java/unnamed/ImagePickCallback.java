/*
 * Each pick ends in one of two calls: a list of images on success, or a message on failure.
 */
package unnamed;

import java.util.List;

/**
 * Result of the editor's image pickers (gallery and camera): the chosen images, or an error text.
 */
public interface ImagePickCallback {
    void onImagesPicked(List<PickedImage> images);

    void onImagePickError(String message);
}
