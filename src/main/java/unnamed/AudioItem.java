/*
 * A serializable holder for one audio track: its id, title, album name, duration, data string and
 * URL. All of these have plain getters and setters. The URL setter returns the item, so it can be
 * chained. toString prints every field for logging.
 */
package unnamed;

import java.io.Serializable;

public class AudioItem implements Serializable {
    private String album_name;
    private String data;
    private String duration;
    private long id;
    private String title;
    private String url;

    public String getAlbum_name() {
        return this.album_name;
    }

    public String getData() {
        return this.data;
    }

    public String getDuration() {
        return this.duration;
    }

    public long getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns this item, so a call such as new AudioItem().setUrl(u) can be used directly as an
     * expression.
     */
    public AudioItem setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String toString() {
        // Builds text such as ObMyMusic{id=7, title='x', album_name='y', duration='z', data='d',
        // url='u'}, with each string field in single quotes and null fields printed as null.
        StringBuilder sb = new StringBuilder();
        sb.append("ObMyMusic{id=");
        sb.append(this.id);
        sb.append(", title='");
        sb.append(this.title);
        char c = '\'';
        sb.append(c);
        sb.append(", album_name='");
        sb.append(this.album_name);
        sb.append(c);
        sb.append(", duration='");
        sb.append(this.duration);
        sb.append(c);
        sb.append(", data='");
        sb.append(this.data);
        sb.append(c);
        sb.append(", url='");
        sb.append(this.url);
        sb.append(c);
        sb.append('}');
        return sb.toString();
    }
}
