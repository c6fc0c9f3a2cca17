package unnamed;

/**
 * One picked video; path (from MediaItem) is the readable file of the video.
 */
public class PickedVideo extends PickedMedia {
}
