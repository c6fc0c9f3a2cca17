/*
 * Runnable that holds the editor and calls its startOverlayExport when the posted delay runs out.
 */
package unnamed;

/**
 * Posted after the video was paused for a video export: once the pause has taken effect, the
 * editor draws the layers over the video and starts saving them (EditorFragment.startOverlayExport).
 */
public class DelayedPauseTask implements Runnable {
    public final EditorFragment editor;

    public DelayedPauseTask(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.startOverlayExport();
    }
}
