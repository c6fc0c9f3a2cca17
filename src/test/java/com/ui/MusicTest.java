/*
 * Runs the app's music flow end to end under Robolectric. Each test opens the editor's audio
 * picker through openPicker, moves its view pager to a tab, and polls with AppRun.waitFor until
 * the tab's fragment has data and bound rows. It then taps rows and buttons and checks the files
 * and activity results that travel back. openPicker fills the shared static fields editor, design
 * and pickerIntent, so it must run before any step that reads them. Audio is written with ffmpeg
 * and measured with ffprobe as external processes, so both tools must be on the path. DeviceMusic
 * answers the picker's media store queries, and sheet, find, field and findList locate dialogs,
 * private fields and lists.
 */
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
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;
import java.util.ArrayList;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import org.robolectric.Robolectric;
import unnamed.AudioAdapter;
import unnamed.RecordAudioFragment;
import unnamed.RecordTrimFragment;
import unnamed.TextToSpeechCreateFragment;
import unnamed.TextToSpeechFragment;
import org.robolectric.shadows.ShadowToast;
import unnamed.AppConfig;
import unnamed.ProgressCallback;
import android.os.Bundle;
import backend.Backend;
import unnamed.MyMusicFragment;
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
        // openPicker also sets editor, design and pickerIntent, which the end of this test needs
        // to hand the trimmed file back to the editor.
        ObAudioPickerMainActivity picker = openPicker();
        // Page 0 of the picker's adapter is the category list; the test reads the fragment's
        // fields directly rather than through its views.
        MusicCategoryFragment music = (MusicCategoryFragment) picker.adapter.getItem(0);
        // Waits for both the data and a bound view holder, because the click below needs the row's
        // view and not just the list entry.
        AppRun.waitFor("music categories", () -> music.categories.size() == 2 && music.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Happy", music.categories.get(0).getName());
        assertEquals("Relax", music.categories.get(1).getName());
        AppRun.screenshot(picker, "i9-music-categories");

        // A category click starts a new activity; peekNextStartedActivity leaves the intent
        // queued, so AppRun.next can still launch it.
        music.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.waitFor("track list", () -> Shadows.shadowOf(picker).peekNextStartedActivity() != null);
        Intent open = Shadows.shadowOf(picker).peekNextStartedActivity();
        // The new activity picks its fragment from EXTRA_FRAGMENT_SIGNUP (1 here), and the
        // category id 701 travels inside a nested bundle stored under the key "bundle".
        assertEquals(1, open.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        assertEquals(701, open.getBundleExtra("bundle").getInt("CATEGORY_ID_PASS"));
        ObBaseAudioActivity list = (ObBaseAudioActivity) AppRun.next(picker, ObBaseAudioActivity.class);
        ObCategoryMusicListFragment tracks = (ObCategoryMusicListFragment) list.getSupportFragmentManager()
                .findFragmentByTag(ObCategoryMusicListFragment.class.getName());
        // responseArrayList and recyclerCategoryView are private, so field reads them by
        // reflection; the list object is live, so the poll sees it fill.
        List<MusicTrack> trackList = field(tracks, "responseArrayList");
        RecyclerView trackView = field(tracks, "recyclerCategoryView");
        AppRun.waitFor("tracks", () -> trackList.size() == 1 && trackView.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Sunny Day", trackList.get(0).getTitle());
        AppRun.screenshot(list, "i9-music-tracks");

        // The download button sits inside the row view; when the download completes, the track's
        // isDownloaded flag flips, and the next line polls for that.
        trackView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDownloadMusic).performClick();
        AppRun.waitFor("downloaded", () -> trackList.get(0).isDownloaded());
        // The file is saved in AppConfig's download folder under the name taken from the track's
        // url, sunny_day.mp3.
        File file = new File(unnamed.AppConfig.getInstance().downloadFolderPath, "sunny_day.mp3");
        assertTrue(file.isFile());
        // The size must equal the served source file, so a partial write fails here.
        assertEquals(new File("stubs/backend/data/files/music/sunny_day.mp3").length(), file.length());

        // A picker opened again lists it under My downloads.
        ObAudioPickerMainActivity again = Robolectric.buildActivity(ObAudioPickerMainActivity.class, pickerIntent).setup().get();
        // A second picker built from the same intent must find the download again, which shows
        // that it was stored and not only held in memory; page 2 is My downloads.
        again.viewPager.setCurrentItem(2);
        MyDownloadAudioFragment downloads = (MyDownloadAudioFragment) again.adapter.getItem(2);
        AppRun.waitFor("my downloads", () -> downloads.items.size() == 1);
        assertEquals("Sunny Day", downloads.items.get(0).getTitle());
        // getData holds the local path, so it must name the file checked above.
        assertEquals(file.getPath(), downloads.items.get(0).getData());

        // The downloaded track opens in the play sheet; "Add" opens the trimmer on it.
        AudioEditorFragment play = sheet(list, AudioEditorFragment.class);
        play.getDialog().findViewById(R.id.btnAddMusic).performClick();
        AudioEditorFragment2 trim = sheet(list, AudioEditorFragment2.class);
        TextView end = trim.getDialog().findViewById(R.id.EndText);
        // The end label is filled once the track has been read; openPicker makes every file report
        // 5000 ms, so an end of at least 4900 ms means the whole length was loaded.
        AppRun.waitFor("waveform", () -> end.getText().length() > 0 && PermissionUtils.timeToMillis(end.getText().toString()) >= 4900);
        AppRun.screenshot(list, "i9-trim");
        trim.getDialog().findViewById(R.id.AdjustmentEndStart).performClick();
        AdjustTimeDialog times = sheet(list, AdjustTimeDialog.class);
        // The inputs are seconds: 01 to 03 becomes a range of 1000 to 3000 ms, which is 2 s, and
        // that value comes back as TRIM_FILE_DURATION.
        times.startSecondInput.setText("01");
        times.endSecondInput.setText("03");
        times.okButton.performClick();
        // The chosen range stays while the sheet goes on laying out.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The trim sheet's confirm button is btnAddmusic, with a lower-case m, unlike btnAddMusic
        // on the play sheet.
        trim.getDialog().findViewById(R.id.btnAddmusic).performClick();
        // The list activity finishing is the signal that trimming is done and its result intent is
        // set.
        AppRun.waitFor("trimmed", list::isFinishing);

        // The trimmed file goes back through the picker to the editor.
        Intent trimmed = Shadows.shadowOf(list).getResultIntent();
        // The same result code 44444 is passed on to the picker and then to the editor below, so
        // each of them must accept it.
        assertEquals(44444, Shadows.shadowOf(list).getResultCode());
        String path = trimmed.getStringExtra("TRIM_FILE_PATH");
        assertEquals(2, trimmed.getIntExtra("TRIM_FILE_DURATION", 0));
        // The trimmed file itself is measured and must last 2 s within 0.3 s.
        assertEquals(2.0, probeSeconds(path), 0.3);
        // Robolectric does not deliver results between activities, so the test hands the list's
        // result to the picker, keyed by the intent that started the list; the picker then sets
        // its own result and finishes.
        Shadows.shadowOf(picker).receiveResult(open, 44444, trimmed);
        assertTrue(picker.isFinishing());
        Shadows.shadowOf(editor).receiveResult(pickerIntent, 44444, Shadows.shadowOf(picker).getResultIntent());
        AppRun.waitFor("music on the design", () -> ("file://" + path).equals(design.audioPath));
    }

    @Test
    public void deviceTrackIsListedAndPicked() throws Exception {
        // Registers DeviceMusic under MediaStore.AUTHORITY so that the app's media store queries
        // reach it; its song list starts empty.
        DeviceMusic store = Robolectric.setupContentProvider(DeviceMusic.class, MediaStore.AUTHORITY);
        File song = new File(Environment.getExternalStorageDirectory(), "Music/birthday_song.mp3");
        song.getParentFile().mkdirs();
        // The copy gives the device a real mp3 at a path that DeviceMusic reports as the song's
        // data.
        Files.copy(new File("stubs/backend/data/files/music/calm_night.mp3").toPath(), song.toPath());
        store.songs.add(song);
        // Neither a format that the list leaves out nor a file that is gone is listed.
        File voice = new File(song.getParentFile(), "voice.m4a");
        Files.copy(song.toPath(), voice.toPath());
        store.songs.add(voice);
        store.songs.add(new File(song.getParentFile(), "gone.mp3"));
        ObAudioPickerMainActivity picker = openPicker();
        // Page 3 is the device music tab.
        picker.viewPager.setCurrentItem(3);
        MyMusicFragment device = (MyMusicFragment) picker.adapter.getItem(3);
        // Of the three store entries, only birthday_song may pass, so the list must hold exactly
        // one song.
        AppRun.waitFor("device tracks", () -> device.songs.size() == 1 && device.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // The title comes from DeviceMusic, which drops ".mp3" from the file name.
        assertEquals("birthday_song", device.songs.get(0).getTitle());
        AppRun.screenshot(picker, "i9-device-music");

        ((AudioAdapter.ViewHolder) device.recyclerView.findViewHolderForAdapterPosition(0)).cardView.performClick();
        AudioEditorFragment play = sheet(picker, AudioEditorFragment.class);
        play.getDialog().findViewById(R.id.btnAddMusic).performClick();
        AudioEditorFragment2 trim = sheet(picker, AudioEditorFragment2.class);
        TextView end = trim.getDialog().findViewById(R.id.EndText);
        // The same 5000 ms player info applies to device files, so the end label reaches about 5
        // s.
        AppRun.waitFor("waveform", () -> PermissionUtils.timeToMillis(end.getText().toString()) >= 4900);
        trim.getDialog().findViewById(R.id.btnAddmusic).performClick();
        // Here the sheets are shown on the picker itself, so it is the picker that finishes with
        // the result.
        AppRun.waitFor("picked", picker::isFinishing);
        assertEquals(44444, Shadows.shadowOf(picker).getResultCode());
        String path = Shadows.shadowOf(picker).getResultIntent().getStringExtra("TRIM_FILE_PATH");
        // No range was chosen, so the whole 5 s file comes back.
        assertEquals(5.0, probeSeconds(path), 0.3);
    }

    @Test
    public void recordingIsListedAfterItIsMade() throws Exception {
        ObAudioPickerMainActivity picker = openPicker();
        // Page 4 is the recording tab; getItem returns the fragment before its view exists, hence
        // the wait below.
        picker.viewPager.setCurrentItem(4);
        RecordAudioFragment recordings = (RecordAudioFragment) picker.adapter.getItem(4);
        AppRun.waitFor("recording tab", () -> recordings.getView() != null);
        // On this tab the create button has the id createNewTTS, and a click opens the recorder
        // sheet.
        recordings.getView().findViewById(R.id.createNewTTS).performClick();
        RecordTrimFragment recorder = sheet(picker, RecordTrimFragment.class);
        recorder.getDialog().findViewById(R.id.btnPlay).performClick();
        // The first btnPlay press must have created the recorder.
        assertNotNull(recorder.recorder);
        // The microphone records 2 s.
        Process mic = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=duration=2", "-f", "wav", recorder.outputPath).start();
        // Exit code 0 confirms that the file was written before the recorder is stopped.
        assertEquals(0, mic.waitFor());
        // Advancing the main looper 2 s lets the recorder's timed work run as if the time had
        // passed.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The second press stops the recording and leads to the save sheet.
        recorder.getDialog().findViewById(R.id.btnPlay).performClick();

        AudioEditorFragment save = sheet(picker, AudioEditorFragment.class);
        save.getDialog().findViewById(R.id.btnAddMusic).performClick();
        // Saving adds the recording to the tab's list; it must be an mp3 lasting 2 s within 0.2 s.
        AppRun.waitFor("recording listed", () -> recordings.recordings.size() == 1);
        File recording = new File(recordings.recordings.get(0).getData());
        assertTrue(recording.getName().endsWith(".mp3"));
        assertEquals(2.0, probeSeconds(recording.getPath()), 0.2);
    }

    @Test
    public void trimTimesOutsideTheTrackOrEmptyAreRefused() throws Exception {
        // A bare ObBaseAudioActivity is enough to host each dialog; no picker or editor is needed.
        ObBaseAudioActivity host = Robolectric.buildActivity(ObBaseAudioActivity.class).setup().get();
        List<long[]> ranges = new ArrayList<>();
        // Start and end seconds against a 5000 ms track: 03 to 03 is empty, 01 to 07 runs past the
        // end, 04 to 02 is reversed, and only 01 to 03 is valid.
        String[][] tries = {{"03", "03"}, {"01", "07"}, {"04", "02"}, {"01", "03"}};
        for (String[] times : tries) {
            // A new dialog for each try keeps one refusal from leaving state behind for the next.
            AdjustTimeDialog dialog = new AdjustTimeDialog();
            Bundle args = new Bundle();
            // The dialog starts with a range of 0 to 5000 ms on a track of 5000 ms.
            args.putLong("START_TIME", 0);
            args.putLong("END_TIME", 5000);
            args.putLong("END_DURATION", 5000);
            dialog.setArguments(args);
            // Only accepted ranges reach onProgress and are collected; onFailed plays no part
            // here.
            dialog.listener = new ProgressCallback() {
                @Override
                public void onProgress(long start, long end) {
                    ranges.add(new long[]{start, end});
                }

                @Override
                public void onFailed(String path, int duration, String title) {
                }
            };
            dialog.show(host.getSupportFragmentManager(), null);
            // okButton is set once the dialog's view is built, so the inputs exist when it is
            // non-null.
            AppRun.waitFor("time dialog", () -> dialog.okButton != null);
            dialog.startSecondInput.setText(times[0]);
            dialog.endSecondInput.setText(times[1]);
            dialog.okButton.performClick();
            AppRun.waitFor("ok", () -> true);
        }
        // An empty range, an end past the 5 s track and an end before the start are refused.
        assertEquals(1, ranges.size());
        // The single accepted try arrives in milliseconds, 1000 and 3000.
        assertEquals(1000, ranges.get(0)[0]);
        assertEquals(3000, ranges.get(0)[1]);
    }

    @Test
    public void storedDownloadIsMarkedAndAnUnknownSessionClosesTheList() throws Exception {
        // A download is stored through MusicDao before the list opens, so the list can match it
        // against the tracks it fetches.
        AudioItem stored = new AudioItem();
        stored.setTitle("Sunny Day");
        // The url is built from Backend's prefix, so it equals the url that the track list
        // receives for Sunny Day.
        stored.setUrl(Backend.get().prefixUrl() + "music/sunny_day.mp3");
        File file = new File(AppConfig.getInstance().downloadFolderPath, "sunny_day.mp3");
        // A real file is copied to the path recorded in data.
        Files.copy(new File("stubs/backend/data/files/music/sunny_day.mp3").toPath(), file.toPath());
        stored.setData(file.getPath());
        new MusicDao(RuntimeEnvironment.getApplication()).insert(stored);
        // This is the same intent a tap on the Happy category produces in the first test: fragment
        // 1 and category 701.
        Bundle bundle = new Bundle();
        bundle.putInt("CATEGORY_ID_PASS", 701);
        bundle.putString("CATEGORY_NAME_PASS", "Happy");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObBaseAudioActivity.class)
                .putExtra("EXTRA_FRAGMENT_SIGNUP", 1).putExtra("bundle", bundle);

        // A new session from Backend lets the track request succeed.
        AppConfig.getInstance().accessToken = Backend.get().newSession();
        ObBaseAudioActivity list = Robolectric.buildActivity(ObBaseAudioActivity.class, intent).setup().get();
        ObCategoryMusicListFragment tracks = (ObCategoryMusicListFragment) list.getSupportFragmentManager()
                .findFragmentByTag(ObCategoryMusicListFragment.class.getName());
        List<MusicTrack> trackList = field(tracks, "responseArrayList");
        RecyclerView trackView = field(tracks, "recyclerCategoryView");
        AppRun.waitFor("tracks", () -> trackList.size() == 1 && trackView.findViewHolderForAdapterPosition(0) != null);
        // The stored track offers "Use" instead of a download.
        assertTrue(trackList.get(0).isDownloaded());
        // The row's buttons show the stored state: Use is visible and Download is gone.
        View row = trackView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnUseMusic).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btnDownloadMusic).getVisibility());

        // A session the server does not know closes the list with 66666 (the editor then forgets it).
        AppConfig.getInstance().accessToken = "unknown";
        // The intent is the same; only the access token differs from the first launch.
        ObBaseAudioActivity refused = Robolectric.buildActivity(ObBaseAudioActivity.class, intent).setup().get();
        AppRun.waitFor("refused", refused::isFinishing);
        assertEquals(66666, Shadows.shadowOf(refused).getResultCode());
    }

    @Test
    public void textToSpeechRefusesAnEmptyTextAndMakesAnMp3OfTheTypedOne() throws Exception {
        ObAudioPickerMainActivity picker = openPicker();
        // Page 5 is the text to speech tab.
        picker.viewPager.setCurrentItem(5);
        TextToSpeechFragment texts = (TextToSpeechFragment) picker.adapter.getItem(5);
        AppRun.waitFor("text to speech tab", () -> texts.getView() != null);
        // This tab's createNewTTS button starts the create screen as a separate activity.
        texts.getView().findViewById(R.id.createNewTTS).performClick();
        AppRun.waitFor("create screen", () -> Shadows.shadowOf(picker).peekNextStartedActivity() != null);
        ObBaseAudioActivity create = (ObBaseAudioActivity) AppRun.next(picker, ObBaseAudioActivity.class);
        TextToSpeechCreateFragment speech = (TextToSpeechCreateFragment) create.getSupportFragmentManager()
                .findFragmentByTag(TextToSpeechCreateFragment.class.getName());
        // The private tts field is set once the engine is created, so the test can inspect it
        // through Robolectric's shadow.
        AppRun.waitFor("engine", () -> speech.getView() != null && field(speech, "tts") != null);

        // With the text still empty, a click only shows the "type something here" toast.
        speech.getView().findViewById(R.id.btnAddSpeech).performClick();
        assertEquals(create.getString(R.string.obaudiopicker_type_something_here), ShadowToast.getTextOfLatestToast());

        ((TextView) speech.getView().findViewById(R.id.edittxt)).setText("Happy birthday");
        speech.getView().findViewById(R.id.btnAddSpeech).performClick();
        // With text entered, the click opens an AlertDialog, and its positive button confirms the
        // save.
        AppRun.waitFor("save dialog", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        android.speech.tts.TextToSpeech engine = field(speech, "tts");
        // The shadow engine records the text and file passed to synthesizeToFile; the poll waits
        // until synthesis has been requested.
        AppRun.waitFor("speech", () -> Shadows.shadowOf(engine).getLastSynthesizeToFileText() != null);
        assertEquals("Happy birthday", Shadows.shadowOf(engine).getLastSynthesizeToFileText());
        File wav = Shadows.shadowOf(engine).getLastSynthesizeToFile();
        assertTrue(wav.getName().endsWith(".wav"));

        // The device's engine writes the speech (here a 1 s tone) and says it is done; the file
        // becomes an mp3 that goes back to the picker's caller.
        Process engineRun = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=duration=1", wav.getPath()).start();
        assertEquals(0, engineRun.waitFor());
        // The test calls the registered progress listener's onDone itself, with the utterance id
        // "Happy birthday", which starts the conversion to mp3.
        Shadows.shadowOf(engine).getUtteranceProgressListener().onDone("Happy birthday");
        AppRun.waitFor("spoken file", create::isFinishing);
        assertEquals(44444, Shadows.shadowOf(create).getResultCode());
        String spoken = Shadows.shadowOf(create).getResultIntent().getStringExtra("TRIM_FILE_PATH");
        assertTrue(spoken.endsWith(".mp3"));
        // The mp3 must last 1 s within 0.2 s.
        assertEquals(1.0, probeSeconds(spoken), 0.2);
        // The saved text is listed on the text to speech tab.
        ObAudioPickerMainActivity again = Robolectric.buildActivity(ObAudioPickerMainActivity.class, pickerIntent).setup().get();
        // A newly opened picker lists the saved entry, whose getData holds the text itself rather
        // than a path.
        again.viewPager.setCurrentItem(5);
        TextToSpeechFragment saved = (TextToSpeechFragment) again.adapter.getItem(5);
        AppRun.waitFor("saved texts", () -> saved.textItems.size() == 1);
        assertEquals("Happy birthday", saved.textItems.get(0).getData());
    }

    /** The device's media store: the audio files that a test puts there. */
    public static class DeviceMusic extends ContentProvider {
        /**
         * The position in this list gives each song's id: index 0 has _ID 1, and openFile maps ids
         * back the same way.
         */
        final List<File> songs = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Returning true lets registration succeed without any setup.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the requested projection exactly, so each row holds only what the
            // caller asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < songs.size(); i++) {
                File song = songs.get(i);
                // A selection that starts with "_data=" returns only the song whose path equals
                // args[0]; any other selection is ignored and every song is listed, whatever its
                // format or whether its file exists.
                if (selection != null && selection.startsWith(MediaStore.MediaColumns.DATA + "=") && !song.getPath().equals(args[0])) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        // Ids are one-based: songs.get(0) has id 1.
                        case MediaStore.MediaColumns._ID: row[c] = (long) (i + 1); break;
                        case MediaStore.MediaColumns.DATA: row[c] = song.getPath(); break;
                        // Only ".mp3" is removed, so voice.m4a keeps its full name as its title.
                        case MediaStore.Audio.Media.TITLE: row[c] = song.getName().replace(".mp3", ""); break;
                        // Every song reports 5000 ms, matching the player info set in openPicker.
                        case MediaStore.Audio.Media.DURATION: row[c] = 5000L; break;
                        // Any other requested column is filled with the string "Device".
                        default: row[c] = "Device";
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // parseId reads the trailing number of the uri, so id 1 opens songs.get(0), read-only.
            return ParcelFileDescriptor.open(songs.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insert, delete and update change nothing, so the store holds only what tests add to
            // songs.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The duration that ffprobe reads from the file, in seconds. */
    static double probeSeconds(String path) throws Exception {
        // -of csv=p=0 makes ffprobe print only the duration in seconds, without a key.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        // Standard output is read to the end before waitFor, so the process cannot stall on a full
        // pipe; trim removes the trailing newline.
        String out = new String(probe.getInputStream().readAllBytes()).trim();
        // A non-zero exit fails here, before parseDouble meets error or empty output.
        assertEquals(0, probe.waitFor());
        return Double.parseDouble(out);
    }

    /** The bottom sheet of the given class that the activity shows, once it is there. */
    static <T extends DialogFragment> T sheet(FragmentActivity activity, Class<T> type) throws Exception {
        // A DialogFragment can be added before its dialog is created, so both conditions are
        // polled.
        AppRun.waitFor(type.getSimpleName(), () -> find(activity, type) != null && find(activity, type).getDialog() != null);
        return find(activity, type);
    }

    static <T extends DialogFragment> T find(FragmentActivity activity, Class<T> type) {
        // Only the activity's top-level fragments are searched; child fragments are not, and null
        // comes back when nothing matches.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // isInstance also accepts subclasses, so the first added fragment assignable to type
            // is returned.
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Editor of the first Party template -> Music -> "Music Library": the audio picker it starts. */
    static EditorActivity editor;
    /**
     * The editor's fragment, whose audioPath shows the music that ends up on the design.
     */
    static EditorFragment design;
    /**
     * The intent the editor used to start the picker; it is used both to build new pickers and to
     * deliver results back to the editor.
     */
    static Intent pickerIntent;

    static ObAudioPickerMainActivity openPicker() throws Exception {
        // The device has free space, and its player knows every file as one of 5 s.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Every data source reports a 5000 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Both the older storage permissions and READ_MEDIA_AUDIO are granted, plus RECORD_AUDIO
        // for the recording test.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO);
        // DesignAssetsTest opens the editor and returns its design fragment.
        editor = DesignAssetsTest.openEditor();
        design = DesignAssetsTest.editorFragment(editor);
        // The music button shows a dialog with a list of options; the first must be "Music
        // Library".
        editor.findViewById(R.id.btnMusic).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The list is found by walking the dialog's view tree rather than by id.
        ListView options = findList(sheet.getWindow().getDecorView());
        assertEquals("Music Library", options.getAdapter().getItem(0));
        // performItemClick at position 0 fires the list's item listener as a tap on the first row,
        // and the view passed is null.
        options.performItemClick(null, 0, 0);
        AppRun.waitFor("audio picker", () -> Shadows.shadowOf(editor).peekNextStartedActivity() != null);
        pickerIntent = Shadows.shadowOf(editor).peekNextStartedActivity();
        assertEquals(ObAudioPickerMainActivity.class.getName(), pickerIntent.getComponent().getClassName());
        // Launches the queued intent as the picker activity.
        return (ObAudioPickerMainActivity) AppRun.next(editor, ObAudioPickerMainActivity.class);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField sees only fields declared on the runtime class, not inherited ones;
            // a missing or unreadable field becomes an AssertionError that carries the cause.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            // The cast is unchecked, so a wrong T fails only where the caller assigns the value.
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static ListView findList(View view) {
        // The search is depth-first and may return the given view itself.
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
        // null means no ListView was found anywhere under the view.
        return null;
    }
}
