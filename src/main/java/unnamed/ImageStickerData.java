/*
 * Holds one image sticker's state as a serializable bean whose @Expose fields map to the JSON keys
 * named in @SerializedName: id, position, size, angle, opacity, roundness, field type, status
 * flags and a nine-float values array. setAllValues copies another instance into this one through
 * the setters, turning a NaN angle into 0.0 and sharing its values array and drawable, while clone
 * gives the copy its own values array but shares the drawable. The drawable is transient, so Java
 * serialization and Gson's default settings both skip it.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class ImageStickerData implements Serializable, Cloneable {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("xPos")
    private Float xPos;

    @Expose
    @SerializedName("yPos")
    private Float yPos;

    @Expose
    @SerializedName("image_sticker_image")
    private String imageStickerImage;

    @Expose
    @SerializedName("angle")
    private Double angle = 0.0;

    @Expose
    @SerializedName("is_round")
    private Integer isRound;

    @Expose
    @SerializedName("height")
    private Float height;

    @Expose
    @SerializedName("width")
    private Float width;

    @Expose
    @SerializedName("opacity")
    private Integer opacity = 100;

    @Expose
    @SerializedName("field_type")
    private Integer fieldType = -1;

    @Expose
    @SerializedName("isReEdited")
    private Boolean isReEdited = false;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("isModified")
    private boolean isModified = false;

    /**
     * Starts as nine zeros; setValues stores the given array reference without copying, so the
     * caller keeps a live handle to this sticker's values.
     */
    @Expose
    @SerializedName("values")
    private float[] values = new float[9];

    /**
     * After deserialization this is null until setDrawable is called.
     */
    @Expose
    @SerializedName("drawable")
    private transient Drawable drawable;

    /**
     * Leaves unset fields at their defaults: angle 0.0, opacity 100, field type -1, not re-edited
     * or modified, other boxed fields null.
     */
    public ImageStickerData() {
    }

    public ImageStickerData(Integer id) {
        this.id = id;
    }

    public Double getAngle() {
        return angle;
    }

  public Drawable getDrawable() {
    return drawable;
  }

  public Integer getFieldType() {
        return fieldType;
    }

    public Float getHeight() {
        return height;
    }

    public Integer getId() {
        return id;
    }

    public String getImageStickerImage() {
        return imageStickerImage;
    }

    public Integer getIsRound() {
        return isRound;
    }

    public Integer getOpacity() {
        return opacity;
    }

    /**
     * May return null if setReEdited or setAllValues stored null.
     */
    public Boolean getReEdited() {
        return isReEdited;
    }

    public Integer getStatus() {
        return status;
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

    public boolean isModified() {
        return isModified;
    }

    public void setAllValues(ImageStickerData newJson) {
        setId(newJson.getId());
        setXPos(newJson.getXPos());
        setYPos(newJson.getYPos());
        setImageStickerImage(newJson.getImageStickerImage());
        // Unboxing throws NullPointerException when newJson's angle is null; e.g. an angle of NaN
        // is stored as 0.0, while 45.0 passes through unchanged.
        double angleNew = newJson.getAngle();
        if (Double.isNaN(angleNew)) {
            angleNew = 0.0;
        }
        setAngle(angleNew);
        setIsRound(newJson.getIsRound());
        setHeight(newJson.getHeight());
        setWidth(newJson.getWidth());
        setOpacity(newJson.getOpacity());
        setFieldType(newJson.getFieldType());
        setReEdited(newJson.getReEdited());
        setStatus(newJson.getStatus());
        setModified(newJson.isModified());
        this.setDrawable(newJson.getDrawable());
        // Both instances now hold the same array, so changing values in one shows in the other;
        // clone avoids this.
        setValues(newJson.getValues());
    }


    public void setAngle(Double angle) {
        this.angle = angle;
    }
  public void setDrawable(Drawable imageSticker) {
    this.drawable = imageSticker;
  }
  public void setFieldType(Integer fieldType) {
        this.fieldType = fieldType;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImageStickerImage(String imageStickerImage) {
        this.imageStickerImage = imageStickerImage;
    }

    public void setIsRound(Integer isRound) {
        this.isRound = isRound;
    }

    public void setModified(boolean modified) {
        isModified = modified;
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
        // Prints under the label ImageStickerJson, leaves out the drawable, and lists the values
        // through Arrays.toString.
        return "ImageStickerJson{" +
                "id=" + id +
                ", xPos=" + xPos +
                ", yPos=" + yPos +
                ", imageStickerImage='" + imageStickerImage + '\'' +
                ", angle=" + angle +
                ", isRound=" + isRound +
                ", height=" + height +
                ", width=" + width +
                ", opacity=" + opacity +
                ", fieldType=" + fieldType +
                ", isReEdited=" + isReEdited +
                ", status=" + status +
                ", isModified=" + isModified +
                ", values=" + Arrays.toString(values) +
                '}';
    }

    @Override
    public ImageStickerData clone() throws CloneNotSupportedException {
        // super.clone already makes a shallow field-by-field copy, so the boxed fields and string
        // below end up shared, which is harmless since those types are immutable.
        final ImageStickerData clonedObj = (ImageStickerData) super.clone();
        clonedObj.id = this.id;
        clonedObj.xPos = this.xPos;
        clonedObj.yPos = this.yPos;
        clonedObj.imageStickerImage = this.imageStickerImage;
        clonedObj.angle = this.angle;
        clonedObj.isRound = this.isRound;
        clonedObj.height = this.height;
        clonedObj.width = this.width;
        clonedObj.opacity = this.opacity;
        clonedObj.fieldType = this.fieldType;
        clonedObj.isReEdited = this.isReEdited;
        clonedObj.status = this.status;
        clonedObj.isModified = this.isModified;
        // Throws NullPointerException if values was set to null; otherwise the copy gets an
        // independent array, e.g. editing the copy's values[0] leaves this one's unchanged.
        clonedObj.values = this.values.clone();
        // Shared: both stickers refer to the same Drawable object.
        clonedObj.drawable = this.drawable;
        return clonedObj;
    }
}
