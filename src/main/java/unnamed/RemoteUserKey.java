/*
 * Wraps a platform RemoteUserInfo and bases equality and hashing only on it, so two keys are equal
 * exactly when their wrapped infos are equal. This lets keys serve in hash-based maps and sets.
 */
package unnamed;

import android.media.session.MediaSessionManager;

/** Remote user identity backed by the platform's RemoteUserInfo. */
public final class RemoteUserKey implements RemoteUser {


    public final MediaSessionManager.RemoteUserInfo userInfo;

    public RemoteUserKey(String packageName, int pid, int uid) {
        userInfo = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public RemoteUserKey(MediaSessionManager.RemoteUserInfo userInfo) {
        this.userInfo = userInfo;
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteUserKey)) {
            return false;
        }
        RemoteUserKey otherKey = (RemoteUserKey) other;
        // Only another RemoteUserKey can match. Any other RemoteUser implementation is unequal
        // even if it carries the same info.
        return userInfo.equals(otherKey.userInfo);
    }

    @Override
    public int hashCode() {
        // Hashing only the wrapped info keeps equal keys in the same hash bucket, as equals
        // requires.
        return androidx.core.util.ObjectsCompat.hash(userInfo);
    }


}
