package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gifmaker.videobanner.animated.R;
import com.talrono.audiopicker.ui.activity.ObAudioPickerMainActivity;
import com.talrono.audiopicker.ui.activity.ObBaseAudioActivity;
import com.ui.activity.EditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import unnamed.MusicTrack;

import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import unnamed.AdjustTimeDialog;
import unnamed.AudioEditorFragment;
import unnamed.AudioEditorFragment2;
import unnamed.PermissionUtils;
import unnamed.AudioItem;
import unnamed.EditorFragment;
import unnamed.MusicCategory;
import unnamed.MusicCategoryFragment;
import unnamed.MusicDao;
import unnamed.MyDownloadAudioFragment;
import unnamed.ObCategoryMusicListFragment;

/** Music and audio for a design: the editor's music button, the audio picker and its tabs. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicTest {

    @Test
    public void onlineTrackIsDownloadedTrimmedAndPlaysWithTheDesign() throws Exception {
        ObAudioPickerMainActivity picker = openPicker();
        MusicCategoryFragment music = (MusicCategoryFragment) picker.adapter.getItem(0);
        AppRun.waitFor("music categories", () -> music.categories.size() == 2 && music.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Happy", music.categories.get(0).getName());
        assertEquals("Relax", music.categories.get(1).getName());
        AppRun.screenshot(picker, "i9-music-categories");

        music.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.waitFor("track list", () -> Shadows.shadowOf(picker).peekNextStartedActivity() != null);
        Intent open = Shadows.shadowOf(picker).peekNextStartedActivity();
        assertEquals(1, open.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        assertEquals(701, open.getBundleExtra("bundle").getInt("CATEGORY_ID_PASS"));
        ObBaseAudioActivity list = (ObBaseAudioActivity) AppRun.next(picker, ObBaseAudioActivity.class);
        ObCategoryMusicListFragment tracks = (ObCategoryMusicListFragment) list.getSupportFragmentManager()
                .findFragmentByTag(ObCategoryMusicListFragment.class.getName());
        List<MusicTrack> trackList = field(tracks, "responseArrayList");
        RecyclerView trackView = field(tracks, "recyclerCategoryView");
        AppRun.waitFor("tracks", () -> trackList.size() == 1 && trackView.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Sunny Day", trackList.get(0).getTitle());
        AppRun.screenshot(list, "i9-music-tracks");

        trackView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDownloadMusic).performClick();
        AppRun.waitFor("downloaded", () -> trackList.get(0).isDownloaded());
        File file = new File(unnamed.AppConfig.getInstance().downloadFolderPath, "sunny_day.mp3");
        assertTrue(file.isFile());
        assertEquals(new File("stubs/backend/data/files/music/sunny_day.mp3").length(), file.length());

        // The downloaded track opens in the play sheet; "Add" opens the trimmer on it.
        AudioEditorFragment play = sheet(list, AudioEditorFragment.class);
        play.getDialog().findViewById(R.id.btnAddMusic).performClick();
        AudioEditorFragment2 trim = sheet(list, AudioEditorFragment2.class);
        TextView end = trim.getDialog().findViewById(R.id.EndText);
        AppRun.waitFor("waveform", () -> end.getText().length() > 0 && PermissionUtils.timeToMillis(end.getText().toString()) >= 4900);
        AppRun.screenshot(list, "i9-trim");
        trim.getDialog().findViewById(R.id.AdjustmentEndStart).performClick();
        AdjustTimeDialog times = sheet(list, AdjustTimeDialog.class);
        times.startSecondInput.setText("01");
        times.endSecondInput.setText("03");
        times.okButton.performClick();
        trim.getDialog().findViewById(R.id.btnAddmusic).performClick();
        AppRun.waitFor("trimmed", list::isFinishing);

        // The trimmed file goes back through the picker to the editor.
        Intent trimmed = Shadows.shadowOf(list).getResultIntent();
        assertEquals(44444, Shadows.shadowOf(list).getResultCode());
        String path = trimmed.getStringExtra("TRIM_FILE_PATH");
        assertEquals(2, trimmed.getIntExtra("TRIM_FILE_DURATION", 0));
        assertEquals(2.0, probeSeconds(path), 0.3);
        Shadows.shadowOf(picker).receiveResult(open, 44444, trimmed);
        assertTrue(picker.isFinishing());
        Shadows.shadowOf(editor).receiveResult(pickerIntent, 44444, Shadows.shadowOf(picker).getResultIntent());
        AppRun.waitFor("music on the design", () -> ("file://" + path).equals(design.audioPath));
    }

    /** The duration that ffprobe reads from the file, in seconds. */
    static double probeSeconds(String path) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        String out = new String(probe.getInputStream().readAllBytes()).trim();
        assertEquals(0, probe.waitFor());
        return Double.parseDouble(out);
    }

    /** The bottom sheet of the given class that the activity shows, once it is there. */
    static <T extends DialogFragment> T sheet(FragmentActivity activity, Class<T> type) throws Exception {
        AppRun.waitFor(type.getSimpleName(), () -> find(activity, type) != null && find(activity, type).getDialog() != null);
        return find(activity, type);
    }

    static <T extends DialogFragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Editor of the first Party template -> Music -> "Music Library": the audio picker it starts. */
    static EditorActivity editor;
    static EditorFragment design;
    static Intent pickerIntent;

    static ObAudioPickerMainActivity openPicker() throws Exception {
        // The device has free space, and its player knows every file as one of 5 s.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO);
        editor = DesignAssetsTest.openEditor();
        design = DesignAssetsTest.editorFragment(editor);
        editor.findViewById(R.id.btnMusic).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView options = findList(sheet.getWindow().getDecorView());
        assertEquals("Music Library", options.getAdapter().getItem(0));
        options.performItemClick(null, 0, 0);
        AppRun.waitFor("audio picker", () -> Shadows.shadowOf(editor).peekNextStartedActivity() != null);
        pickerIntent = Shadows.shadowOf(editor).peekNextStartedActivity();
        assertEquals(ObAudioPickerMainActivity.class.getName(), pickerIntent.getComponent().getClassName());
        return (ObAudioPickerMainActivity) AppRun.next(editor, ObAudioPickerMainActivity.class);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
