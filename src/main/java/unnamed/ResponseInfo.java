/*
 * Plain holder for a response's cache flag, secure flag and headers.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class ResponseInfo {
    public boolean fromCache;

    public boolean isSecure;

    public Map<String, List<String>> headers;
}
