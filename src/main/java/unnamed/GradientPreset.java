/*
 * Serializable holder of one preset's colour stops, its type and its free flag, with plain getters
 * and setters.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One preset of the gradient dialog: its colour stops, its type as listed in the asset, and
 * whether it is free (1) or PRO (0).
 */
public class GradientPreset implements Serializable {
    private int[] colorList;
    private int gradientType;
    /**
     * Defaults to 1, so a preset made with the empty constructor counts as free until it is set.
     */
    private int isFree = 1;

    public GradientPreset() {
    }

    public GradientPreset(int[] colorList, int gradientType, int isFree) {
        // The array is stored as given, not copied, so later changes to the caller's array change
        // this preset.
        this.colorList = colorList;
        this.gradientType = gradientType;
        this.isFree = isFree;
    }

    public int[] getColorList() {
        return colorList;
    }

    public void setColorList(int[] colorList) {
        this.colorList = colorList;
    }

    public int getGradientType() {
        return gradientType;
    }

    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the colours as signed decimal ints; opaque white appears as -1.
        return "GradientPreset{colorList=" + Arrays.toString(colorList) + ", gradientType=" + gradientType + ", isFree=" + isFree + '}';
    }
}
