/*
 * Handles the result of an audio pick. It takes the first chosen audio from the params and logs
 * its details. It stores the audio's original path on the music fragment, then picks one of three
 * routes: direct selection, conversion followed by selection, or an error report. The route
 * depends on the file extension and on whether the picker manager has conversion enabled. Any
 * Throwable raised inside the try block is caught and its stack trace printed.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import java.util.List;

public class AudioChosenTask implements Runnable {

    public final AudioPickParams params;

    public AudioChosenTask(AudioPickParams params) {
        this.params = params;
    }

    @Override
    public void run() {
        AudioPickParams params = this.params;
        List<? extends ChosenFile> audios = params.audios;
        // The cast sits outside the try, so a ClassCastException from a listener of another type
        // propagates out of run() instead of being caught.
        MyMusicFragment fragment = (MyMusicFragment) params.listener;
        try {
            // An empty list does nothing, and only the first entry of a longer list is used.
            if (audios.size() != 0) {
                ChosenAudio audio = (ChosenAudio) audios.get(0);
                String displayName = audio.displayName;
                String duration = AudioPickerUtils.formatDuration(audio.duration);
                String originalPath = audio.originalPath;
                String originUri = audio.queryUri;
                Log.i("MyMusicFragment", "onAudiosChosen: originUri: " + originUri);
                Log.i("MyMusicFragment", "onAudiosChosen: mimeType: " + audio.mimeType);
                String extension = audio.extension;
                // When the chooser supplies no extension, it is derived from the original path.
                if (extension == null) {
                    extension = AudioPickerUtils.getFileExtension(originalPath);
                }
                // This is set before branching so the unsupported-format branch can report the
                // same path.
                fragment.selectedPath = originalPath;
                Log.i("MyMusicFragment", "onAudiosChosen() original path:" + originalPath);
                Log.i("MyMusicFragment", "onAudiosChosen()  display name:" + displayName);
                Log.i("MyMusicFragment", "onAudiosChosen() time: " + duration);
                Log.i("MyMusicFragment", "onAudiosChosen() extention " + extension);
                if (AudioPickerManager.getInstance().convertEnabled) {
                    // The comparisons ignore case, so "MP3" passes this check while "flac" fails
                    // it and is reported.
                    if (!extension.equalsIgnoreCase("mp3") && !extension.equalsIgnoreCase("ogg")
                            && !extension.equalsIgnoreCase("aac") && !extension.equalsIgnoreCase("wav")
                            && !extension.equalsIgnoreCase("amr") && !extension.equalsIgnoreCase(".mpeg")) {
                        // Unsupported format: report it and show an error if the screen is still usable
                        AudioPickerUtils.reportInvalidFile(fragment.selectedPath);
                        // The error is only shown when the activity context is valid and the
                        // fragment is attached.
                        if (AudioPickerUtils.isValidContext(fragment.activity) && fragment.isAdded()) {
                            fragment.showError(fragment.getString(PickerStrings.obaudiopicker_err_select_file));
                        }
                    } else if (!extension.equalsIgnoreCase("amr") && !extension.equalsIgnoreCase("aac")
                            && !extension.equalsIgnoreCase("wav")) {
                        fragment.selectAudio(originalPath, displayName, duration, Uri.parse(originUri));
                    } else {
                        // amr, aac and wav go through conversion first
                        fragment.convertAndSelectAudio(originalPath, displayName, duration, Uri.parse(originUri));
                    }
                } else {
                    // With conversion disabled, every extension is selected directly without any
                    // format check.
                    fragment.selectAudio(originalPath, displayName, duration, Uri.parse(originUri));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
