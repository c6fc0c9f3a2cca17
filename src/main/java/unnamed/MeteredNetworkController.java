/*
 * Ties work that requires an unmetered network to the metered-network tracker. isConstrained picks
 * out such work, and isSatisfied returns true while the reported network is disconnected or
 * metered.
 */
package unnamed;

import android.content.Context;

public class MeteredNetworkController extends ConstraintController {
  public MeteredNetworkController(Context context, TaskExecutor taskExecutor) {
    super(Trackers.create(context, taskExecutor).meteredTracker);
  }

  @Override // ConstraintController
  public boolean isConstrained(WorkSpec workSpec) {
    return workSpec.constraints.requiredNetworkType == NetworkType.UNMETERED;
  }

  @Override // ConstraintController
  public boolean isSatisfied(Object value) {
    NetworkState state = (NetworkState) value;
    return !state.isConnected || state.isMetered;
  }
}
