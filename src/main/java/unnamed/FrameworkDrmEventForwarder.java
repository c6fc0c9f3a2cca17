/*
 * Adapts the platform MediaDrm event callback into an ExoMediaDrm.OnEventListener call. The
 * FrameworkMediaDrm wrapper replaces the platform object, and the session id, event, extra and
 * data pass through unchanged.
 */
package unnamed;

import android.media.MediaDrm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

public final class FrameworkDrmEventForwarder implements MediaDrm.OnEventListener {
    public final FrameworkMediaDrm drm;
    public final ExoMediaDrm.OnEventListener listener;

    public FrameworkDrmEventForwarder(FrameworkMediaDrm frameworkMediaDrm, ExoMediaDrm.OnEventListener onEventListener) {
        this.drm = frameworkMediaDrm;
        this.listener = onEventListener;
    }

    @Override
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        FrameworkMediaDrm frameworkMediaDrm = this.drm;
        ExoMediaDrm.OnEventListener onEventListener = this.listener;
        // getClass() throws NullPointerException when drm is null, before the listener is reached.
        frameworkMediaDrm.getClass();
        onEventListener.onEvent(frameworkMediaDrm, sessionId, event, extra, data);
    }
}
