/*
 * Reads the level and enabled fields from objects cast to ItemInfo, so any other type throws
 * ClassCastException; the constructor argument is ignored.
 */
package unnamed;

public class ItemInfoAdapter implements ItemAdapter.ItemInfoProvider {
    public ItemInfoAdapter(ItemAdapter itemAdapter) {
    }

    @Override
    public int getLevel(Object obj) {
        return ((ItemInfo) obj).level;
    }

    @Override
    public boolean isEnabled(Object obj) {
        return ((ItemInfo) obj).enabled;
    }
}
