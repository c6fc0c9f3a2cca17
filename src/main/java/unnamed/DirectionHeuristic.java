package unnamed;

/**
 * Decides the text direction of a run of characters (see DirectionHeuristics).
 */
public interface DirectionHeuristic {
    /** True when the count characters from start read right to left. */
    boolean isRtl(CharSequence charSequence, int start, int count);
}
