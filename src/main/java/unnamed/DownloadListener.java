/*
 * Declares the two calls a track row makes on its host. The implementer decides what opening a
 * track and showing the sheet do.
 */
package unnamed;

/**
 * Taps on a track row of the online music list: open the row's track, or show the play and
 * download sheet for it.
 */
public interface DownloadListener {
    void onItemClick(int position, Object item);

    void showPlayDialog(int position, String fileUri, String fileTitle, boolean isDownload, String fileTime,
                        MusicCreditInfo musicCreditInfo, MusicTrack musicTrack);
}
