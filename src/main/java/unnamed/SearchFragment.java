package unnamed;

/**
 * Holder of the search text typed in the editor's search panels. The editor clears it on back
 * press so a panel opened later starts with an empty search.
 */
public class SearchFragment {
    /** The current search text, "" when nothing is searched. */
    public static String searchQuery = "";
}
