/*
 * Finishes a screen after its video work. It clears the activity's processing flag and builds a
 * preview job whose output goes to the "small_video" folder. The job runs on the default
 * background scheduler and its result is delivered on the main thread to PreviewResultObserver. It
 * then returns the input path under "filter_screen" as RESULT_OK and finishes the activity without
 * waiting for the preview.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.ui.filtervideo.activity.TrimVideoActivity;

public class SaveVideoRunnable implements Runnable {

  public final FlagHolder request;

  public SaveVideoRunnable(FlagHolder request) {
    this.request = request;
  }

  @Override public void run() {
    request.activity.isProcessing = false;
    final VideoPreviewSubscriber subscriber =
        new VideoPreviewSubscriber(request.activity, request.inputPath,
            StorageUtils.getFolderPath(request.activity, "small_video"));

    // Generate the preview in the background and deliver the result on the main thread.
    TaskScheduler backgroundScheduler = BackgroundSchedulers.DEFAULT;
    if (backgroundScheduler == null) {
      throw new NullPointerException("scheduler is null");
    }
    BaseObservable observable =
        new SubscribeOnObservable<>(new CallableObservable<>(subscriber), backgroundScheduler);
    TaskScheduler mainScheduler = Schedulers.MAIN_THREAD;
    if (mainScheduler == null) {
      throw new NullPointerException("scheduler == null");
    }
    // Subscribing starts the background job; it comes before finish() so the job is already
    // running when the activity closes.
    observable.observeOn(mainScheduler).subscribe(new PreviewResultObserver(request.activity));

    Intent intent = new Intent();
    intent.putExtra("filter_screen", request.inputPath);
    request.activity.setResult(Activity.RESULT_OK, intent);
    request.activity.finish();
  }
}
