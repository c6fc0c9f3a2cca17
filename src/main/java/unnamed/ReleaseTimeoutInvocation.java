/*
 * Reports a release timeout to a player listener as a player error: each invocation builds a new
 * TimeoutException, wraps it with ExoPlaybackException.createForTimeout and passes it to
 * onPlayerError.
 */
package unnamed;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import java.util.concurrent.TimeoutException;

/** Listener invocation for player release time out. */
public final class ReleaseTimeoutInvocation implements BasePlayer.ListenerInvocation {

  public static final ReleaseTimeoutInvocation INSTANCE = new ReleaseTimeoutInvocation();

  @Override
  public void invokeListener(Player.EventListener listener) {
    listener.onPlayerError(
        ExoPlaybackException.createForTimeout(
          new TimeoutException("Player release timed out."),
            1));
  }
}
