/*
 * A ThreadFactory that gives every thread it creates the same fixed name. The threads are returned
 * unstarted, so starting them is left to the caller.
 */
package unnamed;

import com.google.android.exoplayer2.util.Util;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

  public final String threadName;

  @Override
  public final Thread newThread(Runnable r) {
    String name = this.threadName;
    int sdkInt = Util.SDK_INT;
    return new Thread(r, name);
  }

  public NamedThreadFactory(String threadName) {
    this.threadName = threadName;
  }
}
