package unnamed;

/**
 * StringBuilder shortcut of the text dialogs.
 */
public class StringBuilderUtils {

    public static StringBuilder create(String start) {
        return StringUtils.newBuilder(start);
    }
}
