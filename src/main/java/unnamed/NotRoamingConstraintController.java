/*
 * Decides whether work that needs a non-roaming network must wait, using the shared network state
 * tracker. matchesWorkSpec selects specs that ask for NOT_ROAMING, and isConstrained returns true
 * while such work must be held back.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public class NotRoamingConstraintController extends ConstraintController<NetworkState>
{
    public static final String TAG = Logger.createTag("NetworkNotRoamingCtrlr");

    public NotRoamingConstraintController(Context context, TaskExecutor taskExecutor)
    {
        super(ConstraintTrackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean matchesWorkSpec(WorkSpec workSpec)
    {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
    }

    @Override
    public boolean isConstrained(NetworkState value)
    {
        boolean isConstrained;
        // Before API 24 roaming is not checked, so a connected roaming network already satisfies
        // the constraint.
        if(Build.VERSION.SDK_INT < 24)
        {
            Logger logger = Logger.get();
            String s = TAG;
            String s1 = "Not-roaming network constraint is not supported before API 24, only checking for connected state.";
            logger.log(s, s1);
            isConstrained = !value.connected;
        }
        else
        {
            // Constrained unless connected and not roaming. Connected and roaming gives true,
            // disconnected gives true, and connected and not roaming gives false.
            isConstrained = true;
            if(value.connected)
            {
                boolean flag = value.notRoaming;
                if(flag)
                    isConstrained = false;
            }
        }
        return isConstrained;
    }
}
