/*
 * An interface for performing view actions, with two nested action classes.
 */
package unnamed;

import android.view.View;

public interface ViewPerformer {
    boolean perform(View view, ViewActionBase action);

    /**
     * DefaultViewAction is a concrete ViewActionBase that adds no members.
     */
    final class DefaultViewAction extends ViewActionBase {
    }

    abstract class ViewActionBase {
    }
}
