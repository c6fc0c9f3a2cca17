/*
 * ProgressListener whose constructor ignores its fragment and whose onProgress only formats each
 * update into a local string.
 */
package unnamed;

public class DownloadProgressListener3 implements ProgressListener {
    public DownloadProgressListener3(EditorFragment editorFragment) {
    }

    @Override
    public void onProgress(DownloadProgress downloadProgress3) {
        String msg = " PRDownloader onProgress " + downloadProgress3;
    }
}
