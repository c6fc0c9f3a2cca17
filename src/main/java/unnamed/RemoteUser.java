package unnamed;

/** A remote media-session user, as RemoteUserKey keys it; no caller names a member. */
public interface RemoteUser {
}
