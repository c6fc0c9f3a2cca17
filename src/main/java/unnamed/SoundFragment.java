/*
 * Reuses the music category grid, pointed at the sound effects sub category from the app config.
 */
package unnamed;

/**
 * "Sound" tab of the audio picker: the same catalog grid as the music tab, for the sound effects
 * sub category (AppConfig.soundSubCategoryId).
 */
public class SoundFragment extends MusicCategoryFragment {

    @Override
    public int getSubCategoryId() {
        return AppConfig.getInstance().soundSubCategoryId;
    }
}
