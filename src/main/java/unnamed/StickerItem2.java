/*
 * Gson and Java-serializable model of one sticker: position, size, angle, image, color, opacity,
 * state flags and a nine-float values array, with plain getters and setters. setAllValues copies
 * another sticker into this one field by field, sharing its drawable and values array. clone
 * instead gives the copy its own values array.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class StickerItem2 implements Serializable, Cloneable {
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("xPos")
    @Expose
    private Float xPos;

    @SerializedName("yPos")
    @Expose
    private Float yPos;

    @SerializedName("sticker_image")
    @Expose
    private String stickerImage;

    @SerializedName("angle")
    @Expose
    private Double angle=0.0;

    @SerializedName("height")
    @Expose
    private Float height;

    @SerializedName("width")
    @Expose
    private Float width;

    @SerializedName("color")
    @Expose
    private String color;

    @SerializedName("isStickerColorChange")
    @Expose
    private Boolean isStickerColorChange = false;

    @SerializedName("opacity")
    @Expose
    private Integer opacity = 100;

    @SerializedName("isReEdited")
    @Expose
    private Boolean isReEdited = false;

    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * transient keeps the drawable out of Java serialization and, by default, out of Gson. A
     * deserialized sticker has a null drawable until setDrawable is called.
     */
    @SerializedName("drawable")
    @Expose
    private transient Drawable drawable;

    @SerializedName("isStickerVisible")
    @Expose
    private Boolean isStickerVisible = true;

    @SerializedName("isStickerLock")
    @Expose
    private Boolean isStickerLock = false;

    /**
     * Starts as nine zeros. setValues stores the passed array itself, not a copy.
     */
    @SerializedName("values")
    @Expose()
    private float[] values = new float[9];

    /**
     * Gson uses this no-arg constructor, so JSON without a key leaves that field at its
     * initializer, e.g. opacity 100 and isStickerVisible true.
     */
    public StickerItem2() {

    }

    /**
     * Sets only id; every other field keeps its initializer.
     */
    public StickerItem2(Integer colorChangeStickerId) {
        this.id = colorChangeStickerId;
    }

    public Double getAngle() {
        return angle;
    }

    public String getColor() {
        return color;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Float getHeight() {
        return height;
    }

    public Integer getId() {
        return id;
    }

    public Integer getOpacity() {
        return opacity;
    }

    public Boolean getReEdited() {
        return isReEdited;
    }

    public Integer getStatus() {
        return status;
    }

    public Boolean getStickerColorChange() {
        return isStickerColorChange;
    }

    public String getStickerImage() {
        return stickerImage;
    }

    public Boolean getStickerLock() {
        return isStickerLock;
    }

    public Boolean getStickerVisible() {
        return isStickerVisible;
    }

    public float[] getValues() {
        return values;
    }

    public Float getWidth() {
        return width;
    }

    public Float getXPos() {
        return xPos;
    }

    public Float getYPos() {
        return yPos;
    }

    /**
     * Overwrites every field with the source's values, including status and the transient
     * drawable. Boxed numbers and strings cannot change in place, but afterwards both stickers
     * hold the same drawable and values array objects.
     */
    public void setAllValues(StickerItem2 stickerDataModel) {

        setId(stickerDataModel.getId());

        setXPos(stickerDataModel.getXPos());
        setYPos(stickerDataModel.getYPos());

        setStickerImage(stickerDataModel.getStickerImage());

        // NaN angles become 0.0. The source's angle must not be null, since Double.isNaN unboxes
        // it.
        setAngle((Double.isNaN(stickerDataModel.getAngle())) ? 0.0 : stickerDataModel.getAngle());

        setHeight(stickerDataModel.getHeight());
        setWidth(stickerDataModel.getWidth());

        setColor(stickerDataModel.getColor());
        setStickerColorChange(stickerDataModel.getStickerColorChange());

        setOpacity(stickerDataModel.getOpacity());
        setReEdited(stickerDataModel.getReEdited());
        setStatus(stickerDataModel.getStatus());
        setDrawable(stickerDataModel.getDrawable());
        setStickerVisible(stickerDataModel.getStickerVisible());
        setStickerLock(stickerDataModel.isStickerLock);

        // After this, writing into getValues() of either sticker changes both; clone gives an
        // independent array.
        setValues(stickerDataModel.getValues());

    }

    public void setAngle(Double angle) {
        this.angle = angle;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOpacity(Integer opacity) {
        this.opacity = opacity;
    }

    public void setReEdited(Boolean reEdited) {
        isReEdited = reEdited;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStickerColorChange(Boolean stickerColorChange) {
        isStickerColorChange = stickerColorChange;
    }

    public void setStickerImage(String stickerImage) {
        this.stickerImage = stickerImage;
    }

    public void setStickerLock(Boolean stickerLock) {
        isStickerLock = stickerLock;
    }

    public void setStickerVisible(Boolean stickerVisible) {
        isStickerVisible = stickerVisible;
    }

    public void setValues(float[] values) {
        this.values = values;
    }

    public void setWidth(Float width) {
        this.width = width;
    }

    public void setXPos(Float xPos) {
        this.xPos = xPos;
    }

    public void setYPos(Float yPos) {
        this.yPos = yPos;
    }

    @Override
    public String toString() {
        // Labelled StickerJson, and leaves out drawable, isStickerVisible and isStickerLock.
        return "StickerJson{" +
                "id=" + id +
                ", xPos=" + xPos +
                ", yPos=" + yPos +
                ", stickerImage='" + stickerImage + '\'' +
                ", angle=" + angle +
                ", height=" + height +
                ", width=" + width +
                ", color='" + color + '\'' +
                ", isStickerColorChange=" + isStickerColorChange +
                ", opacity=" + opacity +
                ", isReEdited=" + isReEdited +
                ", status=" + status +
                ", values=" + Arrays.toString(values) +
                '}';
    }

    @Override
    public StickerItem2 clone() throws CloneNotSupportedException {
        // super.clone already copies every field reference, so the assignments below keep the same
        // values, and the drawable stays shared.
        StickerItem2 clone = (StickerItem2)super.clone();

        clone.id = id;

        clone.xPos= xPos;
        clone.yPos = yPos;
        clone.stickerImage = stickerImage;

        clone.angle = (angle);

        clone.height = (height);
        clone.width = (width);

        clone.color = color;
        clone.isStickerColorChange = isStickerColorChange;

        clone.opacity = opacity;
        clone.isReEdited = isReEdited;
        clone.status = status;
        clone.drawable = drawable;
        clone.isStickerVisible = (isStickerVisible);
        clone.isStickerLock = (isStickerLock);
        // Only values gets a fresh array, so editing the clone's values leaves the original
        // intact. values must be non-null here.
        clone.values = (float[])values.clone();

        return clone;
    }
}
