/*
 * Supplies ThreeGppAudioFormat instances, built with a null argument, for the 3gpp, 3gp and amr
 * extensions.
 */
package unnamed;

public class AudioFormatProvider implements AudioFormat.Provider {

    @Override
    public AudioFormat create() {
        return new ThreeGppAudioFormat(null);
    }

    @Override
    public String[] getSupportedExtensions() {
        return new String[]{"3gpp", "3gp", "amr"};
    }

}
