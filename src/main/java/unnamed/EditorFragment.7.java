package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.ui.activity.BaseFragmentActivity;
import com.ui.videotrim.features.trim.VideoTrimmerActivity;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditorFragment extends BaseFragment2 implements View.OnClickListener,
        IpTextDialog.Callback, EditListener, MyCardViewNew.Listener, AdManager.AdListener2, ChangeListener,
        VideoFrameMetadataListener, FrameMetadataCallback {

    public StickerView stickerView;
    public SeekBar seekBar;
    public SimpleExoPlayer exoPlayer;
    public float durationSec;
    public RelativeLayout editorLayout;
    public LinearLayoutCompat layoutMenu;
    public LinearLayoutCompat layoutSubMenu;
    public LinearLayoutCompat layoutControls;
    public Activity activity;
    public AlertDialog progressDialog;
    public ProgressBar progressBar;
    public ProjectData projectData;
    public ImageView anchorView;
    public ImageView filterIcon;
    public TextView label;
    public ProjectData currentFrame;
    public String videoPath = "";
    public boolean hasChanges = false;
    public List<BaseSticker> textItems = new ArrayList<>();
    public boolean createOwnSelected = false;
    public String assetPath = "file:///android_asset/";
    public boolean audioMuted = false;
    public int cancelNotificationId = 222;
    public float imageRatioWidth = 0.0F;
    public float imageRatioHeight = 0.0F;
    public String cachedStickerText = "";

    /**
     * Enables the layer button only when there is at least one text item. A null or empty list
     * disables it and shows the disabled icon.
     */
    public final void updateLayerButton() {
        if (filterIcon != null) {
            if (textItems != null && textItems.size() > 0) {
                filterIcon.setEnabled(true);
                filterIcon.setImageResource(com.gifmaker.videobanner.animated.R.drawable.ic_editor_layer);
            } else {
                filterIcon.setEnabled(false);
                filterIcon.setImageResource(com.gifmaker.videobanner.animated.R.drawable.ic_editor_layer_disable);
            }
        }
    }

    /**
     * Converts a duration in milliseconds to whole seconds using integer division, so 65400
     * becomes 65. The progress is then max minus that same value, which always comes out as 0.
     */
    public void SetSeekBar(long period) {
        durationSec = period / 1000;
        seekBar.setMax((int) durationSec);
        seekBar.setProgress(seekBar.getMax() - (int) durationSec);

    }

    /**
     * Reads the video's duration and picks the next screen. The trimmer opens with request code
     * 777 and the editor with 210. Nothing happens if the file is missing.
     */
    public void openTrimOrEditor() {
        File file = FileUtils.toFile(videoPath);
        if (file.exists()) {
            String time = null;
            Activity context = activity;
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                // If the file is missing, or reading the metadata throws, the duration counts as
                // "0", so the video opens in the editor rather than the trimmer.
                if (FileUtils.fileExists(file.getAbsolutePath())) {
                    mmr.setDataSource(context, Uri.fromFile(file));
                    time = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } else {
                    time = "0";
                }
            } catch (Throwable tr) {
                time = "0";
                tr.printStackTrace();
            } finally {
                // release is called in finally so the retriever is freed on every path. An
                // exception from release is ignored.
                try {
                    mmr.release();
                } catch (Exception e) {
                }
            }
            long timeInmillisec = 0;
            // extractMetadata can give null. Null, an empty string or text that is not a number
            // all leave the duration at 0.
            if (time != null && time.length() > 0) {
                try {
                    timeInmillisec = Long.parseLong(time);
                } catch (Throwable tr) {
                    tr.printStackTrace();
                    timeInmillisec = 0;
                }
            }
            // Videos longer than a minute go through the trimmer first
            if ((timeInmillisec / 1000) > 60) {
                Intent intent = new Intent(activity, VideoTrimmerActivity.class);
                intent.putExtra("selected_video", videoPath);
                intent.putExtra("bg_video", false);
                startActivityForResult(intent, 777);

            } else {
                Intent intent = new Intent(activity, BaseFragmentActivity.class);
                Bundle bundle = new Bundle();
                // These keys and values are what the receiving activity reads to show the editor
                // fragment for this video.
                bundle.putInt("video_opt", 1);
                bundle.putString("img_path", videoPath);
                bundle.putFloat("image_ratio_width", imageRatioWidth);
                bundle.putFloat("image_ratio_height", imageRatioHeight);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 10);
                intent.putExtra("bundle", bundle);
                intent.putExtra("reverse_screen", true);
                intent.putExtra("Background_video", false);
                startActivityForResult(intent, 210);
            }
        }
    }

    /**
     * Shows a tooltip on anchorView only while the activity is valid. Any failure while building
     * or showing it is logged and ignored.
     */
    public final void showTooltip(String message) {
        try {
            if (ActivityUtils.isActivityValid(activity)) {
                TooltipManager.Builder report = new TooltipManager.Builder(anchorView, com.gifmaker.videobanner.animated.R.style.Tooltip);
                report.visibleArrow = true;
                report.dismissOnClick = false;
                report.cornerRadius = 20.0F;
                // Gravity.BOTTOM
                report.gravity = 80;
                report.dismissListener = new DismissListener() {
                    @Override
                    public void onDismiss() {
                        // Closing the tooltip always sets audioMuted back to false.
                        audioMuted = false;
                    }
                };
                report.text1 = message;
                report.show();
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Applies one edit to a copy of currentFrame and then saves it. The opt value picks the
     * collection and the action: 0 to 3 are image stickers, 4 to 7 stickers, 8 to 11 text and 12
     * the background. In each group the first value adds, the second updates, the third removes
     * and the fourth updates. 14 moves a sticker layer. Any other value changes nothing, but the
     * copy is still stored, marked changed and saved. Any Throwable is caught and logged. If it
     * comes before the copy is assigned, currentFrame stays as it was.
     */
    public final void applyChange(int opt, ProjectData changedJson) {
        try {
            if (currentFrame != null) {

                // Edits go to a clone, so a failure partway leaves currentFrame untouched. Nothing
                // on the copy is visible until it is assigned below.
                ProjectData obj = cloneMasterJson(currentFrame);
                if (obj != null) {
                    // The changed* fields carry only the incoming edit. Clearing them on the copy
                    // keeps a previous edit out of the saved template.
                    obj.setChangedImageStickerJson(null);
                    obj.setChangedStickerJson(null);
                    obj.setChangedTextJson(null);
                    obj.setChangedBackgroundJson(null);
                    obj.setChangedLayerJson(null);
                }
                if (obj != null) {
                    switch (opt) {
                        case 0:
                            if (obj.getImageStickerJson() != null)
                                obj.getImageStickerJson().add(changedJson.getChangedImageStickerJson());
                            break;
                        case 1:
                            if (obj.getImageStickerJson() != null && obj.getImageStickerJson().size() > 0) {
                                for (ImageStickerData isj : obj.getImageStickerJson()) {
                                    if (isj != null && isj.getId() != null && changedJson.getChangedImageStickerJson() != null)
                                        if (isj.getId() == changedJson.getChangedImageStickerJson().getId()) {
                                            isj.setAllValues(changedJson.getChangedImageStickerJson());
                                            break;
                                        }
                                }
                            }
                            break;
                        case 2:
                            if (obj.getImageStickerJson() != null && obj.getImageStickerJson().size() > 0) {
                                for (ImageStickerData isj : obj.getImageStickerJson()) {
                                    if (isj != null && isj.getId() != null && changedJson.getChangedImageStickerJson() != null)
                                        if (isj.getId() == changedJson.getChangedImageStickerJson().getId()) {
                                            // The break right after remove leaves the for-each
                                            // before the iterator advances, so removing from the
                                            // list being iterated does not throw.
                                            obj.getImageStickerJson().remove(isj);
                                            break;
                                        }
                                }
                            }
                            break;
                        case 3:
                            if (obj.getImageStickerJson() != null && obj.getImageStickerJson().size() > 0) {
                                for (ImageStickerData isj : obj.getImageStickerJson()) {
                                    if (isj != null && isj.getId() != null && changedJson.getChangedImageStickerJson() != null)
                                        if (isj.getId() == changedJson.getChangedImageStickerJson().getId()) {
                                            isj.setAllValues(changedJson.getChangedImageStickerJson());
                                            break;
                                        }
                                }
                            }
                            break;
                        case 4:
                            if (obj.getStickerJson() != null)
                                obj.getStickerJson().add(changedJson.getChangedStickerJson());
                            break;
                        case 5:
                            if (obj.getStickerJson() != null && obj.getStickerJson().size() > 0) {
                                for (StickerItem2 isj : obj.getStickerJson()) {
                                    if (isj != null && isj.getId() != null && changedJson.getChangedStickerJson() != null)
                                        if (isj.getId() == changedJson.getChangedStickerJson().getId()) {
                                            isj.setAllValues(changedJson.getChangedStickerJson());
                                            break;
                                        }
                                }
                            }
                            break;
                        case 6:
                            if (obj.getStickerJson() != null && obj.getStickerJson().size() > 0) {
                                for (StickerItem2 isj : obj.getStickerJson()) {
                                    if (isj != null && isj.getId() != null && changedJson.getChangedStickerJson() != null)
                                        if (isj.getId() == changedJson.getChangedStickerJson().getId()) {
                                            obj.getStickerJson().remove(isj);
                                            break;
                                        }
                                }
                            }
                            break;
                        case 7:
                            if (obj.getStickerJson() != null && obj.getStickerJson().size() > 0) {
                                for (StickerItem2 isj : obj.getStickerJson()) {
                                    if (isj != null && isj.getId() != null && changedJson.getChangedStickerJson() != null)
                                        if (isj.getId() == changedJson.getChangedStickerJson().getId()) {
                                            isj.setAllValues(changedJson.getChangedStickerJson());
                                            break;
                                        }
                                }
                            }
                            break;
                        case 8:
                            if (obj.getTextJson() != null)
                                obj.getTextJson().add(changedJson.getChangedTextJson());
                            break;
                        case 9:
                            if (obj.getTextJson() != null && obj.getTextJson().size() > 0) {
                                for (StickerMatrix isj : obj.getTextJson()) {
                                    if (isj != null && isj.getId() != null && changedJson.getChangedTextJson() != null)
                                        if (isj.getId() == changedJson.getChangedTextJson().getId()) {
                                            // The changed text item is cloned before its values
                                            // are copied in. This keeps the stored item separate
                                            // from the object the caller passed.
                                            isj.setAllValues(changedJson.getChangedTextJson().clone());
                                            break;
                                        }
                                }
                            }
                            break;
                        case 10:
                            if (obj.getTextJson() != null && obj.getTextJson().size() > 0) {
                                for (StickerMatrix isj : obj.getTextJson()) {
                                    if (isj != null && isj.getId() != null && changedJson.getChangedTextJson() != null)
                                        if (isj.getId() == changedJson.getChangedTextJson().getId()) {
                                            obj.getTextJson().remove(isj);
                                            break;
                                        }
                                }
                            }
                            break;
                        case 11:
                            if (obj.getTextJson() != null && obj.getTextJson().size() > 0) {
                                for (StickerMatrix isj : obj.getTextJson()) {
                                    if (isj != null && isj.getId() != null && changedJson.getChangedTextJson() != null)
                                        if (isj.getId() == changedJson.getChangedTextJson().getId()) {
                                            isj.setAllValues(changedJson.getChangedTextJson().clone());
                                            break;
                                        }
                                }
                            }
                            break;
                        case 12:
                            if (obj.getBackgroundJson() != null)
                                obj.getBackgroundJson().setAllValues(changedJson.getChangedBackgroundJson());
                            break;

                        case 14:
                            // A layer move needs a sticker list and a non-empty position list,
                            // though only the from and to positions are used for the swap.
                            if (obj.getStickerJson() != null && changedJson.getChangedLayerJson() != null && changedJson.getChangedLayerJson().getLayerPositionList() != null && changedJson.getChangedLayerJson().getLayerPositionList().size() != 0) {
                                ArrayList<StickerItem2> list=obj.getStickerJson();
                                swapItems(list,changedJson.getChangedLayerJson().getFromPosition(),changedJson.getChangedLayerJson().getToPosition());
                                obj.setStickerJson(list);
                            }

                            break;
                        default:
                            break;
                    }
                    // Only now does the edited copy replace currentFrame. It is saved with an
                    // empty name argument right after.
                    currentFrame = obj;
                    hasChanges = true;
                    saveTemplate("");
                }
            }

        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Opens the trimmer for a background video. It runs only while the activity is valid and the
     * fragment is attached.
     */
    public void openBackgroundTrimmer() {
        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
            String url = String.valueOf(new File(videoPath.replace("file://", "")));
            Intent intent = new Intent(activity, VideoTrimmerActivity.class);
            intent.putExtra("selected_video", url);
            intent.putExtra("bg_video", false);
            // Unlike openTrimOrEditor, this call sets Background_video to true while bg_video
            // stays false. Both use request code 777.
            intent.putExtra("Background_video", true);
            startActivityForResult(intent, 777);
        }
    }


}
