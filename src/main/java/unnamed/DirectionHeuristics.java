/*
 * Decides whether a span of text reads right-to-left. Each heuristic pairs an optional detection
 * algorithm with a fixed fallback direction. LTR and RTL have no algorithm and always answer their
 * fallback. FIRST_STRONG_LTR and FIRST_STRONG_RTL share the single FirstStrongAlgorithm instance
 * and fall back only when it finds no strong character. isRtl checks the range, runs the algorithm
 * and maps its 0/1/2 code to a boolean.
 */
package unnamed;

public final class DirectionHeuristics {
    public static final DirectionHeuristic LTR = new FixedHeuristic(null, false);
    public static final DirectionHeuristic RTL = new FixedHeuristic(null, true);
    public static final DirectionHeuristic FIRST_STRONG_LTR;
    public static final DirectionHeuristic FIRST_STRONG_RTL;

    static {
        FirstStrongAlgorithm firstStrongAlgorithm = FirstStrongAlgorithm.INSTANCE;
        FIRST_STRONG_LTR = new FixedHeuristic(firstStrongAlgorithm, false);
        FIRST_STRONG_RTL = new FixedHeuristic(firstStrongAlgorithm, true);
    }

    public static class FirstStrongAlgorithm implements DirectionAlgorithm {
        public static final FirstStrongAlgorithm INSTANCE = new FirstStrongAlgorithm();

        // Returns 0 for right-to-left, 1 for left-to-right and 2 if no strong character was found.
        @Override
        public int detect(CharSequence charSequence, int start, int count) {
            // Exclusive end of the scanned range. The loop stops at the first character that sets
            // result to 0 or 1.
            int end = count + start;
            int result = 2;
            while (start < end && result == 2) {
                byte directionality = Character.getDirectionality(charSequence.charAt(start));
                DirectionHeuristic ltr = DirectionHeuristics.LTR;
                // 0 is Character.DIRECTIONALITY_LEFT_TO_RIGHT, and 1 and 2 are the right-to-left
                // and Arabic right-to-left classes.
                if (directionality == 0) {
                    result = 1;
                } else if (directionality == 1 || directionality == 2) {
                    result = 0;
                } else {
                    switch (directionality) {
                        // 14 and 15 are the left-to-right embedding and override classes, and 16
                        // and 17 are the right-to-left ones. Every other class, such as digits or
                        // whitespace, leaves result at 2, so the scan moves on.
                        case 14:
                        case 15:
                            result = 1;
                            break;
                        case 16:
                        case 17:
                            result = 0;
                            break;
                        default:
                            result = 2;
                            break;
                    }
                }
                start++;
            }
            return result;
        }
    }

    public interface DirectionAlgorithm {
        int detect(CharSequence charSequence, int start, int count);
    }

    public static class FixedHeuristic extends BaseHeuristic {

        public final boolean rtl;

        public FixedHeuristic(DirectionAlgorithm directionAlgorithm, boolean rtl) {
            super(directionAlgorithm);
            this.rtl = rtl;
        }

        @Override
        public boolean defaultDirection() {
            return this.rtl;
        }
    }

    public static abstract class BaseHeuristic implements DirectionHeuristic {
        public final DirectionAlgorithm algorithm;

        public BaseHeuristic(DirectionAlgorithm directionAlgorithm) {
            this.algorithm = directionAlgorithm;
        }

        public boolean isRtl(CharSequence charSequence, int start, int count) {
            // Requires start + count <= length, written as a subtraction. For example, length 5,
            // start 3 and count 3 gives 2 < 3, which throws. A count of 0 passes, the algorithm
            // returns 2, and the fallback direction is used.
            if (start < 0 || count < 0 || charSequence.length() - count < start) {
                throw new IllegalArgumentException();
            }
            DirectionAlgorithm directionAlgorithm = this.algorithm;
            if (directionAlgorithm == null) {
                return defaultDirection();
            }
            int detect = directionAlgorithm.detect(charSequence, start, count);
            if (detect == 0) {
                return true;
            }
            if (detect != 1) {
                return defaultDirection();
            }
            return false;
        }

        public abstract boolean defaultDirection();
    }
}
