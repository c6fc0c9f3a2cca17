/*
 * Gson model of one page of the shape catalog; ShapeItem is nested because it only appears inside
 * result. Every field carries @Expose, so it is still read by a Gson built to skip fields without
 * that annotation.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * "data" of a paged shape catalog reply (DataResponse): one page of shapes and whether a further
 * page exists.
 */
public class ApiData implements Serializable {

    @Expose
    @SerializedName("result")
    private ArrayList<ShapeItem> result;

    /**
     * Boxed, so it stays null when the server omits the key. Callers must check for null before
     * unboxing.
     */
    @Expose
    @SerializedName("is_next_page")
    private Boolean isNextPage;

    @Expose
    @SerializedName("total_record")
    private Integer totalRecord;

    public ArrayList<ShapeItem> getResult() {
        return result;
    }

    public Boolean getIsNextPage() {
        return isNextPage;
    }

    public Integer getTotalRecord() {
        return totalRecord;
    }

    /**
     * One shape of the catalog. An image id of -11 marks the list's "tap to retry" row.
     */
    public static class ShapeItem implements Serializable {

        /**
         * Null when the key is absent. -11 is kept for the local retry row, so a catalog item with
         * id -11 would be taken for that row.
         */
        @Expose
        @SerializedName("img_id")
        private Integer imgId;

        @Expose
        @SerializedName("is_free")
        private Integer isFree;

        @Expose
        @SerializedName("original_img")
        private String originalImg;

        /**
         * The no-argument constructor is the one Gson uses to build items from JSON.
         */
        public ShapeItem() {
        }

        /** An item that only carries an id, such as the list's trailing placeholder (-11). */
        public ShapeItem(Integer imgId) {
            this.imgId = imgId;
        }

        @Expose
        @SerializedName("compressed_img")
        private String compressedImg;

        @Expose
        @SerializedName("thumbnail_img")
        private String thumbnailImg;

        public Integer getImgId() {
            return imgId;
        }

        public void setImgId(Integer imgId) {
            this.imgId = imgId;
        }

        public Integer getIsFree() {
            return isFree;
        }

        public String getOriginalImg() {
            return originalImg;
        }

        public String getCompressedImg() {
            return compressedImg;
        }

        public String getThumbnailImg() {
            return thumbnailImg;
        }
    }
}
