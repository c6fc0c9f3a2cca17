/*
 * Keeps per-ViewHolder layout records for item animations. Each holder maps to a pooled InfoRecord
 * whose flags show whether pre-layout info, post-layout info or the disappeared mark is held. The
 * three add and mark methods create a record on first use. popInfo hands out each stored info once
 * and recycles the record when neither pre nor post info remains. removeViewHolder clears the
 * holder from infoPool and infoMap and recycles its record, so a record must not be touched after
 * it leaves the map.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class ViewInfoStore {

    //  the view holder is marked as disappeared
    final static int FLAG_DISAPPEARED        = 0x1;

    //  pre-layout info is stored
    final static int FLAG_PRE                = 0x4;

    //  post-layout info is stored
    final static int FLAG_POST               = 0x8;

    /**
     * Mask popInfo uses to test whether any layout info remains after a pop.
     */
    final static int FLAG_PRE_AND_POST       = FLAG_PRE | FLAG_POST;

    /**
     * Every record placed here comes from InfoRecord.obtain and is handed back through
     * InfoRecord.recycle when removed.
     */
    public final StringListMap<RecyclerView.ViewHolder, InfoRecord> infoMap = new StringListMap<>();
    /**
     * In this class only removeViewHolder reads or changes it.
     */
    public final SparseObjectArray<RecyclerView.ViewHolder> infoPool = new SparseObjectArray<>(10);

    // Marks the given ViewHolder as disappeared.
    public void markPending(RecyclerView.ViewHolder viewHolder ) {
        // The record is created on first use, so a holder can be marked before any layout info is
        // stored; the two add methods follow the same pattern.
        InfoRecord infoRecord = infoMap.getOrDefault(viewHolder, null);
        if (infoRecord == null) {
            infoRecord = InfoRecord.obtain();
            infoMap.put(viewHolder, infoRecord);
        }
        infoRecord.flags |= FLAG_DISAPPEARED;
    }

    public void addToPostLayout(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord infoRecord = infoMap.getOrDefault(viewHolder, null);
        if (infoRecord == null) {
            infoRecord = InfoRecord.obtain();
            infoMap.put(viewHolder, infoRecord);
        }
        // A second call replaces the earlier post info; setting the bit again changes nothing.
        infoRecord.postInfo = info;
        infoRecord.flags |= FLAG_POST;
    }

    public void addToPreLayout(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord infoRecord = infoMap.getOrDefault(viewHolder, null);
        if (infoRecord == null) {
            infoRecord = InfoRecord.obtain();
            infoMap.put(viewHolder, infoRecord);
        }
        infoRecord.preInfo = info;
        infoRecord.flags |= FLAG_PRE;
    }

    // Removes a ViewHolder from all internal lists, it can be recycled after receiving this call.
    public void removeViewHolder(RecyclerView.ViewHolder holder){
        // Scans from the end and stops at the first match, so only one slot holding this holder is
        // cleared.
        for (int i = infoPool.size() - 1; i >= 0; i--) {
            if (holder == infoPool.valueAt(i)) {
                // mark the entry as deleted
                SparseObjectArray<RecyclerView.ViewHolder> array = infoPool;
                Object[] values = array.values;
                Object value = values[i];
                Object deleted = SparseObjectArray.DELETED;
                if (value != deleted) {
                    // The slot gets the DELETED marker and garbage is set, rather than the arrays
                    // being shifted now.
                    values[i] = deleted;
                    array.garbage = true;
                }
                break;
            }
        }
        final InfoRecord info = infoMap.remove(holder);
        // The record goes back to the pool together with its holder; unknown holders are ignored.
        if (info != null) InfoRecord.recycle(info);
    }

    // Returns true if the given ViewHolder is marked as disappeared.
    public boolean isDisappeared(RecyclerView.ViewHolder viewHolder) {
        InfoRecord record = infoMap.getOrDefault(viewHolder, null);
        // A holder with no record counts as not disappeared.
        return  record != null && (record.flags & FLAG_DISAPPEARED) != 0;
    }

    //  Gets the information for a ViewHolder to be used by item animation. If a ViewHolder is in
    //  both pre-layout and post-layout, then 2 separate calls to this method should be used with
    //  appropriate flags.
    public final RecyclerView.ItemAnimator.ItemHolderInfo popInfo(RecyclerView.ViewHolder viewHolder, int flags) {
        final int index = infoMap.indexOfKey(viewHolder);
        if (index < 0) return null;
        final InfoRecord record = infoMap.valueAt(index);
        // Null comes back when the requested bit is unset, so each kind of info is popped at most
        // once.
        if (record != null && (record.flags & flags) != 0) {
            record.flags &= ~flags;
            RecyclerView.ItemAnimator.ItemHolderInfo info;
            // flags must be exactly FLAG_PRE or FLAG_POST; anything else, such as
            // FLAG_PRE_AND_POST, throws after the bits above were already cleared.
            if (flags == FLAG_PRE) {
                info = record.preInfo;
            } else {
                if (flags != FLAG_POST) {
                    throw new IllegalArgumentException("Must provide flag PRE or POST");
                }
                info = record.postInfo;
            }
            // Example: flags PRE|POST and a pop of PRE leaves POST, so the record stays; a later
            // pop of POST leaves no layout bits, so it is removed and recycled even if DISAPPEARED
            // is still set.
            if ((record.flags & FLAG_PRE_AND_POST) == 0) {
                infoMap.removeAt(index);
                InfoRecord.recycle(record);
            }
            return info;
        }
        return null;
    }

    // Clears the disappeared flag of the given ViewHolder.
    public void clearPending(RecyclerView.ViewHolder viewHolder) {
        InfoRecord record = infoMap.getOrDefault(viewHolder, null);
        // No record means nothing is marked, and no record is created.
        if (record == null) return;
        record.flags &= ~FLAG_DISAPPEARED;
    }

    public static interface ProcessCallback {}

    public static class InfoRecord{
        public int flags;

        public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;

        public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;

        /**
         * The pool is static, so a record recycled by one store may be handed to another.
         */
        public static ObjectPool<InfoRecord> POOL = new SimpleObjectPool<InfoRecord>(20);

        public static InfoRecord obtain() {
            InfoRecord record = POOL.acquire();
            // A null from the pool is replaced by a fresh record.
            return (record == null) ? new InfoRecord() : record;
        }

        public static void recycle(InfoRecord record) {
            // Fields are reset before release so a reused record starts with no flags and no info.
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            POOL.release(record);
        }
    }
}
