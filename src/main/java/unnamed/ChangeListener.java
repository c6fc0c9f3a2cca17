package unnamed;

/**
 * The editor screen that opened the video tools (VideoToolsFragment.setInterFace); it takes
 * the tool's result through onActivityResult.
 */
public interface ChangeListener {
}
