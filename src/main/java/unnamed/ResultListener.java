package unnamed;

/** What ParcelableCallback.handleIntent reports through; no caller names a member. */
public interface ResultListener {
}
