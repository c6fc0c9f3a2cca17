/*
 * Hands the job's stored result to the job's callback when run.
 */
package unnamed;

public class TaskRunnable implements Runnable {

  public final BackgroundJob task;

  public TaskRunnable(BackgroundJob task) {
    this.task = task;
  }

  @Override public void run() {
    task.callback.onResult(task.result);
  }
}
