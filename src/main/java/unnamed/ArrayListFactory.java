package unnamed;

import com.bumptech.glide.util.pool.FactoryPools;
import java.util.ArrayList;

/**
 * A factory that will create {@link java.util.ArrayList}s.
 */
public class ArrayListFactory implements FactoryPools.Factory {
    /**
     * Each call returns a new, empty list for the pool.
     */
    @Override
    public Object create() {
        return new ArrayList<>();
    }
}
