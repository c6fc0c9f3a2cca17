/*
 * A colour gradient that Gson and Java serialization can both store: a colour array, a type code,
 * a radius and an angle. The @SerializedName keys fix the JSON names, so renaming the Java fields
 * leaves stored data readable, while changing a key does not.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class GradientColor implements Serializable, Cloneable {

    @Expose
    @SerializedName("colors")
    private int[] colors;

    @Expose
    @SerializedName("gradientType")
    private int gradientType;

    @Expose
    @SerializedName("gradient_radius")
    private float gradientRadius;


    /**
     * Stored under the JSON key "gradient_angle" and kept as a whole number.
     */
    @Expose
    @SerializedName("gradient_angle")
    private int angle;

    public int getAngle() {
        return this.angle;
    }

    public int[] getColors() {
        return this.colors;
    }

    public float getGradientRadius() {
        return this.gradientRadius;
    }

    public int getGradientType() {
        return this.gradientType;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setGradientRadius(float gradientRadius) {
        this.gradientRadius = gradientRadius;
    }

    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
    }

    @Override
    public String toString() {
        return StringUtils.appendLast(StringUtils.newBuilder("OBGradientColor{colors=").append(Arrays.toString(this.colors))
                .append(", gradientType=").append(this.gradientType)
                .append(", gradientRadius=").append(this.gradientRadius)
                .append(", angle="), this.angle, '}');
    }

    @Override
    public GradientColor clone() throws CloneNotSupportedException {
        // super.clone already copies every field, and the copy shares the same colors array. A
        // change to an element through one object shows in the other, while setColors on one
        // replaces only that object's reference.
        GradientColor copy = (GradientColor) super.clone();
        copy.colors = this.colors;
        copy.gradientRadius = this.gradientRadius;
        copy.gradientType = this.gradientType;
        copy.angle = this.angle;
        return copy;
    }
}
