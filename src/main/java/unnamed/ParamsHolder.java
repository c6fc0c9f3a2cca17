/*
 * Base class with a mutable string-keyed map and an empty, overridable onReset.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class ParamsHolder {

    public final Map<String, Object> values = new HashMap();

    public void onReset() {
    }
}
