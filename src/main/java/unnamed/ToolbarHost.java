package unnamed;

/**
 * A screen that owns a toolbar (ToolbarTinter). Nothing in the first commit names a member of it.
 */
public interface ToolbarHost {
}
