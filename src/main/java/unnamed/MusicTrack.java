/*
 * Data holder for one audio track, read and written as JSON through Gson. It is Serializable so it
 * can travel inside Bundles and Intents. Each JSON key is bound with @SerializedName and marked
 * with @Expose. Fields use wrapper types such as Integer and Double, so a key missing from the
 * JSON stays null rather than becoming 0. The getters and setters do no conversion or checking.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MusicTrack implements Serializable {

    /**
     * The annotations fix the JSON names. Renaming a Java field leaves parsing intact, but
     * changing an annotation value stops that key from being read from existing responses.
     */
    @SerializedName("audio_file")
    @Expose
    private String audioFile;
    @SerializedName("bit_rate")
    @Expose
    private String bitRate;
    @SerializedName("content_type")
    @Expose
    private Integer contentType;
    @SerializedName("credit_note")
    @Expose
    private MusicCreditInfo creditNote;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("format_name")
    @Expose
    private String formatName;
    @SerializedName("genre")
    @Expose
    private String genre;
    @SerializedName("img_id")
    @Expose
    private Integer imgId;
    @SerializedName("is_featured")
    @Expose
    private String isFeatured;
    @SerializedName("is_free")
    @Expose
    private Integer isFree;
    @SerializedName("is_json_data")
    @Expose
    private Integer isJsonData;
    @SerializedName("is_portrait")
    @Expose
    private Integer isPortrait;
    @SerializedName("size")
    @Expose
    private Double size;
    @SerializedName("tag")
    @Expose
    private String tag;
    @SerializedName("title")
    @Expose
    private String title;
    private boolean isDownloaded= false;

    /**
     * The argument is ignored. Every mapped field starts null, and isDownloaded starts false,
     * until Gson or the setters fill them.
     */
    public MusicTrack(int i) {
    }

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public String getBitRate() {
        return bitRate;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public MusicCreditInfo getCreditNote() {
        return creditNote;
    }

    public void setCreditNote(MusicCreditInfo creditNote) {
        this.creditNote = creditNote;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFormatName() {
        return formatName;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public Integer getImgId() {
        return imgId;
    }

    public void setImgId(Integer imgId) {
        this.imgId = imgId;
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

    public Integer getIsJsonData() {
        return isJsonData;
    }

    public void setIsJsonData(Integer isJsonData) {
        this.isJsonData = isJsonData;
    }

    public Integer getIsPortrait() {
        return isPortrait;
    }

    public void setIsPortrait(Integer isPortrait) {
        this.isPortrait = isPortrait;
    }

    public Double getSize() {
        return size;
    }

    public void setSize(Double size) {
        this.size = size;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Includes only duration, title and tag; a null value prints as null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ObMusicList{");
        sb.append("duration='").append(duration).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", tag='").append(tag).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    /**
     * Returns this so the flag can be set inside a chained expression.
     */
    public MusicTrack setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
        return this;
    }
}
