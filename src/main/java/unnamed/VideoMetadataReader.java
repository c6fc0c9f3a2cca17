/*
 * Opens a video file with MediaMetadataRetriever and reads its duration as text.
 */
package unnamed;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

public class VideoMetadataReader
{
    public MediaMetadataRetriever retriever;

    public VideoMetadataReader(String path)
    {
        try
        {
            // An empty path, a missing file, or a RuntimeException from setDataSource is only
            // logged and leaves retriever null. getDuration must not be called in that case.
            if (TextUtils.isEmpty(path))
            {
                throw new RuntimeException("path must be not null !");
            }
            File sourceFile = new File(path);
            if (!sourceFile.exists())
            {
                throw new RuntimeException("path file   not exists !");
            }
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(sourceFile.getAbsolutePath());
        } catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }

    public String getDuration()
    {
        // Duration in milliseconds as a string, for example "15000" for 15 seconds, or null when
        // the file has none.
        String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (!TextUtils.isEmpty(durationStr))
        {
            // throws if the value is not a number
            Long.valueOf(durationStr).longValue();
        }
        // The parsed number is discarded; the raw string is returned.
        return durationStr;
    }
}
