package unnamed;

/**
 * One picked image. path is the file the picker made readable, originalPath the file the image
 * came from when it is reachable as a file, and fallbackPath a copy made when neither is usable.
 */
public class PickedImage extends PickedMedia {
    public String originalPath;
    public String fallbackPath;
}
