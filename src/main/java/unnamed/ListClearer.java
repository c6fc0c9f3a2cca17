package unnamed;

import java.util.List;

/**
 * Pool reset hook; the pooled object must be a List, otherwise the cast throws.
 */
public class ListClearer implements ObjectPools.Clearable {
    @Override
    public void reset(Object list) {
        ((List<?>) list).clear();
    }
}
