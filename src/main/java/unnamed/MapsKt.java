/*
 * Puts each pair into the given map as key and value and returns that map; a repeated key keeps
 * its last value.
 */
package unnamed;

import kotlin.Pair;
import java.util.Map;

public class MapsKt {
    public static final <K, V, M extends Map<? super K, ? super V>> M toMap(Iterable<? extends Pair<? extends K, ? extends V>> pairs, M destination) {
        for (Pair<? extends K, ? extends V> pair : pairs) {
            destination.put(pair.component1(), pair.component2());
        }
        return destination;
    }

}
