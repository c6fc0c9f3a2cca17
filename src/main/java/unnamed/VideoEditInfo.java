/*
 * A serializable pair of a path and a time. toString renders both as VideoEditInfo{path='…',
 * time='…'}, quoting the numeric time as well.
 */
package unnamed;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {
    public String path;
    public long time;

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();

        builder.append("VideoEditInfo{")
                .append("path='")
                .append(path)
                .append('\'')
                .append(", time='")
                .append(time)
                .append('\'')
                .append('}');

        return builder.toString();
    }
}
