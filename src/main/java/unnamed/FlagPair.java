package unnamed;

/**
 * Two int flags whose values are combined with OR; either one can be cleared.
 */
public class FlagPair {
    public int low;
    public int high;

    public int combine() {
        return (low | high);
    }

    /**
     * A flag of 1 clears high. Any other value clears low.
     */
    public void clearFlag(int flag) {
        if (flag == 1) {
            high = 0;
        } else {
            low = 0;
        }
    }
}
