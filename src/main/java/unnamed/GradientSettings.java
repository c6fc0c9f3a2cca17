/*
 * Holds gradient styling that Gson reads and writes. Each field carries @Expose and
 * @SerializedName, so its JSON key can differ from the field name. Getters and setters pass values
 * straight through. The three-argument constructor fills the type and two colors, and Serializable
 * lets the object also travel through Java serialization.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GradientSettings implements Serializable {
    @Expose
    @SerializedName("color1")
    private int color1;
    @Expose
    @SerializedName("color2")
    private int color2;
    /**
     * Stored under the JSON key gradientRadiusPercentage, not under the field name.
     */
    @Expose
    @SerializedName("gradientRadiusPercentage")
    private float calculatedGradientRadiusPercentage;
    /**
     * A boxed Float, so it stays null when the JSON has no angle key or when none was set.
     */
    @Expose
    @SerializedName("angle")
    private Float angle;

    /**
     * Read from the key gradient_type. It is 0 unless the constructor, a setter or the JSON sets
     * it.
     */
    @Expose
    @SerializedName("gradient_type")
    private int gradientType = 0;
    @Expose
    @SerializedName("gradientRadius")
    private float gradientRadius;
    @Expose
    @SerializedName("shape")
    private int shape;
    /**
     * Kept under the JSON key colors. The getter and setter hand over this same array reference,
     * so later changes to that array show up in this object.
     */
    @Expose
    @SerializedName("colors")
    private int[] gradientArray;

    /**
     * A float despite the is-prefix, with a default of 0. Its getter has no get prefix.
     */
    @Expose
    @SerializedName("isTextGradientLinerHorizontal")
    private float isTextGradientLinerHorizontal = 0;

    public Float getAngle() {
        return this.angle;
    }

    public float getCalculatedGradientRadiusPercentage() {
        return this.calculatedGradientRadiusPercentage;
    }

    public int getColor1() {
        return this.color1;
    }

    public int getColor2() {
        return this.color2;
    }

    public int[] getGradientArray() {
        return this.gradientArray;
    }

    public float getGradientRadius() {
        return this.gradientRadius;
    }

    public int getGradientType() {
        return this.gradientType;
    }

    public int getShape() {
        return this.shape;
    }

    public float isTextGradientLinerHorizontal() {
        return this.isTextGradientLinerHorizontal;
    }

    public void setAngle(Float angle) {
        this.angle = angle;
    }

    public void setCalculatedGradientRadiusPercentage(float calculatedGradientRadiusPercentage) {
        this.calculatedGradientRadiusPercentage = calculatedGradientRadiusPercentage;
    }

    public void setColor1(int color1) {
        this.color1 = color1;
    }

    public void setColor2(int color2) {
        this.color2 = color2;
    }

    public void setGradientArray(int[] gradientArray) {
        this.gradientArray = gradientArray;
    }

    public void setGradientRadius(float gradientRadius) {
        this.gradientRadius = gradientRadius;
    }

    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
    }

    public void setIsTextGradientLinerHorizontal(float isTextGradientLinerHorizontal) {
        this.isTextGradientLinerHorizontal = isTextGradientLinerHorizontal;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    /**
     * Reports only gradientType, color1 and color2. LogUtils.appendValue finishes the builder with
     * a closing brace.
     */
    @Override
    public String toString() {
        StringBuilder builder = LogUtils.newBuilder("GradientJson{gradientType=");
        builder.append(this.gradientType);
        builder.append(", color1=");
        builder.append(this.color1);
        builder.append(", color2=");
        return LogUtils.appendValue(builder, this.color2, '}');
    }

    public GradientSettings(int gradientType,int color1,int color2){

        this.gradientType = gradientType;
        this.color1 = color1;
        this.color2 = color2;
    }

    /**
     * No-argument constructor that keeps the field defaults, for Gson or for callers that fill
     * values through setters.
     */
    public GradientSettings() {
    }
}
