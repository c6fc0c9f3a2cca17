/*
 * A Gson-mapped model of one text sticker's position, style, text and transform values. It
 * implements Serializable and Cloneable. Only @Expose fields are written, each under its
 * @SerializedName key, and some keys differ from the field names. setAllValues copies every field
 * from another instance, with NaN angles turned into 0, and shares its values array. clone gives
 * the copy its own values array.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class StickerMatrix implements Serializable,Cloneable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("xPos")
    @Expose
    private Float xPos;
    @SerializedName("yPos")
    @Expose
    private Float yPos;
    @SerializedName("color")
    @Expose
    private String color;
    /**
     * The JSON key "fontPath" is stored in fontName.
     */
    @SerializedName("fontPath")
    @Expose
    private String fontName;
    @SerializedName("size")
    @Expose
    private float size;
    @SerializedName("bg_image")
    @Expose
    private String bgImage;
    @SerializedName("texture_image")
    @Expose
    private String textureImage;
    @SerializedName("opacity")
    @Expose
    private Integer opacity;
    /**
     * Defaults to 0.0. setAllValues also turns a NaN angle into 0.0.
     */
    @SerializedName("angle")
    @Expose
    private Double angle = 0.0;
    @SerializedName("shadowColor")
    @Expose
    private String shadowColor;
    @SerializedName("shadowRadius")
    @Expose
    private Double shadowRadius = 0.0;
    @SerializedName("shadowDistance")
    @Expose
    private Float shadowDistance;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * The JSON key "alignment" is stored in textAlign.
     */
    @SerializedName("alignment")
    @Expose
    private Integer textAlign;
    /**
     * -1 is the value kept when the key is absent.
     */
    @SerializedName("field_type")
    @Expose
    private Integer fieldType = -1;
    /**
     * The line and letter spacings are boxed, so they can be null when missing from JSON.
     */
    @SerializedName("line_spacing")
    @Expose
    private Float line_spacing;
    @SerializedName("latter_spacing")
    @Expose
    private Float latter_spacing;
    @SerializedName("isReEdited")
    @Expose
    private Boolean isReEdited = false;
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Starts as nine zeros; setValues or JSON can replace it with an array of any length.
     */
    @SerializedName("values")
    @Expose
    private float[] values = new float[9];
    @SerializedName("isUnderline")
    @Expose
    private Boolean isUnderline = false;
    @SerializedName("text_style")
    @Expose
    private Integer textStyle = 0;

    /**
     * Gson can build through this no-arg constructor, so field initialisers stay as defaults for
     * keys missing from the JSON.
     */
    public StickerMatrix() {
    }

    public StickerMatrix(Integer id) {
        this.id = id;
    }

    public Double getAngle() {
        return angle;
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getColor() {
        return color;
    }

    public Integer getFieldType() {
        return fieldType;
    }

    public String getFontName() {
        return fontName;
    }

    public Integer getId() {
        return id;
    }

    public Float getLatter_spacing() {
        return latter_spacing;
    }

    public Float getLine_spacing() {
        return line_spacing;
    }

    public Integer getOpacity() {
        return opacity;
    }

    public Boolean getReEdited() {
        return isReEdited;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public Float getShadowDistance() {
        return shadowDistance;
    }

    public Double getShadowRadius() {
        return shadowRadius;
    }

    public float getSize() {
        return size;
    }

    public Integer getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public Integer getTextAlign() {
        return textAlign;
    }

    public Integer getTextStyle() {
        return textStyle;
    }

    public String getTextureImage() {
        return textureImage;
    }

    public Boolean getUnderline() {
        return isUnderline;
    }

    /**
     * Returns the array itself, so changes by the caller alter this object.
     */
    public float[] getValues() {
        return values;
    }

    public Float getXPos() {
        return xPos;
    }

    public Float getYPos() {
        return yPos;
    }

    /**
     * Copies every field from the source into this object. The source angle is unboxed, so it must
     * be non-null.
     */
    public void setAllValues(StickerMatrix stickerMatrix) {
        setId(stickerMatrix.getId());
        setXPos(stickerMatrix.getXPos());
        setYPos(stickerMatrix.getYPos());
        setColor(stickerMatrix.getColor());
        setFontName(stickerMatrix.getFontName());
        setSize(stickerMatrix.getSize());
        setBgImage(stickerMatrix.getBgImage());
        setTextureImage(stickerMatrix.getTextureImage());
        setOpacity(stickerMatrix.getOpacity());
        // For example, a source angle of NaN is stored as 0.0, while 45.0 is copied unchanged.
        double angle2 = stickerMatrix.getAngle();
        if (Double.isNaN(angle2)) {
            angle2 = 0.0d;
        }
        setAngle(angle2);
        setShadowColor(stickerMatrix.getShadowColor());
        setShadowDistance(stickerMatrix.getShadowDistance());
        setShadowRadius(stickerMatrix.getShadowRadius());
        setText(stickerMatrix.getText());
        setTextAlign(stickerMatrix.getTextAlign());
        setFieldType(stickerMatrix.getFieldType());
        // Assigned directly, since the setters take a primitive float and a source spacing may be null.
        this.line_spacing = stickerMatrix.getLine_spacing();
        this.latter_spacing = stickerMatrix.getLatter_spacing();
        // The source's values array is shared by reference, not copied; later edits through either
        // object show in both.
        setValues(stickerMatrix.getValues());
        setReEdited(stickerMatrix.getReEdited());
        setStatus(stickerMatrix.getStatus());
        setUnderline(stickerMatrix.getUnderline());
        setTextStyle(stickerMatrix.getTextStyle());
    }

    public void setAngle(Double d) {
        this.angle = d;
    }

    public void setBgImage(String str) {
        this.bgImage = str;
    }

    public void setColor(String str) {
        this.color = str;
    }

    public void setFieldType(Integer num) {
        this.fieldType = num;
    }

    public void setFontName(String str) {
        this.fontName = str;
    }

    public void setId(Integer num) {
        this.id = num;
    }

    /**
     * Both spacing setters box a primitive, so they can never store null; only setAllValues or
     * JSON can.
     */
    public void setLatter_spacing(float f) {
        this.latter_spacing = Float.valueOf(f);
    }

    public void setLine_spacing(float f) {
        this.line_spacing = Float.valueOf(f);
    }

    public void setOpacity(Integer num) {
        this.opacity = num;
    }

    public void setReEdited(Boolean bool) {
        this.isReEdited = bool;
    }

    public void setShadowColor(String str) {
        this.shadowColor = str;
    }

    public void setShadowDistance(Float f) {
        this.shadowDistance = f;
    }

    public void setShadowRadius(Double d) {
        this.shadowRadius = d;
    }

    public void setSize(float f) {
        this.size = f;
    }

    public void setStatus(Integer num) {
        this.status = num;
    }

    public void setText(String str) {
        this.text = str;
    }

    public void setTextAlign(Integer num) {
        this.textAlign = num;
    }

    public void setTextStyle(Integer num) {
        this.textStyle = num;
    }

    public void setTextureImage(String str) {
        this.textureImage = str;
    }

    public void setUnderline(Boolean bool) {
        this.isUnderline = bool;
    }

    /**
     * Stores the given array without copying it.
     */
    public void setValues(float[] fArr) {
        this.values = fArr;
    }

    public void setXPos(Float f) {
        this.xPos = f;
    }

    public void setYPos(Float f) {
        this.yPos = f;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The "TextJson" label prefixes the output. Each quoted field goes through
        // LogUtils.appendValue, along with its closing quote and the next field's label.
        sb.append("TextJson{");
        sb.append("id=");
        sb.append(this.id);
        sb.append(", xPos=");
        sb.append(this.xPos);
        sb.append(", yPos=");
        sb.append(this.yPos);
        sb.append(", color='");
        LogUtils.appendValue(sb, this.color, '\'', ", fontName='");
        LogUtils.appendValue(sb, this.fontName, '\'', ", size=");
        sb.append(this.size);
        sb.append(", bgImage='");
        LogUtils.appendValue(sb, this.bgImage, '\'', ", textureImage='");
        LogUtils.appendValue(sb, this.textureImage, '\'', ", opacity=");
        sb.append(this.opacity);
        sb.append(", angle=");
        sb.append(this.angle);
        sb.append(", shadowColor='");
        LogUtils.appendValue(sb, this.shadowColor, '\'', ", shadowRadius=");
        sb.append(this.shadowRadius);
        sb.append(", shadowDistance=");
        sb.append(this.shadowDistance);
        sb.append(", text='");
        LogUtils.appendValue(sb, this.text, '\'', ", textAlign=");
        sb.append(this.textAlign);
        sb.append(", fieldType=");
        sb.append(this.fieldType);
        sb.append(", line_spacing=");
        sb.append(this.line_spacing);
        sb.append(", latter_spacing=");
        sb.append(this.latter_spacing);
        sb.append(", isReEdited=");
        sb.append(this.isReEdited);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", values=");
        // Arrays.toString lists the nine matrix floats, or prints "null" for a null array.
        sb.append(Arrays.toString(this.values));
        sb.append(", isUnderline=");
        sb.append(this.isUnderline);
        sb.append(", textStyle=");
        sb.append(this.textStyle);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public StickerMatrix clone() throws CloneNotSupportedException {
        // super.clone already copies every field shallowly, so the field-by-field assignments
        // below repeat that copy. The Strings and boxed numbers they share are immutable.
        StickerMatrix stickerMatrix = (StickerMatrix) super.clone();
        stickerMatrix.id = this.id;
        stickerMatrix.xPos = this.xPos;
        stickerMatrix.yPos = this.yPos;
        stickerMatrix.color = this.color;
        stickerMatrix.fontName = this.fontName;
        stickerMatrix.size = this.size;
        stickerMatrix.bgImage = this.bgImage;
        stickerMatrix.textureImage = this.textureImage;
        stickerMatrix.opacity = this.opacity;
        stickerMatrix.angle = this.angle;
        stickerMatrix.shadowColor = this.shadowColor;
        stickerMatrix.shadowRadius = this.shadowRadius;
        stickerMatrix.shadowDistance = this.shadowDistance;
        stickerMatrix.text = this.text;
        stickerMatrix.textAlign = this.textAlign;
        stickerMatrix.fieldType = this.fieldType;
        stickerMatrix.line_spacing = this.line_spacing;
        stickerMatrix.latter_spacing = this.latter_spacing;
        stickerMatrix.isReEdited = this.isReEdited;
        stickerMatrix.status = this.status;
        // Only values gets a new array, so edits to the clone's values leave the original
        // unchanged, unlike setAllValues.
        stickerMatrix.values = (float[]) this.values.clone();
        stickerMatrix.isUnderline = this.isUnderline;
        stickerMatrix.textStyle = this.textStyle;
        return stickerMatrix;
    }
}
