/*
 * Gson and Serializable model of a gradient. Every field is exposed under its own name, so the
 * JSON keys match the field names. Because the class has a no-argument constructor, the field
 * defaults hold when a key is missing: type 0, angle 0, radius 30, percentage 0, shape 0 and free.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A gradient background as chosen in the shape-crop screen: its colours, type (0 linear,
 * 1 radial, 2 sweep), angle, radius and whether it is free (1) or PRO (0).
 */
public class ColorSource implements Serializable {

    /**
     * Null until set, and then printed as null by toString; the passed array is stored by
     * reference, so later changes to it show through.
     */
    @SerializedName("colorArray")
    @Expose
    private int[] colorArray;

    @SerializedName("gradientType")
    @Expose
    private int gradientType = 0;

    /**
     * An int, so fractional angles cannot be stored.
     */
    @SerializedName("angle")
    @Expose
    private int angle = 0;

    @SerializedName("gradientRadius")
    @Expose
    private float gradientRadius = 30f;

    /**
     * Kept separate from gradientRadius and left out of toString.
     */
    @SerializedName("calculatedGradientRadiusPercentage")
    @Expose
    private float calculatedGradientRadiusPercentage = 0f;

    /**
     * No constant names its values here; 0 is the default.
     */
    @SerializedName("shape")
    @Expose
    private int shape = 0;

    /**
     * An int flag rather than a boolean, so JSON carries 1 or 0; the default 1 makes an entry
     * without the key free.
     */
    @SerializedName("isFree")
    @Expose
    private int isFree = 1;

    public int[] getColorArray() {
        return colorArray;
    }

    public void setColorArray(int[] colorArray) {
        this.colorArray = colorArray;
    }

    public int getGradientType() {
        return gradientType;
    }

    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public float getGradientRadius() {
        return gradientRadius;
    }

    public void setGradientRadius(float gradientRadius) {
        this.gradientRadius = gradientRadius;
    }

    public float getCalculatedGradientRadiusPercentage() {
        return calculatedGradientRadiusPercentage;
    }

    public void setCalculatedGradientRadiusPercentage(float calculatedGradientRadiusPercentage) {
        this.calculatedGradientRadiusPercentage = calculatedGradientRadiusPercentage;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    @Override
    public String toString() {
        // colorArray is printed element by element, e.g. [1, 2], and
        // calculatedGradientRadiusPercentage is omitted.
        return "ColorSource{colorArray=" + Arrays.toString(colorArray) + ", gradientType=" + gradientType
                + ", angle=" + angle + ", gradientRadius=" + gradientRadius + ", shape=" + shape + ", isFree=" + isFree + '}';
    }
}
