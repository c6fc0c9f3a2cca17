/*
 * A test on an object, its file path and the Glide load options.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import java.io.File;

public interface Filter<T> {
    public boolean accept(T object, File absoluteFilePath, Options opaque);
}
