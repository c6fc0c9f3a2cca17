/*
 * Dialog click handler that stops a running FFmpeg job for VideoCropActivity and removes its
 * partial output. It dismisses the dialog, cancels through mobile-ffmpeg's Config, clears the
 * activity's isProcessing flag, then deletes the file at outputPath.
 */
package unnamed;

import android.content.DialogInterface;

import com.arthenica.mobileffmpeg.Config;
import com.ui.videcrop.VideoCropActivity;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

public class DeleteFileDialogListener implements DialogInterface.OnClickListener
{
    public final VideoCropActivity activity;

    public DeleteFileDialogListener(VideoCropActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        AtomicLong executionIdCounter = FFmpegRunner.executionIdCounter;
        Config.nativeFFmpegCancel(0L);
        activity.isProcessing = false;
        deleteOutputFile();
    }




    private void deleteOutputFile()
    {
        String path = activity.outputPath;
        String tag = FileUtils.TAG;

        if (path != null)
        {
            File actualFile = new File(path.replace("file://", ""));

            // Only an existing regular file is deleted. A null path, a missing file or a directory
            // leaves the disk untouched.
            if (actualFile.exists() && actualFile.isFile())
            {
                String message = "deleted file: " + actualFile;
                actualFile.delete();
            }
        }
    }
}
