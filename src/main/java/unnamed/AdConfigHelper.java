/*
 * Plain mutable holder for one recording row, with no logic of its own. Duration and createTime
 * are kept as strings, so any formatting or parsing is left to the code that fills or reads them.
 */
package unnamed;

/**
 * One saved recording of the audio picker (a row of Recording_table): its id, title, file path
 * (data), duration text and creation time text.
 */
public class AdConfigHelper {
    /**
     * Row id, 0 until set.
     */
    private int id;
    private String title;
    private String data;
    private String duration;
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
