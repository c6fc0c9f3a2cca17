package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a stock video's "videos" object: the same clip in four renditions, largest first.
 * A rendition missing from the JSON stays null.
 */
public class StockVideoFiles implements Serializable {

    @Expose
    @SerializedName("large")
    private StockVideoFile large;

    @Expose
    @SerializedName("medium")
    private StockVideoFile medium;

    @Expose
    @SerializedName("small")
    private StockVideoFile small;

    @Expose
    @SerializedName("tiny")
    private StockVideoFile tiny;

    public StockVideoFile getLarge() {
        return large;
    }

    public void setLarge(StockVideoFile large) {
        this.large = large;
    }

    public StockVideoFile getMedium() {
        return medium;
    }

    public void setMedium(StockVideoFile medium) {
        this.medium = medium;
    }

    public StockVideoFile getSmall() {
        return small;
    }

    public void setSmall(StockVideoFile small) {
        this.small = small;
    }

    public StockVideoFile getTiny() {
        return tiny;
    }

    public void setTiny(StockVideoFile tiny) {
        this.tiny = tiny;
    }
}
