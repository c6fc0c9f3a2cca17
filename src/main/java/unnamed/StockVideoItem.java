/*
 * Gson-mapped record for one stock video search hit. It carries engagement counts, duration,
 * uploader name, id and image, tags, type and page URL, a string picture id, and the nested object
 * of video files. Every field is a boxed or object type, so a key absent from the JSON leaves null
 * rather than 0. The int constructor fills only id, for items built in code rather than parsed.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StockVideoItem implements Serializable {

    /**
     * The count fields stay null, not 0, when their key is missing, so unboxing them needs a null
     * check.
     */
    @Expose
    @SerializedName("comments")
    private Integer comments;

    @Expose
    @SerializedName("downloads")
    private Integer downloads;


    @Expose
    @SerializedName("duration")
    private Integer duration;

    @Expose
    @SerializedName("favorites")
    private Integer favorites;


    @Expose
    @SerializedName("likes")
    private Integer likes;

    @Expose
    @SerializedName("pageURL")
    private String pageURL;

    /**
     * A string, unlike the Integer id below, so the two ids cannot be compared directly.
     */
    @Expose
    @SerializedName("picture_id")
    private String pictureId;

    @Expose
    @SerializedName("tags")
    private String tags;

    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("user")
    private String user;
    @Expose
    @SerializedName("user_id")
    private Integer userId;
    @Expose
    @SerializedName("userImageURL")
    private String userImageURL;
    /**
     * Parsed as a nested StockVideoFiles object; null when the key is absent.
     */
    @Expose
    @SerializedName("videos")
    private StockVideoFiles videos;
    @Expose
    @SerializedName("views")
    private Integer views;


    @Expose
    @SerializedName("id")
    private Integer id;


    /**
     * The int is autoboxed into id; every other field starts null.
     */
    public StockVideoItem(int id) {
        this.id = id;
    }

    /**
     * Like every Integer getter here, this returns null for a missing key, and assigning it to an
     * int would throw NullPointerException.
     */
    public Integer getComments() {
        return comments;
    }

    public Integer getDownloads() {
        return downloads;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getFavorites() {
        return favorites;
    }

    public Integer getId() {
        return id;
    }

    public Integer getLikes() {
        return likes;
    }

    public String getPageURL() {
        return pageURL;
    }

    public String getPictureId() {
        return pictureId;
    }

    public String getTags() {
        return tags;
    }

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserImageURL() {
        return userImageURL;
    }

    public StockVideoFiles getVideos() {
        return videos;
    }

    public Integer getViews() {
        return views;
    }

    public void setComments(Integer comments) {
        this.comments = comments;
    }

    public void setDownloads(Integer downloads) {
        this.downloads = downloads;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setFavorites(Integer favorites) {
        this.favorites = favorites;
    }

    /**
     * Accepts null, so code reading getId must allow for an item without an id.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public void setPageURL(String pageURL) {
        this.pageURL = pageURL;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserImageURL(String userImageURL) {
        this.userImageURL = userImageURL;
    }

    public void setVideos(StockVideoFiles videos) {
        this.videos = videos;
    }

    public void setViews(Integer views) {
        this.views = views;
    }
}
