/*
 * Runs one write on a WriteCache's writer, with the sync flag, offset and length fixed at
 * construction, while holding the writer's lock so tasks sharing that writer cannot overlap. An
 * optional TimingInfo gets its start time, and an IOException from the write is swallowed.
 */
package unnamed;

import java.io.IOException;

public class TimedFlushTask extends BaseRequest {
    public final WriteCache flushTask;
    public final boolean syncFlag;
    public final int offset;
    public final int length;
    public final TimingInfo timing;

    public TimedFlushTask(final WriteCache flushTask, final String s, final Object[] array, final boolean syncFlag, final int offset, final int length, final TimingInfo timing) {
        super(s, array);
        this.flushTask = flushTask;
        this.syncFlag = syncFlag;
        this.offset = offset;
        this.length = length;
        this.timing = timing;
    }

    @Override
    public void execute() {
        try {
            synchronized (this.flushTask.writer) {
                // A timing record may only be stamped once
                if (this.timing != null) {
                    if (this.timing.startNanos != -1L) {
                        throw new IllegalStateException();
                    }
                    // The time is stamped after the lock is acquired, so time spent waiting on
                    // another write is not counted.
                    this.timing.startNanos = System.nanoTime();
                }
                this.flushTask.writer.write(this.syncFlag, this.offset, this.length);
            }
        } catch (final IOException ex) {
        }
    }
}
