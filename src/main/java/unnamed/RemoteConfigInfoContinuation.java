/*
 * Continuation that ignores the task it is chained to and returns infoTask's result as
 * FirebaseRemoteConfigInfo. infoTask must have completed successfully before then runs, or
 * getResult throws.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;

public final class RemoteConfigInfoContinuation
    implements Continuation
{

    @Override
    public final Object then(Task task)
    {
        return (FirebaseRemoteConfigInfo)infoTask.getResult();
    }

    public final Task infoTask;

    public RemoteConfigInfoContinuation(Task task)
    {
        infoTask = task;
    }
}
