/*
 * Constraint controller fed by the status tracker from ConstraintTrackers. It applies to work
 * entries whose constraints set requiresFlag, and it holds them back while the tracked Boolean is
 * false.
 */
package unnamed;

import android.content.Context;

public class ComponentFilter extends WorkConstraintController {
    public ComponentFilter(Context context, WorkTaskExecutor taskExecutor) {
        super(ConstraintTrackers.getInstance(context, taskExecutor).statusTracker);
    }

    @Override
    public boolean hasConstraint(WorkEntry request) {
        return request.constraints.requiresFlag;
    }

    @Override
    public boolean isConstrained(Object obj) {
        // The tracked value must be a non-null Boolean, or the unboxing throws.
        return !((Boolean) obj).booleanValue();
    }
}
