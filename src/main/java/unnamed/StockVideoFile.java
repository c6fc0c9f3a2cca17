package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one rendition of a stock video: its mp4 URL, frame size in pixels, file size in
 * bytes and thumbnail URL. Missing numbers read as 0, a missing URL as "".
 */
public class StockVideoFile implements Serializable {

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("width")
    private Integer width;

    @Expose
    @SerializedName("height")
    private Integer height;

    @Expose
    @SerializedName("size")
    private Long size;

    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;

    public String getUrl() {
        return url != null ? url : "";
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width != null ? width : 0;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public int getHeight() {
        return height != null ? height : 0;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public long getSize() {
        return size != null ? size : 0L;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getThumbnail() {
        return thumbnail != null ? thumbnail : "";
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
