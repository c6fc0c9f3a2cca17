/*
 * Empties a pooled List when Glide's FactoryPools resets it for reuse.
 */
package unnamed;

import com.bumptech.glide.util.pool.FactoryPools;
import java.util.List;

public class ListClearer implements FactoryPools.Resetter {
    @Override
    public void reset(Object list) {
        ((List<?>) list).clear();
    }
}
