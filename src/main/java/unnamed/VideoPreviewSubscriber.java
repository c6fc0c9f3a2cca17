/*
 * Subscription action that converts the video at inputPath into outputPath through the shared
 * VideoConverter when it is subscribed to. It emits the string returned by the converter, or an
 * empty string if no conversion ran, and then completes. Errors go to the emitter's onError.
 */
package unnamed;

import com.ui.filtervideo.activity.TrimVideoActivity;

public class VideoPreviewSubscriber implements OnSubscribeAction<String> {

     public final TrimVideoActivity activity;
      public final String inputPath;
      public final String outputPath;

       public VideoPreviewSubscriber(TrimVideoActivity trimVideoActivity, String str, String str2) {
           this.activity = trimVideoActivity;
           this.inputPath = str;
           this.outputPath = str2;
       }

       @Override
       public void subscribe(ValueEmitter<String> emitter) {
           String str = "";
           try {
               // A landscape source (width greater than height) targets 720×480; square and
               // portrait sources target 480×720. For example, 1920×1080 gives 720 and 480.
               int i = this.activity.videoWidth > this.activity.videoHeight ? 720 : 480;
               int i2 = this.activity.videoWidth > this.activity.videoHeight ? 480 : 720;
               // If either path is null or empty, the conversion is skipped and the empty string
               // is emitted.
               if (this.inputPath != null && !this.inputPath.isEmpty() && this.outputPath != null && !this.outputPath.isEmpty()) {
                   str = VideoConverter.getInstance(this.activity).convertVideo(this.inputPath, this.outputPath, i, i2, 900000);
               }
               ((EmitterObservable.DefaultEmitter) emitter).onNext(str);
           } catch (Exception e) {
               ((EmitterObservable.DefaultEmitter) emitter).onError(e);
           }
           ((EmitterObservable.DefaultEmitter) emitter).onComplete();
       }
   }
