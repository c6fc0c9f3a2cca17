/*
 * Holds one catalog entry as read from or written to JSON with Gson, mapping snake_case keys such
 * as catalog_id and image_list onto fields through @SerializedName. Being Serializable, a whole
 * entry, including its image list, can be stored in a Bundle or Intent extra. Apart from two
 * defaults, the class is plain getters and setters.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Catalog implements Serializable {

    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("thumbnail_img")
    @Expose
    private String thumbnailImg;
    @SerializedName("compressed_img")
    @Expose
    private String compressedImg;
    @SerializedName("original_img")
    @Expose
    private String originalImg;
    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;
    /**
     * Defaults to 1. Gson builds objects through the no-argument constructor when one exists, so
     * JSON lacking is_free leaves this at 1 rather than null.
     */
    @SerializedName("is_free")
    @Expose
    private Integer isFree = 1;
    /**
     * Serialized as a JSON boolean, unlike the Integer flags, and defaults to false.
     */
    @SerializedName("is_offline")
    @Expose
    private boolean isOffline = false;
    /**
     * Stays null, not empty, when the JSON has no image_list, so callers of getImageList must
     * handle null.
     */
    @SerializedName("image_list")
    @Expose
    private ArrayList<ImageItem> ImageList = null;

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public String getCompressedImg() {
        return compressedImg;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public Integer getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    /**
     * Sets only id, name and thumbnail; every other Integer and String field stays null, while
     * isFree is still 1.
     */
    public Catalog(Integer catalogId, String name, String thumbImg) {
        this.catalogId = catalogId;
        this.name = name;
        this.thumbnailImg = thumbImg;
    }

    public Catalog() {
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }
    public ArrayList<ImageItem> getImageList() {
        return ImageList;
    }

    public void setImageList(ArrayList<ImageItem> imageList) {
        ImageList = imageList;
    }


    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

}
