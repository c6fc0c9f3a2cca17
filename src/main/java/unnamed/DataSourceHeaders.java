package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.Map;

public final class DataSourceHeaders {

    /**
     * Returns the response headers for {@code dataSource}.
     *
     * @return empty map always
     */
    public static Map getResponseHeaders(DataSource dataSource) {
        return Collections.emptyMap();
    }

}
