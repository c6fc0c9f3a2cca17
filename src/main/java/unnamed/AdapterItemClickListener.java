/*
 * Handles taps on music list items for the host fragment. A downloaded track is opened from its
 * local file, and any other track is handed to the host's download routine. The play dialog is
 * built and shown with the track's details. Both entry points share a clickEnabled flag that
 * blocks further taps until a task posted 500 ms later sets it back.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.io.File;

public class AdapterItemClickListener implements DownloadListener {

    public final ObCategoryMusicListFragment host;
    /**
     * Debounce flag shared by both tap paths: it is cleared when a tap is accepted and restored by
     * a Handler task 500 ms later.
     */
    public boolean clickEnabled;

    public AdapterItemClickListener(ObCategoryMusicListFragment obCategoryMusicListFragment) {
        this.host = obCategoryMusicListFragment;
        this.clickEnabled = true;
    }

    public void onItemClick(int position, Object itemData) {
        String e;
        if (clickEnabled) {
            clickEnabled = false;
            MusicTrack musicData = (MusicTrack) itemData;

            if (musicData.isDownloaded()) {
                // Opens the file only when title, duration, audio URL and category are all
                // present; otherwise the tap does nothing but still re-arms after the delay.
                if (musicData.getTitle() != null && musicData.getDuration() != null && musicData.getAudioFile() != null && host.categoryName != null) {
                    Log.i("ObMusicListFragment", LogUtils.newStringBuilder("onItemClick : TITLE: ").append(musicData.getTitle()).append(" TIME: ").append(musicData.getDuration()).append("URl: ").append(musicData.getAudioFile()).toString());
                    String downloadFolderPath = AppConfig.getInstance().downloadFolderPath;
                    e = host.buildFileName(musicData.getAudioFile(), musicData.getTitle(), host.categoryName);
                    // The local path is the configured download folder, a separator and the name
                    // built from URL, title and category, then passed through resolvePath.
                    e = TimeFormatter.resolvePath(LogUtils.newStringBuilder(downloadFolderPath).append(File.separator).append(e).toString());
                    ObCategoryMusicListFragment.openDownloadedMusic(host, e, musicData.getTitle(), musicData.getDuration(), musicData);
                }
            } else {
                // An open play/download dialog is dismissed, with state loss allowed, before the
                // download starts, but only while the activity and fragment are still valid.
                if (TimeFormatter.isActivityValid(this.host.baseActivity) && this.host.isAdded() && this.host.obBottomDialogPlayDownloadFragment != null) {
                    this.host.obBottomDialogPlayDownloadFragment.dismissAllowingStateLoss();
                }
                AppConfig.getInstance();

                ObCategoryMusicListFragment.downloadMusic(this.host, musicData);

                musicData.getAudioFile();
            }
        }
        // Posted even when the tap was ignored, so a fast double tap schedules two resets; the
        // Handler uses the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override    
            public void run() {
                clickEnabled = true;
            }
        }, 500);
    }

    public void showPlayDialog(int position, String fileUri, String fileTitle, boolean isDownload, String fileTime, MusicCreditInfo musicCreditInfo, MusicTrack musicTrack) {
        String fileUri2 = fileUri;
        boolean z = isDownload;
        String str = fileTime;
        if (clickEnabled) {
            clickEnabled = false;
            // The new dialog replaces the host's reference before the validity check, so it is
            // stored even when it is never shown.
            host.obBottomDialogPlayDownloadFragment = new AudioEditorFragment();
            // Exceptions from building or showing the dialog are swallowed, and the flag is still
            // re-armed below.
            try {
                if (TimeFormatter.isActivityValid(this.host.baseActivity) && this.host.isAdded() && !this.host.baseActivity.isFinishing()) {
                    Bundle arguments = new Bundle();
                    arguments.putString("FILE_URI", fileUri2);
                    arguments.putString("FILE_TITLE", fileTitle);
                    arguments.putBoolean("FILE_IS_DOWNLOAD", z);
                    arguments.putBoolean("TRIMMER_ENABLE", AppConfig.getInstance().isTrimmerEnabled);
                    arguments.putString("FILE_TIME", str);
                    arguments.putSerializable("JSON_MUSIC_CREDIT_INFO_LIST", musicCreditInfo);
                    arguments.putSerializable("JSON_MUSIC_LIST", musicTrack);
                    arguments.putString("CATEGORY_NAME_PASS", this.host.categoryName);
                    this.host.obBottomDialogPlayDownloadFragment.setArguments(arguments);
                    this.host.obBottomDialogPlayDownloadFragment.downloadListener = this;
                    this.host.obBottomDialogPlayDownloadFragment.show(this.host.baseActivity.getSupportFragmentManager(), this.host.obBottomDialogPlayDownloadFragment.getTag());
                }
            } catch (Exception ignored) {
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override    
            public void run() {
                clickEnabled = true;
            }
        }, 500);
    }
}
