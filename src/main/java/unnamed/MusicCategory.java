/*
 * Gson model of one catalog; every field is a boxed number or a string, so a key missing from the
 * reply reads back as null instead of 0.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One music (or sound) catalog of the audio server, as the catalog list reply gives it: the id
 * that the track list is asked for, its name and its cover image.
 */
public class MusicCategory implements Serializable {

    /**
     * Boxed id: a caller that unboxes it to int must check for null first.
     */
    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Both image fields hold the raw strings of the reply; nothing here loads or checks them.
     */
    @SerializedName("compressed_img")
    @Expose
    private String compressedImg;

    @SerializedName("original_img")
    @Expose
    private String originalImg;

    /**
     * Integer, so it holds whatever number the reply sends and is null when the key is absent.
     */
    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;

    public Integer getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    /**
     * Leaves out originalImg and isFeatured.
     */
    @Override
    public String toString() {
        return "MusicCategory{catalogId=" + catalogId + ", name='" + name + "', compressedImg='" + compressedImg + "'}";
    }
}
