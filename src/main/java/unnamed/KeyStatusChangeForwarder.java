/*
 * Adapts platform MediaDrm key-status callbacks to ExoPlayer's listener. Each platform KeyStatus
 * is copied into an ExoMediaDrm.KeyStatus with the same status code and key ID, and the converted
 * list is forwarded together with the stored FrameworkMediaDrm wrapper.
 */
package unnamed;

import android.media.MediaDrm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link MediaDrm.OnKeyStatusChangeListener} that forwards key status changes to an
 * {@link ExoMediaDrm.OnKeyStatusChangeListener}.
 */
public final class KeyStatusChangeForwarder implements MediaDrm.OnKeyStatusChangeListener {

    public final FrameworkMediaDrm mediaDrm;
    public final ExoMediaDrm.OnKeyStatusChangeListener listener;

    public KeyStatusChangeForwarder(
            FrameworkMediaDrm mediaDrm, ExoMediaDrm.OnKeyStatusChangeListener listener) {
        this.mediaDrm = mediaDrm;
        this.listener = listener;
    }

    @Override
    public final void onKeyStatusChange(MediaDrm md, byte[] sessionId, List keyInfo,
                                        boolean hasNewUsableKey) {
        ArrayList<ExoMediaDrm.KeyStatus> exoKeyInfo = new ArrayList<>();
        // Key order is preserved, and an empty list is still forwarded as an empty list.
        for (MediaDrm.KeyStatus keyStatus : (List<MediaDrm.KeyStatus>) keyInfo) {
            exoKeyInfo.add(new ExoMediaDrm.KeyStatus(keyStatus.getStatusCode(), keyStatus.getKeyId()));
        }
        listener.onKeyStatusChange(mediaDrm, sessionId, exoKeyInfo, hasNewUsableKey);
    }

}
