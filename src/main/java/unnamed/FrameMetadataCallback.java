/*
 * Single-method callback; each implementer decides what opening the library does.
 */
package unnamed;

/**
 * Screens that can open the in-house ads (more apps) library; AppConfig keeps the one to call.
 */
public interface FrameMetadataCallback {
    void openInHouseAdsLibraryCallback();
}
