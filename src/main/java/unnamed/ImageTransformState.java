/*
 * Holds crop width and height, beside the inherited image state.
 */
package unnamed;

public class ImageTransformState extends ImageStateBase implements StateHolder2 {

    public int cropWidth;

    public int cropHeight;
}
