/*
 * Holds shared, mutable item limits: at most 200, at least one, pages of 25.
 */
package unnamed;

import java.util.ArrayList;

public class LimitConstants {
    static {
        new ArrayList<>();
        new ArrayList<>();
    }
    public static int maxItems = 200;
    public static int minItems = 1;
    public static int pageSize = 25;

}
