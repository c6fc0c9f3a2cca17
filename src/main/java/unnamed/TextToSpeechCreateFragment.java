/*
 * Lets the user type text and hear it through the Android TextToSpeech engine, using pitch, rate
 * and volume from three seek bars and a language chosen in a spinner. The text can be stored in a
 * database table, or synthesized to a WAV file whose path is paired with an MP3 path;
 * convertWavToMp3 converts such a WAV with FFmpeg. onViewCreated wires the listeners and calls
 * restartTextToSpeech, which builds a new engine; onInit then starts LanguageLoadTask, which fills
 * the shared locale lists, and its onPostExecute fills the spinner. Saving audio goes from the
 * add-speech click through requestStoragePermission and showSaveTextDialog to saveTextToSpeech.
 * Connectivity callbacks switch the spinner between the full online list and the installed offline
 * subset.
 */
package unnamed;

import com.gifmaker.videobanner.animated.R;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.arthenica.mobileffmpeg.Config;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.talrono.audiopicker.ui.activity.ObBaseAudioActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Registers itself as the listener for engine init, seek bars, spinner, clicks and connectivity,
 * so every callback shares the fields below, most of all tts and the three language lists.
 */
public class TextToSpeechCreateFragment extends BaseAudioFragment implements TextToSpeech.OnInitListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener, ConnectivityMonitor.ConnectivityListener {
    private LinearProgressIndicator linearProgressIndicator;
    /**
     * Text passed in the TTS_FILE_DATA argument; it is put into the edit box only when onUpdate is
     * 1.
     */
    private String data;
    /**
     * Record title from the TTS_FILE_TITLE argument; the saveText click reads its length without a
     * null check when onUpdate is 1, so update mode expects this argument.
     */
    String title;
    /**
     * Posts runnable 1000 ms after a refresh tap, which clears isClickedRefreshBtn so the refresh
     * button works again.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Row ID from the TTS_FILE_ID argument (0 when absent); freeProSample uses it to look for an
     * existing row.
     */
    private long id;
    private TtsDatabaseHelper obAudioPickerTTSDatabaseHelper;
    TtsTextDao textToSpeechDAO;
    TtsTextFile textToSpeechTextFile;
    private EditText edittxt;
    private SeekBar seekbarSpeechVolumn, seekbarSpeechPitch, seekbarSpeechRate;
    private Spinner spinnerLanguage;
    private LinearLayout speakOut, saveText, linearSpinnerLay;
    private Button btnAddSpeech;
    private TextView counter;
    /**
     * Locales found by LanguageLoadTask; onItemSelected maps a spinner label back to one of these
     * by display name. Set to null in onDestroy, so each use checks for null first.
     */
    private ArrayList<Locale> available_locs = new ArrayList<>();
    /**
     * online_languages holds every country-available locale name; offline_languages holds only
     * those whose voice is installed, plus a trailing "select other language" entry.
     * spinner_item_list_languages backs the adapter and is refilled in place so
     * notifyDataSetChanged can show the new contents.
     */
    private ArrayList<String> offline_languages = new ArrayList<>(), online_languages = new ArrayList<>(),
            spinner_item_list_languages = new ArrayList<>();
    /**
     * Static, so shared by every instance; written only by onConnectivityChanged.
     */
    public static boolean isConnectedNetwork;

    /**
     * 1 means editing an existing record (text prefilled, saveText overwrites); 0 means new text
     * (saveText asks for a file name). Read from TTS_FILE_UPDATE, which defaults to 0.
     */
    private int onUpdate = 0;
    private FrameLayout frameLayout;

    /**
     * Only inflates and looks up views; listeners are attached later in onViewCreated, once the
     * views are known to exist.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.obaudiopicker_layout_tts_create_new, container, false);
        btnAddSpeech = view.findViewById(ViewIds4.btnAddSpeech);
        saveText = view.findViewById(ViewIds4.saveText);
        speakOut = view.findViewById(ViewIds4.speakOut);
        seekbarSpeechVolumn = view.findViewById(ViewIds4.seekbarSpeechVolumn);
        seekbarSpeechPitch = view.findViewById(ViewIds4.seekbarSpeechPitch);
        seekbarSpeechRate = view.findViewById(ViewIds4.seekbarSpeechRate);
        spinnerLanguage = view.findViewById(ViewIds4.spinnerLanguage);
        edittxt = view.findViewById(ViewIds4.edittxt);
        counter = view.findViewById(ViewIds4.Counter);
        imgTTSLanguageRefresh = view.findViewById(ViewIds4.imgTTSLanguageRefresh);
        linearSpinnerLay = view.findViewById(ViewIds4.linearSpinnerLay);
        frameLayout = view.findViewById(ViewIds4.bannerAdView);
        return view;
    }

    /**
     * MP3 path built in saveTextToSpeech next to the WAV, from the same folder and title.
     */
    String outputFilepath = "";
    public boolean isFail = false;
    /**
     * Set to the wall-clock time just before the FFmpeg run starts.
     */
    long startTime = 0;
    long endTime = 0;
    TextToSpeech tts;
    /**
     * WAV path the engine synthesizes into; also registered with addSpeech.
     */
    String destFileName;
    private String textToSpeechTitle;
    /**
     * Input length in whole seconds for the conversion, e.g. 12500 ms gives 12 after the integer
     * division in convertWavToMp3.
     */
    float totalDurationInSec;
    /**
     * True while the save progress dialog is shown; onPause checks it to decide whether to dismiss
     * that dialog.
     */
    private boolean isSaveProcessStart = false;


    /**
     * Stops the connectivity monitor and any speech, and closes the save dialog if a save is
     * running, before the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        Log.i("TTSCreateNewFragment", "************** onPause ************** ");
        releaseNetworkLibrary();
        if (tts != null) {
            tts.stop();
        }
        if (linearProgressIndicator != null && isSaveProcessStart) {
            dismissSaveProgressDialog();
        }
        super.onPause();
    }

    /**
     * Set in onAttach only when the host activity implements ProgressCallback; stays null
     * otherwise.
     */
    ProgressCallback obAudioPickerListener;
    /**
     * The save progress dialog returned by builder.show() in showSaveProgressDialog.
     */
    private AlertDialog dialog;
    private FileManager storage = null;
    private AdLoaderB obAudioPickerDatabaseUtils;
    public Snackbar snackbar;
    private ArrayAdapter<String> spinnerDataAdapter = null;
    /**
     * Holds the most recently started language scan.
     */
    private LanguageLoadTask languageFound;
    private ImageView imgTTSLanguageRefresh;
    /**
     * Blocks repeated refresh taps until the delayed runnable resets it one second later.
     */
    private boolean isClickedRefreshBtn = false;

    /**
     * Resets isSaveProcessStart only when a dialog was showing and dismiss returned normally; any
     * error during dismiss is logged and the flag keeps its value.
     */
    public final void dismissSaveProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
                isSaveProcessStart = false;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a long snackbar anchored to btnAddSpeech with the picker's colors; does nothing for a
     * null or empty message, after the view is gone, or when the activity context is not valid,
     * and logs any error.
     */
    public void showSnackBar(String msg) {
        if (msg != null) {
            try {
                if (!msg.isEmpty() && btnAddSpeech != null && ExtensionsKt.isValidContext(baseActivity)) {
                    snackbar = Snackbar.make(btnAddSpeech, msg, Snackbar.LENGTH_LONG);
                    View view = snackbar.getView();
                    view.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.obaudiopicker_snackbar_bg_color));
                    ((TextView) view.findViewById(ViewIds4.snackbar_text))
                            .setTextColor(ContextCompat.getColor(baseActivity, R.color.obaudiopicker_snackbar_text_color));
                    snackbar.show();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the stored FileManager when the field is set, else a new one for baseActivity; when
     * baseActivity is not a valid context it builds one from getLifecycleActivity() instead.
     */
    public FileManager getStorage() {
        if (ExtensionsKt.isValidContext(baseActivity)) {
            return storage == null ? new FileManager(baseActivity) : storage;
        } else {
            return new FileManager(getLifecycleActivity());
        }
    }

    /**
     * Shuts the engine down and empties then nulls the locale lists; a language scan still running
     * afterwards sees null lists and skips adding to them.
     */
    @Override
    public void onDestroy() {
        Log.i("TTSCreateNewFragment", "*************** onDestroy: ************* ");
        if (tts != null) {
            tts.shutdown();
            tts = null;
            Log.i("TTSCreateNewFragment", "[onDestroy] Destroy  Is completed.");
        }
        if (available_locs != null) {
            available_locs.clear();
            available_locs = null;
        }
        if (offline_languages != null) {
            offline_languages.clear();
            offline_languages = null;
        }
        if (online_languages != null) {
            online_languages.clear();
            online_languages = null;
        }
        super.onDestroy();
    }

    /**
     * Clears view references and detaches the seek bar and button listeners; the click and scan
     * code check these fields for null before use.
     */
    @Override
    public void onDestroyView() {
        Log.i("TTSCreateNewFragment", "*************** onDestroyView: ************** ");
        if (edittxt != null)
            edittxt = null;
        if (spinnerLanguage != null)
            spinnerLanguage = null;
        if (seekbarSpeechRate != null) {
            seekbarSpeechRate.setOnSeekBarChangeListener(null);
            seekbarSpeechRate = null;
        }
        if (seekbarSpeechPitch != null) {
            seekbarSpeechPitch.setOnSeekBarChangeListener(null);
            seekbarSpeechPitch = null;
        }
        if (seekbarSpeechVolumn != null) {
            seekbarSpeechVolumn.setOnSeekBarChangeListener(null);
            seekbarSpeechVolumn = null;
        }
        if (speakOut != null) {
            speakOut = null;
        }
        if (saveText != null) {
            saveText = null;
        }
        if (counter != null) {
            counter = null;
        }
        if (btnAddSpeech != null) {
            btnAddSpeech.setOnClickListener(null);
            btnAddSpeech = null;
        }
        super.onDestroyView();
    }

    /**
     * Left empty because the bar values are read only when speaking starts, in onClick.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Stops speech as soon as the user drags any of the three bars, so the next speak uses the new
     * setting.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        int viewId = seekBar.getId();
        if (viewId == ViewIds4.seekbarSpeechPitch || viewId == ViewIds4.seekbarSpeechRate || viewId == ViewIds4.seekbarSpeechVolumn) {
            if (tts != null) {
                tts.stop();
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int viewId = seekBar.getId();
        if (viewId == ViewIds4.seekbarSpeechPitch) {

        } else if (viewId == ViewIds4.seekbarSpeechRate) {

        }
    }

    /**
     * Updates or inserts a database row for the text. It first checks whether a row with the field
     * id exists; if so it writes text into ARTIST and the current time into UPDATE_TIME for row
     * _id, otherwise it inserts the shared TtsTextFile with _title. Needs both textToSpeechDAO and
     * obAudioPickerDatabaseUtils to be set.
     */
    public void freeProSample(String text, long _id, String _title) {

        if (textToSpeechDAO != null && obAudioPickerDatabaseUtils != null) {
            boolean isRecordRowFound = false;
            long index = id;
            // Cursor is used only for its row count and is closed at once.
            Cursor cr = textToSpeechDAO.dbHelper.getWritableDatabase().rawQuery("SELECT  * FROM " + "TextToSpeech_table" + " WHERE ID =? ", new String[]{String.valueOf(index)});

            if (cr != null) {
                if (cr.getCount() > 0) {
                    isRecordRowFound = true;
                }
                cr.close();
            }

            if (isRecordRowFound) {

                TtsTextDao ttsDao = textToSpeechDAO;
                SQLiteDatabase db = ttsDao.dbHelper.getWritableDatabase();

                ContentValues values = new ContentValues();
                // The spoken text is stored in the ARTIST column of TextToSpeech_table.
                values.put("ARTIST", text);
                values.put("UPDATE_TIME", AdLoaderB.formatNow());

                db.update("TextToSpeech_table", values, "ID = ?", new String[]{String.valueOf(_id)});
                Toast.makeText(baseActivity, R.string.obaudiopicke_tts_update_file, Toast.LENGTH_SHORT).show();
            } else {

                // Reuses the single TtsTextFile created in onCreate rather than a fresh object per
                // insert.
                textToSpeechTextFile.setTitle(_title);
                textToSpeechTextFile.setData(text);
                textToSpeechDAO.insert(textToSpeechTextFile);


                Toast.makeText(baseActivity, R.string.obaudiopicker_tts_err_save_text_file, Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Shuts down any old engine before building a new one, since both would report to this same
     * onInit. The new engine is bound to the application context, and a progress bar stays up
     * until onInit or LanguageLoadTask hides it.
     */
    public final void restartTextToSpeech() {
        try {
            if (tts != null) {
                tts.shutdown();
                tts = null;
            }
            if (ExtensionsKt.isValidContext(baseActivity)) {
                if (ExtensionsKt.isValidContext(baseActivity.getApplicationContext())) {
                    if (baseActivity.getPackageName() != null) {
                        // Engine setup runs asynchronously; onInit is called later with the
                        // status.
                        this.tts = new TextToSpeech(baseActivity.getApplicationContext(), this);
                        showDefaultProgressBarWithoutHide(getString(R.string.obaudiopicker_tts_get_supported_language));
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks whether to also store the text in the database, then synthesizes audio with either
     * answer. A non-empty custom title from the picker settings (AppConfig) is used as the audio
     * file name; otherwise a name generated from "tts_text" is used.
     */
    public final void showSaveTextDialog(final String text) {
        AppConfig fileData = AppConfig.getInstance();
        final String _title = "tts_text";
        // Generated name used as the database title in both answers, and as the file name when no
        // custom title is set.
        final String title = ExtensionsKt.generateFileName(_title);

        // A custom title counts only when it is non-null and non-empty; an empty string falls back
        // to the generated name.
        boolean isSaveEnable = false;
        if (fileData.getCustomTitle() != null) {
            if (fileData.getCustomTitle().length() > 0) {
                isSaveEnable = true;
            }
        }
        final String fileTitle = isSaveEnable ? fileData.getCustomTitle() : title;

        new BaseDialog.AppDialogBuilder(baseActivity, R.style.AlertDialogStyle)
                .setTitle(R.string.obaudiopicker_tts_save_text_file)
                .setCancelable(false)
                .setMessage(R.string.obaudiopicker_tts_save_dialog)
                .setPositiveButton(getString(R.string.obaudiopicker_dialog_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("TTSCreateNewFragment", "clicked on OK");
                        // "Yes" inserts the text only when both database objects exist, but the
                        // toast and the synthesis run in any case.
                        if (textToSpeechTextFile != null && textToSpeechDAO != null) {
                            textToSpeechTextFile.setTitle(title);
                            textToSpeechTextFile.setData(text);
                            textToSpeechDAO.insert(textToSpeechTextFile);
                        }
                        Toast.makeText(baseActivity, R.string.obaudiopicker_tts_err_save_text_file, Toast.LENGTH_SHORT).show();
                        saveTextToSpeech(fileTitle, text);
                    }
                })
                .setNegativeButton(getString(R.string.obaudiopicker_dialog_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "No" fills the shared TtsTextFile without inserting it, then synthesizes
                        // the audio the same way.
                        textToSpeechTextFile.setTitle(title);
                        textToSpeechTextFile.setData(text);
                        saveTextToSpeech(fileTitle, text);
                    }
                })
                .show();
    }

    /**
     * Runs only while attached with a valid activity. It records the title, makes sure the
     * download folder exists, shows the progress dialog on the UI thread, builds the WAV and MP3
     * paths from the folder, separator and title, then asks the engine to synthesize the text into
     * the WAV.
     */
    public void saveTextToSpeech(String textToSpeechTitle, String text) {
        if (ExtensionsKt.isValidContext(baseActivity) && isAdded()) {
            HashMap<String, String> myHashAlarm = new HashMap<>();
            this.textToSpeechTitle = textToSpeechTitle;
            Log.i("TTSCreateNewFragment", LogUtils.startBuilder("[saveTextToSpeek] ")
                    .append(this.textToSpeechTitle)
                    .toString());
            String ttsSavedPath = AppConfig.getInstance().downloadFolderPath;
            Log.i("TTSCreateNewFragment", "[onClick] ttsSavedPath: " + ttsSavedPath);

            if (!getStorage().exists(ttsSavedPath)) {
                getStorage().createDirectory(ttsSavedPath);
            }

            // Posted to the UI thread because the dialog must be created there.
            baseActivity.runOnUiThread(new ShowSaveProgressRunnable(this));

            StringBuilder builder = new StringBuilder().append(ttsSavedPath);
            String separator = File.separator;
            destFileName = LogUtils.appendAndBuild(builder.append(separator), this.textToSpeechTitle, ".wav");
            outputFilepath = LogUtils.appendAndBuild(LogUtils.joinToBuilder(ttsSavedPath, separator), this.textToSpeechTitle, ".mp3");

            // The whole text serves as the utterance ID, so the progress listener receives the
            // text itself as the ID.
            myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);

            if (tts != null) {
                tts.synthesizeToFile(text, myHashAlarm, destFileName);
                // Maps this text to the WAV, so later speak calls with the same text can play the
                // file instead of synthesizing again.
                tts.addSpeech(text, destFileName);
                // Receives the engine's progress events for the synthesis started above.
                tts.setOnUtteranceProgressListener(new SaveUtteranceProgressListener(this));
            }
        }
    }

    /**
     * Builds a non-cancelable dialog holding the linear progress indicator, with a cancel button
     * handled by CancelSaveClickListener, and marks a save as running; errors are logged and leave
     * the flag false.
     */
    public void showSaveProgressDialog() {
        if (ExtensionsKt.isValidContext(baseActivity) && isAdded()) {
            try {
                View view = getLayoutInflater().inflate(R.layout.obaudiopicker_dialog_tts_save, null);
                linearProgressIndicator = view.findViewById(ViewIds4.linearProgressIndicator);
                AlertDialog.Builder builder;
                // Uses the platform Material light alert theme on API 21 and up, and the default
                // dialog theme below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(baseActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(baseActivity);
                }
                builder.setCancelable(false);
                builder.setView(view);
                if (ExtensionsKt.isValidContext(baseActivity) && isAdded()) {
                    builder.setNegativeButton(getString(R.string.obaudiopicker_cancel), new CancelSaveClickListener(this));
                }
                dialog = builder.show();
                isSaveProcessStart = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts the WAV to MP3 asynchronously. A missing or null file, an unreadable file (with a
     * toast) or a failure to start FFmpeg each end by dismissing the save dialog; on success
     * ConvertExecuteCallback receives the length in seconds.
     */
    public void convertWavToMp3(File wavFile, String outputPath, long durationInMillis) {
        if (wavFile != null && wavFile.exists()) {
            if (!wavFile.canRead()) {
                if (ExtensionsKt.isValidContext(baseActivity) && isAdded()) {
                    Toast.makeText(baseActivity, getString(R.string.obaudiopicker_err_read_file), Toast.LENGTH_LONG).show();
                }
                dismissSaveProgressDialog();
            } else {
                File outputFile = new File(outputPath);
                // Integer division drops the remainder, e.g. 2999 ms becomes 2 s.
                long durationInSec = durationInMillis / 1000L;
                // "-y" lets FFmpeg overwrite an existing MP3 of the same name without asking; "-i"
                // names the WAV input.
                String[] command = {"-y", "-i", wavFile.getPath(), outputFile.getPath()};
                totalDurationInSec = durationInSec;
                try {
                    Config.c();
                    Config.a = new ConvertLogCallback(this);
                    startTime = System.currentTimeMillis();
                    FFmpegRunner.executeAsync(command, new ConvertExecuteCallback(this, durationInSec));
                } catch (Throwable e) {
                    dismissSaveProgressDialog();
                    e.printStackTrace();
                }
            }
        } else {
            dismissSaveProgressDialog();
        }
    }

    /**
     * Does nothing until showSaveProgressDialog has inflated the indicator.
     */
    public void updateSaveProgress(int progress) {
        if (linearProgressIndicator != null) {
            linearProgressIndicator.setProgress(progress);
        }
    }

    /**
     * Opens the system app-details settings page for this package; the result comes back to
     * onActivityResult with the given request code.
     */
    public void openAppSettings(int requestCode) {
        if (ExtensionsKt.isValidContext(baseActivity) && isAdded()) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", baseActivity.getPackageName(), null));
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2202 is the code given to PermissionSettingsListener, so coming back from settings runs
        // the permission check again.
        if (requestCode == 2202) {
            requestStoragePermission();
        }
    }


    /**
     * Keeps baseActivity as the progress listener only if it implements ProgressCallback;
     * otherwise it logs an error and the listener stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (baseActivity != null) {
                if (baseActivity instanceof ProgressCallback) {
                    Log.i("TTSCreateNewFragment", "onAttach: baseActivity Listetner set");
                    obAudioPickerListener = (ProgressCallback) baseActivity;
                } else {
                    Log.e("TTSCreateNewFragment", "--------------onAttach: must implement ObAudioPickerListener-------------");
                }
            } else {
                Log.e("TTSCreateNewFragment", "baseActivity is null");
            }

        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set when the add-speech button is tapped; cleared again for empty text, a missing engine or
     * an error in the permission callback.
     */
    boolean saveing = false;

    /**
     * Handles four views: speakOut previews the text, btnAddSpeech saves it as audio, saveText
     * stores the text only, and the refresh image reloads the languages.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds4.speakOut) {
            if (ExtensionsKt.isValidContext(baseActivity) && isAdded()) {
                baseActivity.hideKeyboard();
            }
            if (edittxt.getText().length() == 0) {

                if (ExtensionsKt.isValidContext(baseActivity) && isAdded())
                    Toast.makeText(baseActivity, getString(R.string.obaudiopicker_type_something_here), Toast.LENGTH_LONG).show();

            } else {

                try {
                    if (tts != null && seekbarSpeechPitch != null && seekbarSpeechRate != null && seekbarSpeechVolumn != null) {

                        // Bar progress is divided by 10, e.g. 15 gives 1.5; a zero value is raised
                        // to 0.1 so pitch and rate are never passed as zero.
                        float pitch = (float) seekbarSpeechPitch.getProgress() / 10;
                        float speed = (float) seekbarSpeechRate.getProgress() / 10;
                        if (pitch == 0) {
                            pitch = (float) 0.1;
                        }
                        if (speed == 0) {
                            speed = (float) 0.1;
                        }
                        // A zero volume only shows a warning; the text is still spoken.
                        float volumn = (float) seekbarSpeechVolumn.getProgress() / 10;
                        if (volumn == 0) {
                            if (ExtensionsKt.isValidContext(baseActivity) && isAdded())
                                Toast.makeText(baseActivity, getString(R.string.obaudiopicker_msg_volume_very_slow), Toast.LENGTH_LONG).show();
                        }
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        // Passed under the "volume" key, the engine's volume parameter, e.g.
                        // progress 7 gives "0.7".
                        hashMap.put("volume", String.valueOf((float) seekbarSpeechVolumn.getProgress() / 10));
                        tts.setPitch(pitch);
                        tts.setSpeechRate(speed);
                        String toSpeak = edittxt.getText().toString();

                        // QUEUE_FLUSH drops anything still playing or queued before this text is
                        // spoken.
                        tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, hashMap);
                    } else {
                        // With no engine or bars it rebuilds the engine instead of speaking; the
                        // user taps again once languages have loaded.
                        restartTextToSpeech();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        } else if (viewId == ViewIds4.btnAddSpeech) {

            if (ExtensionsKt.isValidContext(baseActivity) && isAdded()) {
                baseActivity.hideKeyboard();
            }
            saveing = true;

            // Stops any preview first, then the permission check leads on to the save dialog.
            if (edittxt.getText().length() > 0) {
                if (tts != null) {
                    tts.stop();
                }
                requestStoragePermission();
            } else {
                saveing = false;
                if (ExtensionsKt.isValidContext(baseActivity) && isAdded())
                    Toast.makeText(baseActivity, getString(R.string.obaudiopicker_type_something_here), Toast.LENGTH_LONG).show();
            }
        } else if (viewId == ViewIds4.saveText) {
            if (ExtensionsKt.isValidContext(baseActivity) && isAdded()) {
                baseActivity.hideKeyboard();
            }
            // Acts only when the engine exists; with a null engine the tap does nothing.
            if (edittxt.getText().length() > 0) {

                if (tts != null) {
                    tts.stop();

                    // In update mode the existing record is overwritten with the current text; in
                    // new mode a dialog asks for a file name prefilled with a generated one, and
                    // SaveTextFileClickListener handles the OK tap.
                    if (onUpdate == 1) {
                        if (textToSpeechDAO != null) {
                            if (title.length() > 0) {
                                freeProSample(edittxt.getText().toString(), id, title);
                            }
                        }
                    } else if (onUpdate == 0) {
                        final String text = edittxt.getText().toString();
                        final Dialog dialog = new Dialog(baseActivity, R.style.Theme_AppCompat_Light_Dialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.obaudiopicker_dialog_save_text_to_speech);
                        final LinearLayout ok_button = dialog.findViewById(ViewIds4.btnOk);
                        final LinearLayout cancel_button = dialog.findViewById(ViewIds4.btnCancel);
                        final EditText txtFileName = dialog.findViewById(ViewIds4.ttsFileName);
                        txtFileName.setText(ExtensionsKt.generateFileName("tts_text"));
                        ok_button.setOnClickListener(new SaveTextFileClickListener(this, txtFileName, text, dialog));
                        cancel_button.setOnClickListener(new CancelTextFileClickListener(this, dialog));
                        if (ExtensionsKt.isValidContext(baseActivity) && isAdded())
                            dialog.show();


                    }

                }
            } else {
                if (ExtensionsKt.isValidContext(baseActivity) && isAdded())
                    Toast.makeText(baseActivity, getString(R.string.obaudiopicker_type_something_here), Toast.LENGTH_LONG).show();

            }
        } else if (viewId == ViewIds4.imgTTSLanguageRefresh) {
            // The flag stops a second refresh within one second; the engine restart reruns the
            // whole language scan.
            if (!isClickedRefreshBtn) {
                isClickedRefreshBtn = true;
                if (handler != null && runnable != null) {
                    handler.postDelayed(runnable, 1000);
                }
                if (ExtensionsKt.isValidContext(baseActivity) && isAdded())
                    baseActivity.hideKeyboard();
                restartTextToSpeech();
            }
        }

    }

    /**
     * Always asks for READ_EXTERNAL_STORAGE and adds WRITE_EXTERNAL_STORAGE only below API 29,
     * e.g. on API 28 both are requested and on API 30 only read.
     */
    public final void requestStoragePermission() {
        if (ExtensionsKt.isValidContext(baseActivity) && isAdded()) {
            ArrayList<String> perm_list = new ArrayList<>();
            perm_list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                perm_list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            Dexter.withContext(baseActivity)
                    .withPermissions(perm_list)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // With every permission granted it hides the progress bar and opens
                            // the save dialog when an engine exists and the text is non-empty;
                            // with no engine the save flag is cleared.
                            if (report.areAllPermissionsGranted()) {
                                hideProgressBar();
                                try {
                                    if (tts != null) {
                                        tts.isSpeaking();
                                        if (edittxt.getText()
                                                .toString() != null && edittxt.getText()
                                                .toString().length() > 0) {
                                            showSaveTextDialog(edittxt.getText()
                                                    .toString());
                                        }
                                    } else {
                                        saveing = false;
                                    }

                                } catch (Throwable e) {
                                    saveing = false;
                                    e.printStackTrace();
                                }

                            }

                            // Checked separately from the grant case; a permanently denied
                            // permission offers a dialog leading to settings, tagged with request
                            // code 2202.
                            if (report.isAnyPermissionPermanentlyDenied()) {

                                if (ExtensionsKt.isValidContext(baseActivity) && isAdded()) {
                                    ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newInstance(getString(R.string.obaudiopicker_need_permission),
                                            getString(R.string.obaudiopicker_permission_msg),
                                            getString(R.string.obaudiopicker_go_to_setting),
                                            getString(R.string.obaudiopicker_cancel));

                                    confirmDialog.listener = new PermissionSettingsListener(TextToSpeechCreateFragment.this, 2202);

                                    // The dialog is built directly from the fragment's
                                    // onCreateDialog and shown, not added through a fragment
                                    // manager.
                                    Dialog dialog1 = confirmDialog.onCreateDialog(baseActivity);


                                    if (dialog1 != null) {
                                        dialog1.show();
                                    }
                                }
                            }

                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            // Continues the request so the system prompt appears without a custom
                            // rationale.
                            permissionToken.continuePermissionRequest();
                        }

                    })

                    .withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {

                        }
                    })
                    .onSameThread()
                    .check();

        }
    }

    /**
     * Creates the database helpers, the DAO and the single TtsTextFile reused by every save, reads
     * the edit-mode arguments, and prepares the refresh-unlock runnable.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        obAudioPickerTTSDatabaseHelper = new TtsDatabaseHelper(baseActivity);
        obAudioPickerDatabaseUtils = new AdLoaderB(baseActivity);
        textToSpeechDAO = new TtsTextDao(baseActivity);
        textToSpeechTextFile = new TtsTextFile();

        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("TTS_FILE_TITLE");
            data = bundle.getString("TTS_FILE_DATA");
            id = bundle.getLong("TTS_FILE_ID");
            // Missing arguments leave the defaults: getLong and getInt give 0, so the fragment
            // starts in new-text mode.
            onUpdate = bundle.getInt("TTS_FILE_UPDATE");
        }
        // Created during onCreate, so it posts to the main thread's looper.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                isClickedRefreshBtn = false;
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows and loads the adaptive banner only when not ad-free; otherwise hides the frame.
        if (!AppConfig.getInstance().isAdFree) {
            frameLayout.setVisibility(View.VISIBLE);
            AdManager2.getInstance().loadAdaptiveBannerAd(frameLayout, baseActivity, true, AdManager2.BannerPosition.BOTH, null);
        } else {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }
        setToolbarTitle(R.string.obaudiopicker_tts_title);

        btnAddSpeech.setOnClickListener(this);
        speakOut.setOnClickListener(this);
        saveText.setOnClickListener(this);
        imgTTSLanguageRefresh.setOnClickListener(this);

        seekbarSpeechPitch.setOnSeekBarChangeListener(this);
        seekbarSpeechRate.setOnSeekBarChangeListener(this);
        seekbarSpeechVolumn.setOnSeekBarChangeListener(this);
        spinnerLanguage.setOnItemSelectedListener(this);
        edittxt.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Refreshes the counter when the edit was before the last character or added more
                // than it removed. Typing "c" after "ab" gives start 2, length 3, count 1 > before
                // 0, so it updates; deleting the last char of "abc" gives start 2, length 2, count
                // 0 < before 1, so it does not.
                if ((start < s.length() - 1) || (count > before)) {

                    // counter
                    counter.setText(edittxt.getText().length() + "/4000");
                    // The counter turns red from 3500 characters on, ahead of the 4000 shown as
                    // the limit.
                    if (edittxt.getText().length() >= 3500) {
                        counter.setTextColor(Color.RED);
                    } else {
                        counter.setTextColor(ContextCompat.getColor(baseActivity, R.color.obaudiopicker_color_tts_counter));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
        });
        // Prefills the saved text in update mode before the engine starts.
        if (onUpdate == 1) {
            edittxt.setText(data);
        }
        // A new engine is built on each view creation, which also triggers a fresh language scan.
        restartTextToSpeech();
        if (ExtensionsKt.isValidContext(baseActivity)) {
            // Replace any running monitor with a new one reporting connectivity changes to this fragment
            NetworkLibraryManager libraryManager = NetworkLibraryManager.getInstance(baseActivity.getApplicationContext());
            Context context = libraryManager.contextRef.get();
            if (libraryManager.monitor != null) {
                libraryManager.monitor.onStop();
                libraryManager.monitor = null;
            }
            if (context != null) {
                // A result of 0 is PERMISSION_GRANTED; with ACCESS_NETWORK_STATE granted a
                // DefaultNetworkMonitor reports to this fragment, otherwise a NoopNetworkMonitor
                // is used.
                libraryManager.monitor = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == 0
                        ? new DefaultNetworkMonitor(context, this, -1) : new NoopNetworkMonitor();
            }
            if (libraryManager.monitor != null) {
                libraryManager.monitor.onStart();
            }
        }
    }

    /**
     * Hides the banner again on resume in case ad-free status changed while the fragment was away.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (AppConfig.getInstance().isAdFree) {
                if (frameLayout != null) {
                    frameLayout.setVisibility(View.GONE);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans every JVM locale in the background and keeps those the engine supports at country
     * level. The scan only runs when given true and when the engine accepts the default locale;
     * onPostExecute then shows or hides the spinner.
     */
    public class LanguageLoadTask extends AsyncTask<Boolean, Locale, Boolean> {

        @Override
        protected Boolean doInBackground(Boolean... params) {
            Boolean isfound = false;
            if (params[0] != null && params[0]) {
                TextToSpeech engine = tts;
                // A null engine counts as "not supported", so the scan returns false.
                int result = engine != null ? engine.setLanguage(Locale.getDefault()) : TextToSpeech.LANG_NOT_SUPPORTED;
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.i("TTSCreateNewFragment", "Language is not supported");
                    isfound = false;
                } else {

                    Locale[] locales = Locale.getAvailableLocales();
                    for (Locale locale : locales) {
                        try {
                            // Needs non-empty three-letter country and language codes;
                            // getISO3Country throws MissingResourceException for locales without
                            // one, and that locale is skipped.
                            if (tts != null && locale != null && locale.getISO3Country() != null && locale.getISO3Language() != null
                                    && !locale.getISO3Country().isEmpty() && locale.getISO3Country().length() > 0 &&
                                    !locale.getISO3Language().isEmpty() && locale.getISO3Language().length() > 0
                                    && tts.isLanguageAvailable(locale) == TextToSpeech.LANG_COUNTRY_AVAILABLE) {

                                if (available_locs != null) {
                                    available_locs.add(locale);
                                }
                                // The language is switched to each match so its voice can be
                                // inspected, which leaves the engine set to the last matched
                                // locale.
                                tts.setLanguage(locale);
                                if (online_languages != null) {
                                    online_languages.add(locale.getDisplayName());
                                }

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    // On API 21 and up, a voice whose features include
                                    // "notInstalled" has no local data, so only installed voices
                                    // go to the offline list; below 21 the offline list holds just
                                    // the trailing entry.
                                    if (!tts.getVoice().getFeatures().contains("notInstalled")) {
                                        if (offline_languages != null) {
                                            offline_languages.add(locale.getDisplayName());
                                        }
                                    }
                                }

                            }
                        } catch (MissingResourceException e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            Log.i("TTSCreateNewFragment", "[onViewCreated] " + e.getLocalizedMessage());
                            isfound = false;
                            return isfound;
                        }
                    }
                    if (online_languages != null) {
                        Collections.sort(online_languages);
                    }
                    if (offline_languages != null) {

                        Collections.sort(offline_languages);
                        // Added after sorting so "select other language" always stays last, and
                        // only in the offline list.
                        offline_languages.add(getString(R.string.obaudiopicker_tts_select_other_language));
                    }
                    isfound = true;
                }

            } else {
                Log.i("TTSCreateNewFragment", "doInBackground: return False");
                isfound = false;
            }
            return isfound;
        }

        /**
         * Runs on the main thread. On true it shows the spinner and builds the adapter from the
         * list that matches current connectivity; on false it hides the spinner and shows a
         * snackbar.
         */
        @Override
        protected void onPostExecute(Boolean isfound) {
            super.onPostExecute(isfound);

            final String imagePath = "Image saved at:" + isfound;
            if (isfound) {
                if (spinnerLanguage != null && linearSpinnerLay != null) {
                    spinnerLanguage.setVisibility(View.VISIBLE);
                    linearSpinnerLay.setVisibility(View.VISIBLE);
                }
                updateLanguageList(true, ConnectionUtils.isOnline());
                hideProgressBar();
            } else {
                hideProgressBar();
                if (spinnerLanguage != null && linearSpinnerLay != null) {
                    spinnerLanguage.setVisibility(View.GONE);
                    linearSpinnerLay.setVisibility(View.GONE);

                }
                if (ExtensionsKt.isValidContext(baseActivity) && isAdded()) {
                    showSnackBar(getString(R.string.obaudiopicker_language_not_supported));
                }

            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDefaultProgressBarWithoutHide(getString(R.string.obaudiopicker_tts_get_supported_language));
        }
    }

    /**
     * Clears the backing list and refills it from the online or the offline list. With
     * isCreateAdapter a new adapter is set only when the list is non-empty; otherwise the current
     * adapter is just notified. E.g. offline with only English installed, the spinner shows
     * English and the select-other entry.
     */
    public final void updateLanguageList(boolean isCreateAdapter, boolean isOnline) {
        if (spinner_item_list_languages != null) {
            spinner_item_list_languages.clear();
        }
        if (isOnline) {
            if (online_languages != null && online_languages.size() > 0) {
                spinner_item_list_languages.addAll(online_languages);
            }
        } else {
            if (offline_languages != null && offline_languages.size() > 0) {
                spinner_item_list_languages.addAll(offline_languages);
            }
        }
        if (isCreateAdapter) {
            if (ExtensionsKt.isValidContext(baseActivity) && isAdded()) {
                if (spinner_item_list_languages != null && spinner_item_list_languages.size() > 0) {
                    spinnerDataAdapter = new ArrayAdapter<>(baseActivity, R.layout.obaudiopicker_layout_tts_spinner_item, spinner_item_list_languages);

                    spinnerDataAdapter.setDropDownViewResource(R.layout.obaudiopicker_layout_tts_spinner_item);
                    if (spinnerLanguage != null) {
                        spinnerLanguage.setAdapter(spinnerDataAdapter);
                    }
                }
            }
        } else {
            if (spinnerDataAdapter != null) {
                spinnerDataAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * On SUCCESS it shows the spinner, empties the lists so a refresh does not duplicate names,
     * and starts a new scan; on ERROR it hides the progress bar and spinner, and any exception
     * also hides the progress bar.
     */
    @Override
    public void onInit(int status) {
        try {
            if (status == TextToSpeech.SUCCESS && tts != null) {
                if (spinnerLanguage != null && linearSpinnerLay != null) {
                    spinnerLanguage.setVisibility(View.VISIBLE);
                    linearSpinnerLay.setVisibility(View.VISIBLE);
                }
                if (available_locs != null) {
                    available_locs.clear();
                }
                if (offline_languages != null) {
                    offline_languages.clear();
                }
                if (online_languages != null) {
                    online_languages.clear();
                }
                languageFound = new LanguageLoadTask();
                languageFound.execute(true);

            } else if (status == TextToSpeech.ERROR) {
                hideProgressBar();
                if (spinnerLanguage != null && linearSpinnerLay != null) {
                    spinnerLanguage.setVisibility(View.GONE);
                    linearSpinnerLay.setVisibility(View.GONE);

                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
            hideProgressBar();
        }

    }

    /**
     * Set to -1 by onNothingSelected.
     */
    public int selectedItemPos = 2;

    /**
     * Stops speech, then either opens ObBaseAudioActivity with EXTRA_FRAGMENT_SIGNUP 2 for the
     * select-other entry, or sets the engine to the locale whose display name equals the chosen
     * label; no match leaves the language unchanged.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (ExtensionsKt.isValidContext(baseActivity) && isAdded()) {
            baseActivity.hideKeyboard();
        }
        if (tts != null) {
            tts.stop();
        }
        if (tts != null && spinnerLanguage != null && ExtensionsKt.isValidContext(baseActivity)) {
            String selectedItem = spinnerLanguage.getItemAtPosition(position).toString();
            if (selectedItem.equalsIgnoreCase(getString(R.string.obaudiopicker_tts_select_other_language))) {
                Intent ttsLanIntent = new Intent(baseActivity, ObBaseAudioActivity.class);
                ttsLanIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", 2);
                startActivity(ttsLanIntent);
            } else {
                // The locale is looked up in available_locs by the display name shown in the
                // spinner row, since the shown list is sorted and may be the offline subset.
                Locale selectedLocale = null;
                if (available_locs != null) {
                    for (Locale loc : available_locs) {
                        if (loc.getDisplayName().equals(selectedItem)) {
                            selectedLocale = loc;
                            break;
                        }
                    }
                }
                if (selectedLocale != null) {
                    Log.i("TTSCreateNewFragment", "onItemSelected: In");
                    tts.setLanguage(selectedLocale);
                } else {
                    Log.i("TTSCreateNewFragment", "onItemSelected: Out");
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        selectedItemPos = -1;
    }

    /**
     * Stores the new state in the static flag and swaps the spinner's contents in place without
     * building a new adapter.
     */
    @Override
    public void onConnectivityChanged(int connectionType, boolean availableNow, boolean wasAvailable) {
        Log.i("TTSCreateNewFragment", "[onConnectivityChanged] isConnected:" + availableNow);
        TextToSpeechCreateFragment.isConnectedNetwork = availableNow;
        updateLanguageList(false, isConnectedNetwork);
    }

    /**
     * Stops the connectivity monitor before the fragment detaches from its activity.
     */
    @Override
    public void onDetach() {
        releaseNetworkLibrary();
        super.onDetach();
        Log.i("TTSCreateNewFragment", "************ onDetach: ***************");
    }

    /**
     * Only stops the monitor and keeps it in the manager, so startNetworkLibrary can start the
     * same monitor again; it does nothing when detached or without a valid activity.
     */
    public void releaseNetworkLibrary() {
        Log.i("TTSCreateNewFragment", "releaseNetworkLibrary: ");
        if (ExtensionsKt.isValidContext(baseActivity) && isAdded()) {
            NetworkLibraryManager libraryManager = NetworkLibraryManager.getInstance(baseActivity.getApplicationContext());
            if (libraryManager.monitor != null) {
                libraryManager.monitor.onStop();
            }
        } else {
            Log.i("TTSCreateNewFragment", "releaseNetworkLibrary: baseActivity getting null");
        }
    }

    /**
     * Restarts the monitor that onPause stopped when the fragment becomes visible again.
     */
    @Override
    public void onStart() {
        Log.i("TTSCreateNewFragment", "************** onStart: *************** ");
        startNetworkLibrary();
        super.onStart();
    }

    /**
     * Starts the stored monitor only when attached with a valid activity and a monitor exists.
     */
    public void startNetworkLibrary() {
        Log.i("TTSCreateNewFragment", "startNetworkLibrary: ");
        if (ExtensionsKt.isValidContext(baseActivity) && isAdded()) {
            NetworkLibraryManager libraryManager = NetworkLibraryManager.getInstance(baseActivity.getApplicationContext());
            if (libraryManager.monitor != null) {
                libraryManager.monitor.onStart();
            }
        }
    }

}
