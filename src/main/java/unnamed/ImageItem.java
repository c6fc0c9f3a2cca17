/*
 * Gson-mapped, Serializable record for one image or video content item: an id, URLs for the
 * compressed, original, thumbnail and WebP thumbnail images, an optional video file, a content
 * type, raw JSON data, featured, free and portrait flags, and a pixel size. It consists of plain
 * getters and setters plus a toString that prints every field under the label "BgImage".
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageItem implements Serializable {

    @Expose
    @SerializedName("img_id")
    private Integer imgId;


    @Expose
    @SerializedName("compressed_img")
    private String compressedImg;

    @Expose
    @SerializedName("original_img")
    private String originalImg;

    @Expose
    @SerializedName("thumbnail_img")
    private String thumbnailImg;

    @Expose
    @SerializedName("webp_thumbnail")
    private String webthumbnailImg;

    @Expose
    @SerializedName("video_file")
    private String videoFile;


    @Expose
    @SerializedName("content_type")
    private Integer contentType;

    /**
     * Kept as the raw string from the response; nothing in this class parses it.
     */
    @Expose
    @SerializedName("json_data")
    private String jsonData;

    /**
     * Held as a String, unlike the Integer is_free and is_portrait flags.
     */
    @Expose
    @SerializedName("is_featured")
    private String isFeatured;

    @Expose
    @SerializedName("is_free")
    private Integer isFree = 1;

    @Expose
    @SerializedName("is_portrait")
    private Integer isPortrait;

    /**
     * Width and height are null when the response omits them; nothing here checks them against
     * is_portrait.
     */
    @Expose
    @SerializedName("width")
    private Integer width;

    @Expose
    @SerializedName("height")
    private Integer height;


    public Integer getImgId() {
        return imgId;
    }

    public void setImgId(Integer imgId) {
        this.imgId = imgId;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public String getCompressedImg() {
        return compressedImg;
    }

    public void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public String getwebThumbnailImg() {
        return webthumbnailImg;
    }

    public void setwebThumbnailImg(String webthumbnailImg) {
        this.webthumbnailImg = webthumbnailImg;
    }


    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(String isFeatured) {
        this.isFeatured = isFeatured;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }
    public Integer getIsPortrait() {
        return isPortrait;
    }

    public void setIsPortrait(Integer isPortrait) {
        this.isPortrait = isPortrait;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    @Override
    public String toString() {
        // Prints fields in a different order than they are declared, with webthumbnailImg last.
        return "BgImage{" +
                "imgId=" + imgId +
                ", thumbnailImg='" + thumbnailImg + '\'' +
                ", compressedImg='" + compressedImg + '\'' +
                ", originalImg='" + originalImg + '\'' +
                ", videoFile='" + videoFile + '\'' +
                ", contentType=" + contentType +
                ", jsonData='" + jsonData + '\'' +
                ", isFeatured='" + isFeatured + '\'' +
                ", isFree=" + isFree +
                ", isPortrait=" + isPortrait +
                ", width=" + width +
                ", height=" + height +
                ", webthumbnailImg='" + webthumbnailImg + '\'' +
                '}';
    }
}
