package unnamed;

import android.content.Context;

/**
 * Creates the lifecycle manager that binds a view to its host lifecycle.
 */
public final class PlayerFactory implements ManagerRetriever.ManagerFactory {
    @Override
    public LifecycleManager build(ManagerRoot videoView, ManagerLifecycle controlWrapper, ManagerTreeNode component, Context context) {
        return new AppLifecycleManager(videoView, controlWrapper, component, context);
    }
}
