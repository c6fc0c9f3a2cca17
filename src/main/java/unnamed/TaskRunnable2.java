/*
 * Delivers a finished list-load task's items to its callback, which must be an
 * ItemListFragment.LoadCallback or the cast fails.
 */
package unnamed;

public class TaskRunnable2 implements Runnable {
    public final ListLoadTask task;

    public TaskRunnable2(ListLoadTask task2) {
        task = task2;
    }

    @Override
    public void run() {
        ListLoadTask task2 = task;
        ((ItemListFragment.LoadCallback) task2.callback).onItemsLoaded(task2.items);
    }
}
