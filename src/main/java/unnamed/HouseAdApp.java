/*
 * Holds one house ad entry from the ads response, with each field mapped to a JSON key by Gson
 * annotations and exposed through plain getters and setters. It carries the ad's id and name,
 * description and link, logo and feature-graphic images in several sizes plus a GIF,
 * call-to-action text and colours, flags, rating, and category and platform ids. GamesAdsFragment
 * splits lists of these into its pager and list sections.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable with Java serialization; every field is a String, Integer or float, all of which
 * are serializable.
 */
public class HouseAdApp implements Serializable {

    @SerializedName("ads_id")
    @Expose
    private Integer adsId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Three size variants of the logo image are kept as separate strings and are not checked or
     * parsed here.
     */
    @SerializedName("app_logo_compressed_img")
    @Expose
    private String appLogoCompressedImg;
    @SerializedName("app_logo_original_img")
    @Expose
    private String appLogoOriginalImg;
    @SerializedName("app_logo_thumbnail_img")
    @Expose
    private String appLogoThumbnailImg;
    @SerializedName("app_description")
    @Expose
    private String appDescription;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * The initializer sets 0, and it stays 0 when the key is absent because Gson runs the
     * no-argument constructor. An explicit JSON null still sets it to null.
     */
    @SerializedName("is_banner_cache")
    @Expose
    private Integer isBannerCache = 0;
    /**
     * Defaults to 0 in the same way as isBannerCache.
     */
    @SerializedName("is_logo_cache")
    @Expose
    private Integer isLogoCache = 0;
    /**
     * Kept as an Integer flag as received; nothing here turns it into a boolean.
     */
    @SerializedName("cta_is_visible")
    @Expose
    private Integer ctaIsVisible;
    @SerializedName("cta_text")
    @Expose
    private String ctaText;
    /**
     * Colour values are kept as raw strings, with no parsing or validation.
     */
    @SerializedName("cta_text_color")
    @Expose
    private String ctaTextColor;
    @SerializedName("cta_bg_color")
    @Expose
    private String ctaBgColor;
    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;
    /**
     * Kept as the raw string from the response; no date parsing is done here.
     */
    @SerializedName("update_time")
    @Expose
    private String updateTime;
    /**
     * Primitive float, so it reads 0 when absent and is never null, unlike the other numeric
     * fields.
     */
    @SerializedName("rating")
    @Expose
    private float rating;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;
    @SerializedName("content_type")
    @Expose
    private Integer contentType;
    @SerializedName("platform")
    @Expose
    private Integer platform;
    @SerializedName("fg_original_img")
    @Expose
    private String fgOriginalImg;
    @SerializedName("fg_compressed_img")
    @Expose
    private String fgCompressedImg;
    @SerializedName("fg_thumbnail_img")
    @Expose
    private String fgThumbnailImg;
    /**
     * Its setter is named setFgGifImg rather than following the field name.
     */
    @SerializedName("feature_graphic_gif")
    @Expose
    private String featureGraphicGif;

    /**
     * Getters return the stored values unchanged, including null.
     */
    public Integer getAdsId() {
        return adsId;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppLogoCompressedImg() {
        return appLogoCompressedImg;
    }

    public String getAppLogoOriginalImg() {
        return appLogoOriginalImg;
    }

    public String getAppLogoThumbnailImg() {
        return appLogoThumbnailImg;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getContentType() {
        return contentType;
    }

    public String getCtaBgColor() {
        return ctaBgColor;
    }

    public Integer getCtaIsVisible() {
        return ctaIsVisible;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getCtaTextColor() {
        return ctaTextColor;
    }

    public String getFeatureGraphicGif() {
        return featureGraphicGif;
    }

    public String getFgCompressedImg() {
        return fgCompressedImg;
    }

    public String getFgOriginalImg() {
        return fgOriginalImg;
    }

    public String getFgThumbnailImg() {
        return fgThumbnailImg;
    }

    public Integer getIsBannerCache() {
        return isBannerCache;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public Integer getIsLogoCache() {
        return isLogoCache;
    }

    public String getName() {
        return name;
    }

    public Integer getPlatform() {
        return platform;
    }

    public float getRating() {
        return rating;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setAdsId(Integer adsId) {
        this.adsId = adsId;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public void setAppLogoCompressedImg(String appLogoCompressedImg) {
        this.appLogoCompressedImg = appLogoCompressedImg;
    }

    public void setAppLogoOriginalImg(String appLogoOriginalImg) {
        this.appLogoOriginalImg = appLogoOriginalImg;
    }

    public void setAppLogoThumbnailImg(String appLogoThumbnailImg) {
        this.appLogoThumbnailImg = appLogoThumbnailImg;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public void setCtaBgColor(String ctaBgColor) {
        this.ctaBgColor = ctaBgColor;
    }

    public void setCtaIsVisible(Integer ctaIsVisible) {
        this.ctaIsVisible = ctaIsVisible;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setCtaTextColor(String ctaTextColor) {
        this.ctaTextColor = ctaTextColor;
    }

    public void setFgCompressedImg(String fgCompressedImg) {
        this.fgCompressedImg = fgCompressedImg;
    }

    /**
     * Writes featureGraphicGif, the field read by getFeatureGraphicGif.
     */
    public void setFgGifImg(String gif) {
        this.featureGraphicGif = gif;
    }

    public void setFgOriginalImg(String fgOriginalImg) {
        this.fgOriginalImg = fgOriginalImg;
    }

    public void setFgThumbnailImg(String fgThumbnailImg) {
        this.fgThumbnailImg = fgThumbnailImg;
    }

    public void setIsBannerCache(Integer isBannerCache) {
        this.isBannerCache = isBannerCache;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setIsLogoCache(Integer isLogoCache) {
        this.isLogoCache = isLogoCache;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
