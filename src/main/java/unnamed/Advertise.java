/*
 * Holds one advertisement record as Gson maps it from JSON. Each field is bound to a snake_case
 * key through SerializedName and marked Expose, so a Gson set to skip unexposed fields still reads
 * and writes every field. The getters and setters only read and write the fields, and toString
 * lists them in declaration order for logging. The class is Serializable, so a whole record can go
 * through Java serialization.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson builds instances through the implicit no-argument constructor, so the field initializers
 * run and any key missing from the JSON keeps its initial value.
 */
public class Advertise implements Serializable {

    /**
     * Boxed Integer: an absent or null ads_id key leaves this null, and unboxing it into an int
     * then throws NullPointerException.
     */
    @SerializedName("ads_id")
    @Expose
    private Integer adsId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    /**
     * Stays null when the JSON carries no sub_category_id, like the other Integer fields without
     * an initializer.
     */
    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;
    /**
     * Primitive float, so a missing rating reads as 0.0 and cannot be told apart from a real zero
     * rating.
     */
    @SerializedName("rating")
    @Expose
    private float rating;
    /**
     * The flag is carried as an Integer rather than a boolean, so callers compare numeric values
     * and must handle null when the key is absent.
     */
    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;
    @SerializedName("cta_bg_color")
    @Expose
    private String ctaBgColor;
    @SerializedName("cta_text")
    @Expose
    private String ctaText;
    @SerializedName("cta_text_color")
    @Expose
    private String ctaTextColor;
    /**
     * A numeric flag like is_featured that stays null if the JSON omits it.
     */
    @SerializedName("cta_is_visible")
    @Expose
    private Integer ctaIsVisible;
    @SerializedName("content_type")
    @Expose
    private Integer contentType;
    /**
     * The setter for this field is named setFgGifImg, not setFeatureGraphicGif, so a search by
     * field name will not find it.
     */
    @SerializedName("feature_graphic_gif")
    @Expose
    private String featureGraphicGif;
    /**
     * The feature graphic comes in thumbnail, compressed and original variants, each kept as its
     * own string; none is derived from another here.
     */
    @SerializedName("fg_thumbnail_img")
    @Expose
    private String fgThumbnailImg;
    @SerializedName("fg_compressed_img")
    @Expose
    private String fgCompressedImg;
    @SerializedName("fg_original_img")
    @Expose
    private String fgOriginalImg;
    /**
     * The app logo uses the same three-variant layout as the feature graphic.
     */
    @SerializedName("app_logo_thumbnail_img")
    @Expose
    private String appLogoThumbnailImg;
    @SerializedName("app_logo_compressed_img")
    @Expose
    private String appLogoCompressedImg;
    @SerializedName("app_logo_original_img")
    @Expose
    private String appLogoOriginalImg;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("platform")
    @Expose
    private Integer platform;
    @SerializedName("app_description")
    @Expose
    private String appDescription;
    /**
     * Starts at 0 and stays 0 unless the JSON or setIsBannerCache sets it, because Gson leaves
     * missing keys untouched. An explicit JSON null still overwrites it with null, since the field
     * is boxed.
     */
    @SerializedName("is_banner_cache")
    @Expose
    private Integer isBannerCache = 0;
    /**
     * Has the same default of 0 as isBannerCache, with the same rule for missing and null keys.
     */
    @SerializedName("is_logo_cache")
    @Expose
    private Integer isLogoCache = 0;
    /**
     * Kept as the raw string from the JSON; nothing here parses it as a time.
     */
    @SerializedName("update_time")
    @Expose
    private String updateTime;

    /**
     * @return The adsId
     */
    public Integer getAdsId() {
        // May return null, as described on the field.
        return adsId;
    }

    /**
     * @param adsId The ads_id
     */
    public void setAdsId(Integer adsId) {
        this.adsId = adsId;
    }


    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }


    public Integer getCategoryId() {
        return categoryId;
    }

    /**
     * @param categoryId The category_id
     */
    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    /**
     * @param subCategoryId The sub_category_id
     */
    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }


    /**
     * Returns 0.0 when the JSON had no rating.
     */
    public float getRating() {
        return rating;
    }

    /**
     * @param rating The rating
     */
    public void setRating(float rating) {
        this.rating = rating;
    }


    public Integer getIsFeatured() {
        return isFeatured;
    }

    /**
     * @param isFeatured The is_featured
     */
    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }


    public String getCtaBgColor() {
        return ctaBgColor;
    }

    /**
     * @param ctaBgColor The cta_bg_color
     */
    public void setCtaBgColor(String ctaBgColor) {
        this.ctaBgColor = ctaBgColor;
    }


    public String getCtaText() {
        return ctaText;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }


    public String getCtaTextColor() {
        return ctaTextColor;
    }

    public void setCtaTextColor(String ctaTextColor) {
        this.ctaTextColor = ctaTextColor;
    }


    public Integer getCtaIsVisible() {
        return ctaIsVisible;
    }

    /**
     * @param ctaIsVisible The cta_is_visible
     */
    public void setCtaIsVisible(Integer ctaIsVisible) {
        this.ctaIsVisible = ctaIsVisible;
    }


    public Integer getContentType() {
        return contentType;
    }

    /**
     * @param contentType The content_type
     */
    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }


    public String getFeatureGraphicGif() {
        return featureGraphicGif;
    }

    /**
     * @param featureGraphicGif The feature_graphic_gif
     */
    public void setFgGifImg(String featureGraphicGif) {
        // Writes featureGraphicGif even though the method name does not match the field or its
        // JSON key.
        this.featureGraphicGif = featureGraphicGif;
    }


    public String getFgThumbnailImg() {
        return fgThumbnailImg;
    }

    public void setFgThumbnailImg(String fgThumbnailImg) {
        this.fgThumbnailImg = fgThumbnailImg;
    }


    public String getFgCompressedImg() {
        return fgCompressedImg;
    }

    /**
     * @param fgCompressedImg The fg_compressed_img
     */
    public void setFgCompressedImg(String fgCompressedImg) {
        this.fgCompressedImg = fgCompressedImg;
    }


    public String getFgOriginalImg() {
        return fgOriginalImg;
    }

    /**
     * @param fgOriginalImg The fg_original_img
     */
    public void setFgOriginalImg(String fgOriginalImg) {
        this.fgOriginalImg = fgOriginalImg;
    }


    public String getAppLogoThumbnailImg() {
        return appLogoThumbnailImg;
    }

    public void setAppLogoThumbnailImg(String appLogoThumbnailImg) {
        this.appLogoThumbnailImg = appLogoThumbnailImg;
    }


    public String getAppLogoCompressedImg() {
        return appLogoCompressedImg;
    }

    /**
     * @param appLogoCompressedImg The app_logo_compressed_img
     */
    public void setAppLogoCompressedImg(String appLogoCompressedImg) {
        this.appLogoCompressedImg = appLogoCompressedImg;
    }


    public String getAppLogoOriginalImg() {
        return appLogoOriginalImg;
    }

    /**
     * @param appLogoOriginalImg The app_logo_original_img
     */
    public void setAppLogoOriginalImg(String appLogoOriginalImg) {
        this.appLogoOriginalImg = appLogoOriginalImg;
    }


    public String getUrl() {
        return url;
    }

    /**
     * @param url The url
     */
    public void setUrl(String url) {
        this.url = url;
    }


    public Integer getPlatform() {
        return platform;
    }

    /**
     * @param platform The platform
     */
    public void setPlatform(Integer platform) {
        this.platform = platform;
    }


    public String getAppDescription() {
        return appDescription;
    }

    /**
     * @param appDescription The app_description
     */
    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }


    /**
     * Returns 0 rather than null when nothing set the value; see the field.
     */
    public Integer getIsBannerCache() {
        return isBannerCache;
    }

    /**
     * @param isBannerCache The is_banner_cache
     */
    public void setIsBannerCache(Integer isBannerCache) {
        this.isBannerCache = isBannerCache;
    }


    public Integer getIsLogoCache() {
        return isLogoCache;
    }

    /**
     * @param isLogoCache The is_logo_cache
     */
    public void setIsLogoCache(Integer isLogoCache) {
        this.isLogoCache = isLogoCache;
    }


    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * @param updateTime The update_time
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Each appendQuoted call is passed a value, the quote character and the label of the next
        // field, so the label of every quoted field is supplied by the call before it.
        StringBuilder builder = LogUtils.newBuilder("ObAdsAdvertise{adsId=");
        // StringBuilder.append writes a null Integer as the text null.
        builder.append(adsId);
        builder.append(", name='");
        LogUtils.appendQuoted(builder, name, '\'', ", categoryId=");
        builder.append(categoryId);
        builder.append(", subCategoryId=");
        builder.append(subCategoryId);
        builder.append(", rating=");
        builder.append(rating);
        builder.append(", isFeatured=");
        builder.append(isFeatured);
        builder.append(", ctaBgColor='");
        LogUtils.appendQuoted(builder, ctaBgColor, '\'', ", ctaText='");
        LogUtils.appendQuoted(builder, ctaText, '\'', ", ctaTextColor='");
        LogUtils.appendQuoted(builder, ctaTextColor, '\'', ", ctaIsVisible=");
        builder.append(ctaIsVisible);
        builder.append(", contentType=");
        builder.append(contentType);
        builder.append(", featureGraphicGif='");
        LogUtils.appendQuoted(builder, featureGraphicGif, '\'', ", fgThumbnailImg='");
        LogUtils.appendQuoted(builder, fgThumbnailImg, '\'', ", fgCompressedImg='");
        LogUtils.appendQuoted(builder, fgCompressedImg, '\'', ", fgOriginalImg='");
        LogUtils.appendQuoted(builder, fgOriginalImg, '\'', ", appLogoThumbnailImg='");
        LogUtils.appendQuoted(builder, appLogoThumbnailImg, '\'', ", appLogoCompressedImg='");
        LogUtils.appendQuoted(builder, appLogoCompressedImg, '\'', ", appLogoOriginalImg='");
        LogUtils.appendQuoted(builder, appLogoOriginalImg, '\'', ", url='");
        LogUtils.appendQuoted(builder, url, '\'', ", platform=");
        builder.append(platform);
        builder.append(", appDescription='");
        LogUtils.appendQuoted(builder, appDescription, '\'', ", isBannerCache=");
        builder.append(isBannerCache);
        builder.append(", isLogoCache=");
        builder.append(isLogoCache);
        // updateTime is appended directly rather than through appendQuoted, and its closing quote
        // comes from the final append below.
        builder.append(", updateTime='");
        builder.append(updateTime);
        return builder.append('\'').append('}').toString();
    }

}
