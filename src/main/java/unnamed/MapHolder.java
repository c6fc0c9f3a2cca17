/*
 * Declares no fields; the HashMap built in the constructor is not kept by the instance.
 */
package unnamed;

import java.util.HashMap;

public class MapHolder {

    public MapHolder() {
        new HashMap<>();
    }
}
