/*
 * Stores up to ten ints in fixed slots; setValue sets each written slot's bit in presenceMask, so
 * readers can tell unset slots from stored zeros.
 */
package unnamed;

public final class FlaggedIntValues {
    public final int[] values = new int[10];
    public int presenceMask;

    // Value of slot 7, or 65535 when that slot has not been set.
    public int getSlotSevenOrMax() {
        if ((this.presenceMask & 0x80) != 0) {
            return this.values[7];
        }
        return 65535;
    }

    public FlaggedIntValues setValue(int slotIndex, int value) {
        int[] iArr = this.values;
        // Slots 10 and above change nothing but still return this for chaining.
        if (slotIndex >= iArr.length) {
            return this;
        }
        this.presenceMask |= 1 << slotIndex;
        iArr[slotIndex] = value;
        return this;
    }
}
