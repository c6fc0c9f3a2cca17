/*
 * Holds everything needed when the download ends, so the callback looks nothing up; all the work
 * goes through the owning fragment's fields and methods.
 */
package unnamed;

import java.io.File;

/**
 * Finishes a track download in ObCategoryMusicListFragment: closes the progress dialog, stores the
 * track in MusicDao (the list marks stored tracks as downloaded), marks it downloaded in the list and
 * opens it in the audio editor.
 */
public class MusicDownloadCompleteListener implements OnDownloadListener {
    public final ObCategoryMusicListFragment owner;
    public final String dirPath;
    public final String fileName;
    public final MusicTrack track;

    public MusicDownloadCompleteListener(ObCategoryMusicListFragment owner, String dirPath, String fileName, MusicTrack track) {
        this.owner = owner;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.track = track;
    }

    @Override
    public void onDownloadComplete() {
        // The dialog is closed first, so it goes away even when later steps are skipped.
        owner.dismissDownloadDialog();
        // Without a DAO the track is not stored, but it is still marked in the list shown now.
        if (owner.audioDAO != null) {
            owner.audioDAO.insert(owner.buildMusic(track));
        }
        // Flag on the item shown in the list; the notify below redraws it.
        track.setDownloaded(true);
        if (owner.obCategoryMusicListAdapter != null) {
            owner.obCategoryMusicListAdapter.notifyDataSetChanged();
        }
        // The editor opens only while the fragment is attached; a download that ends after the
        // user left still stores the track but opens nothing. The path joins directory and file
        // name with the separator, e.g. "dir" and "a.mp3" give "dir/a.mp3" on Android.
        if (owner.isAdded()) {
            owner.startAudioEditor(dirPath + File.separator + fileName, track.getTitle(), track.getDuration(), track);
        }
    }
}
