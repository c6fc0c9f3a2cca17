/*
 * Gson-mapped shadow settings made up of a blur radius, x and y offsets, and a colour int. The
 * defaults are radius 0, y offset 2, x offset 0 and black. Because a no-arg constructor exists,
 * Gson keeps these defaults for any key missing from the JSON.
 */
package unnamed;

import android.graphics.Color;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShadowConfig implements Serializable {

    @Expose
    @SerializedName("radius")
    private float radius = 0;
    @Expose
    @SerializedName("y_offset")
    private float yOffset = 2;
    @Expose
    @SerializedName("x_offset")
    private float xOffset = 0;
    @Expose
    @SerializedName("color")
    private int color = Color.BLACK;

    public ShadowConfig() {
    }

    /**
     * The arguments run radius, y offset, x offset, colour, with y before x.
     */
    public ShadowConfig(float radius, float yOffset, float xOffset, int color) {
        this.radius = radius;
        this.yOffset = yOffset;
        this.xOffset = xOffset;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public float getRadius() {
        return radius;
    }

    public float getxOffset() {
        return xOffset;
    }

    public float getyOffset() {
        return yOffset;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setxOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setyOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    @Override
    public String toString() {
        // The label reads "ShadowJson" rather than the class name.
        return "ShadowJson{" +
                "radius=" + radius +
                ", yOffset=" + yOffset +
                ", xOffset=" + xOffset +
                ", color=" + color +
                '}';
    }
}
