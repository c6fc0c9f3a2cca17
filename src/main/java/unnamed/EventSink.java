/*
 * Receives text messages and any number of WorkSpec entries in one call.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

public interface EventSink {
    void onMessage(String msg);
    void addItems(WorkSpec... items);
}
