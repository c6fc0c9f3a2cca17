/*
 * A Gson-mapped record for one blog-style entry. It holds ids that tie it to a blog, a JSON item
 * and a catalogue, several image strings in plain, thumbnail, compressed and WebP forms, a height
 * and width, a title and subtitle, an active code and a gradient id. Each field carries @Expose
 * and a snake_case @SerializedName, so the JSON keys differ from the Java names and stay fixed if
 * those are renamed. The class also implements Serializable, so it can travel in a Bundle or
 * Intent.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LearnItem implements Serializable {

    /**
     * The only field the constructor sets; all others start null until a setter or Gson fills
     * them.
     */
    @Expose
    @SerializedName("blog_id")
    private Integer blogId;

    @Expose
    @SerializedName("json_id")
    private Integer jsonId;

    @Expose
    @SerializedName("catalog_id")
    private Integer catalogId;

    @Expose
    @SerializedName("original_img")
    private String originalImg;

    @Expose
    @SerializedName("webp_original_img")
    private String webpOriginalImg;

    @Expose
    @SerializedName("webp_thumbnail_img")
    private String webpThumbnailImg;

    @Expose
    @SerializedName("thumbnail_img")
    private String thumbnailImg;


    @Expose
    @SerializedName("compressed_img")
    private String compressedImg;

    /**
     * Height and width are Integer, so an absent JSON value stays null, and unboxing it into an
     * int throws NullPointerException.
     */
    @Expose
    @SerializedName("height")
    private Integer height;

    @Expose
    @SerializedName("width")
    private Integer width;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("subtitle")
    private String subtitle;

    /**
     * Kept as an Integer code instead of a boolean, matching whatever number the JSON "is_active"
     * holds; it is null when absent.
     */
    @Expose
    @SerializedName("is_active")
    private Integer isActive;

    /**
     * Both the Java name and the JSON key are "gradient_id", unlike the camel-case names of the
     * other fields.
     */
    @Expose
    @SerializedName("gradient_id")
    private Integer gradient_id;

    /**
     * Gives a record that knows only its blog id, so the getters for every other field return null
     * until they are set.
     */
    public LearnItem(Integer blogId) {
        this.blogId = blogId;
    }

    public Integer getBlogId() {
        return blogId;
    }

    public Integer getCatalogId() {
        return catalogId;
    }

    public String getCompressedImg() {
        return compressedImg;
    }

    public Integer getGradient_id() {
        return gradient_id;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public Integer getJsonId() {
        return jsonId;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public String getTitle() {
        return title;
    }

    public String getWebpOriginalImg() {
        return webpOriginalImg;
    }

    public String getWebpThumbnailImg() {
        return webpThumbnailImg;
    }

    public Integer getWidth() {
        return width;
    }

    public void setBlogId(Integer blogId) {
        this.blogId = blogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    public void setGradient_id(Integer gradient_id) {
        this.gradient_id = gradient_id;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public void setJsonId(Integer jsonId) {
        this.jsonId = jsonId;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebpOriginalImg(String webpOriginalImg) {
        this.webpOriginalImg = webpOriginalImg;
    }

    public void setWebpThumbnailImg(String webpThumbnailImg) {
        this.webpThumbnailImg = webpThumbnailImg;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    /**
     * Builds a one-line dump for logs under the label "BlogListResult". The JSON-style labels for
     * the WebP fields and the camel-case labels for the rest come from the string literals here,
     * not from the field names.
     */
    @Override
    public String toString() {
        StringBuilder sb = StringUtils.newBuilder("BlogListResult{blog_id=");
        sb.append(blogId);
        sb.append(", jsonId=").append(jsonId);
        sb.append(", catalogId=").append(catalogId);
        sb.append(", thumbnailImg='");
        // Each appendQuoted call receives a value, the quote character and the label that follows
        // that value, so the labels run one step ahead of the fields they name.
        StringUtils.appendQuoted(sb, thumbnailImg, '\'', ", compressedImg='");
        StringUtils.appendQuoted(sb, compressedImg, '\'', ", originalImg='");
        StringUtils.appendQuoted(sb, originalImg, '\'', ", webp_original_img='");
        StringUtils.appendQuoted(sb, webpOriginalImg, '\'', ", webp_thumbnail_img='");
        StringUtils.appendQuoted(sb, webpThumbnailImg, '\'', ", height=");
        sb.append(height);
        sb.append(", width=").append(width);
        sb.append(", title=").append(title);
        sb.append(", subtitle=").append(subtitle);
        sb.append(", is_active=").append(isActive);
        sb.append(", gradient_id=").append(gradient_id);
        sb.append('}');
        return sb.toString();
    }
}
