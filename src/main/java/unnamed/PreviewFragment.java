/*
 * Shows the editor's background-video panel and routes its four buttons back to the EditorFragment
 * that serves as its listener. onResume rebuilds the info line from the editor's current video
 * path and duration, so a video picked or trimmed meanwhile appears on return. Every action is
 * skipped when the listener is not an EditorFragment. Trim and edit also do nothing until a video
 * path exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gifmaker.videobanner.animated.R;

import java.io.File;

/**
 * Tool panel of the editor for the background video (tab 9): shows which video is loaded and its
 * length, and offers to change it (camera or gallery), trim it, or edit it (the editor's
 * openTrimOrEditor: the trimmer for a clip over a minute, else the reverse / add-music screen). The
 * editor forwards its onResume here, so the panel shows a video picked or trimmed meanwhile.
 */
public class PreviewFragment extends BaseFragment2 implements View.OnClickListener {
    public EditListener listener;
    public TextView infoText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.editor_fragment_preview, container, false);
        infoText = (TextView) view.findViewById(R.id.editorPreviewInfo);
        view.findViewById(R.id.editorPreviewChange).setOnClickListener(this);
        view.findViewById(R.id.editorPreviewTrim).setOnClickListener(this);
        view.findViewById(R.id.editorPreviewTools).setOnClickListener(this);
        view.findViewById(R.id.editorPreviewClose).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view may not have been created yet, and only an EditorFragment exposes the video
        // fields read below.
        if (infoText == null || !(listener instanceof EditorFragment)) {
            return;
        }
        EditorFragment editor = (EditorFragment) listener;
        String path = editor.videoPath;
        if (path == null || path.isEmpty()) {
            infoText.setText("No video");
        } else {
            // Any file scheme prefix is removed so File can take the last path segment as the
            // name.
            String name = new File(path.replace("file://", "")).getName();
            long seconds = editor.audioDurationMs / 1000L;
            // The length comes from audioDurationMs in whole seconds. For example, 125000 ms gives
            // 125 s and shows as "2:05"; under a second shows "0:00".
            infoText.setText(String.format("%s  %d:%02d", name, seconds / 60, seconds % 60));
        }
    }

    @Override
    public void onClick(View view) {
        if (!(listener instanceof EditorFragment)) {
            return;
        }
        EditorFragment editor = (EditorFragment) listener;
        int id = view.getId();
        if (id == R.id.editorPreviewChange) {
            // Action mode 4 is the editor's video flow: permissions, then camera or gallery.
            editor.actionMode = 4;
            editor.requestMediaPermissions();
        } else if (id == R.id.editorPreviewTrim) {
            // Without a loaded video there is nothing to trim, so the tap is ignored.
            if (editor.videoPath != null && !editor.videoPath.isEmpty()) {
                editor.openTrimVideo();
            }
        } else if (id == R.id.editorPreviewTools) {
            if (editor.videoPath != null && !editor.videoPath.isEmpty()) {
                editor.openTrimOrEditor();
            }
        } else if (id == R.id.editorPreviewClose) {
            // Close uses the editor's own back handling, so the panel leaves exactly as a back
            // press would leave it.
            editor.handleBackPress();
        }
    }
}
