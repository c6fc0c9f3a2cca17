/*
 * Mutable holder with no checks: id starts at 0 and the strings start at null until set. The DAO
 * fills it from a row, and the screen's adapter reads it. It is Serializable, so it can go into an
 * Intent or Bundle extra.
 */
package unnamed;

import java.io.Serializable;

/**
 * One saved text of the text-to-speech screen: its row id, the title the user gave it, the text
 * itself and when it was created and last changed ("yyyy-MM-dd HH:mm:ss").
 */
public class TtsTextFile implements Serializable {
    /**
     * 0 until setId is called; rows read from the database get their real ID.
     */
    private long id;
    private String title;
    /**
     * The text itself, stored in the ARTIST column.
     */
    private String data;
    private String createTime;
    private String updateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Leaves out the text and the creation time, so log lines stay short.
        return "TtsTextFile{id=" + id + ", title='" + title + "', updateTime='" + updateTime + "'}";
    }
}
