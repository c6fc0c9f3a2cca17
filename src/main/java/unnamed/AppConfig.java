/*
 * Process-wide audio picker settings, held in one lazily created singleton with public mutable
 * fields. init fills the paths, the app name and the purchase flags from the context and
 * PremiumManager. The setters cover the app-wide toolbar and server values, and a calling screen
 * writes the per-call fields directly and then calls show. show puts nothing in the intent, so all
 * settings travel through this instance. Fields keep their values between calls, so a per-call
 * field left unset carries over from the previous caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.talrono.audiopicker.ui.activity.ObAudioPickerMainActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Settings of the audio picker (music, sounds, recording, text to speech, trimmer).
 * BusinessCardApplication sets the toolbar, URLs and category ids once; a screen that opens the
 * picker fills the per-call fields (title, listener, flags) and then calls show.
 */
public class AppConfig {
    /**
     * Created on the first getInstance call and never reset.
     */
    public static AppConfig instance;

    /**
     * Held for the life of the process once init runs.
     */
    public Context context;

    // Toolbar of the picker screens (0 = the picker's own default).
    public int toolbarTitle = 0;
    public int toolbarTitleColor = 0;
    public int toolbarBackIcon = 0;
    public String appName = "";

    // Server: the catalog list of the music and sound tabs (serverUrl, categoryUrl) and the track
    // list of one catalog (apiUrl).
    public String serverUrl = "";
    public String categoryUrl = "";
    public String apiUrl = "";
    public String authToken = "";
    public String accessToken = "";
    public String searchQuery = "";
    public int musicSubCategoryId = 0;
    public int soundSubCategoryId = 0;

    // Where downloaded and edited audio goes.
    public String downloadFile = "";
    public String downloadDirectory = "";
    public String downloadFolderPath = "";
    public String outputDirectory = "";
    public String customParentDir = "";
    public String outputFileName = "";
    public String customTitle = "";
    public String filePrefix = "";
    /** Name of the music site credited in downloaded file names; empty for none. */
    public String siteName = "";
    /** Output format of the trimmer; null keeps the source format. */
    public AudioFormat audioFormat = null;

    // Which picker tabs are shown.
    public boolean showMusicScreen = true;
    public boolean showSoundScreen = true;
    public boolean showMyDownloadScreen = true;
    public boolean showMyMusicScreen = true;
    public boolean showRecordingScreen = true;
    public boolean showTextToSpeechScreen = true;
    public boolean isTrimmerEnabled = true;

    // Look of the dialogs and editors.
    public boolean useAltEditor = false;
    /**
     * useAltEditor and useAlternateEditor are separate fields; setting one does not set the other.
     */
    public boolean useAlternateEditor = false;
    public boolean useMaterialDialog = false;
    public boolean usePager = false;
    public boolean useRoundedDialog = false;
    public boolean useRoundedProgress = false;
    public boolean useSimpleAudioPlayer = false;
    public int editMode = 0;

    // Purchase state; the ads of the picker are hidden when it is ad-free.
    public boolean isAdFree = false;
    public boolean isPurchased = false;
    public boolean isPremium = false;
    public boolean premium = false;
    public boolean nativeEnabled = true;
    public ArrayList<String> adIdList = new ArrayList<>();

    // Per-call fields set by the screen that opens the picker.
    public String title = "";
    public String appJson = "";
    public String promotedAppJson = "";
    public String filePath = "";
    public String link = "";
    public boolean showTitle, showSubtitle, showIcon, showImage, showBack, showClose, showAction, showAd, showSkip;
    public boolean showShare, showRate, showHome, showEdit, showMoreApps, showFeedback, showWatermark, showAds;
    /** The screen that opened the picker; it also opens the in-house ads when asked. */
    public FrameMetadataCallback listener;
    /**
     * Separate from listener. Nothing here sets it, so it stays null until a caller assigns it.
     */
    public FrameMetadataCallback inHouseAdsCallback;

    /** Output formats of the trimmer, in the order the trimmer switches on (ordinal). */
    public enum AudioFormat {
        /**
         * Appending at the end keeps the existing ordinals. Inserting or reordering constants
         * shifts them and changes what the trimmer picks.
         */
        ORIGINAL, WAV, M4A, AAC, OGG, AMR
    }

    /**
     * The first call creates the instance and later calls return it, so every screen sees the same
     * field values.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // The label is the manifest's application label, resolved through the package manager.
        appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        // Created under internal files storage, so it needs no storage permission and is removed
        // with the app's data.
        File dir = new File(context.getFilesDir(), "ob_audio_download");
        dir.mkdirs();
        // All three download fields get the same absolute path, and changing one later does not
        // update the others.
        downloadFile = downloadDirectory = downloadFolderPath = dir.getAbsolutePath();
        // Trimmed music and recordings go to folders of their own.
        outputDirectory = new File(context.getFilesDir(), "ob_audio_trim").getAbsolutePath();
        // outputDirectory only gets a path. The recording folder is created here, but the trim
        // folder is not.
        customParentDir = new File(context.getFilesDir(), "ob_audio_recording").getAbsolutePath();
        new File(customParentDir).mkdirs();
        // Reads the purchase state once, so these four fields change only if init runs again.
        // isAdFree() and isPurchased() still ask PremiumManager on every call.
        isAdFree = isPurchased = isPremium = premium = PremiumManager.getInstance().isPurchased();
    }

    public void setToolbarTitleColor(int color) {
        toolbarTitleColor = color;
    }

    public void setNavigationIcon(int drawableId) {
        toolbarBackIcon = drawableId;
    }

    public void setToolbarTitle(int stringId) {
        toolbarTitle = stringId;
    }

    public void setCatalogSyncUrl(String url) {
        // One URL fills both the server and the category field.
        categoryUrl = serverUrl = url;
    }

    public void setAudioUrl(String url) {
        apiUrl = url;
    }

    public void setSearchQuery(String query) {
        searchQuery = query;
    }

    public void setMusicCategoryId(int id) {
        musicSubCategoryId = id;
    }

    public void setSoundCategoryId(int id) {
        soundSubCategoryId = id;
    }

    public int getMusicSubCategoryId() {
        return musicSubCategoryId;
    }

    public boolean isAdFree() {
        // True if the field was set or PremiumManager reports an ad-free purchase. Either is
        // enough, so clearing the field does not hide a real purchase.
        return isAdFree || PremiumManager.getInstance().isPurchasedAdFree();
    }

    public boolean isPurchased() {
        // Same pattern for the general purchase: the field or a fresh PremiumManager check.
        return isPurchased || PremiumManager.getInstance().isPurchased();
    }

    public boolean isNativeEnabled() {
        return nativeEnabled;
    }

    public ArrayList<String> getAdIdList() {
        return adIdList;
    }

    public String getOutputFileName() {
        return outputFileName;
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public String getFilePrefix() {
        return filePrefix;
    }

    public String getSiteName() {
        return siteName;
    }

    public int getEditMode() {
        return editMode;
    }

    /**
     * Opens the audio picker; the chosen or trimmed audio comes back to onActivityResult under
     * requestCode (of the fragment when one is given, else of the activity).
     */
    public void show(Activity activity, Fragment fragment, int requestCode) {
        // A null activity opens nothing, and no result will arrive.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ObAudioPickerMainActivity.class);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
