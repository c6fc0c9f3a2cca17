package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.core.database.providers.BusinessCardContentProvider;
import com.gifmaker.videobanner.animated.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.ui.BusinessCardApplication;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * Editor screen for a project: routes toolbar clicks and builds the editing state from fragment
 * arguments or the re-edit database row.
 */
public class EditorFragment extends BaseFragment2 implements View.OnClickListener, IpTextDialog.Callback, EditListener, MyCardViewNew.Callback,
    AdManager.AdListener2, ChangeListener, VideoFrameMetadataListener, FrameMetadataCallback
{
  public RelativeLayout rootLayout;
  public LinearLayoutCompat actionLayout, toolLayout, bottomLayout, toolbarLayout2;
  public ImageView frameView, backButton, redoButton, audioButton, audioButton2, fontIcon, anchorView, closeImage;
  public TextView cancelText, saveButton, titleText, footerText;
  public CardView cardView;
  public ProgressBar progressBar;
  public StickerView stickerView, textStickerView, imageStickerView;
  public PlayerView playerView;
  public SeekBar seekBar;
  public LinearLayout watermarkLayout;
  public RecyclerView itemRecycler;
  public FrameLayout canvasContainer;
  public ProjectData projectData, currentFrame;
  public FileManager fileManager;
  public ImageRequestManager imageLoader;
  public static float scale;

  public Activity activity;
  public CardDataLoader cardDataLoader;
  public ExportCallback2 databaseHelper;
  public AlertDialog progressDialog;
  public ProgressTracker notificationBuilder;
  public NotificationManager notificationManager;

  public int defaultOutputWidth = 1, defaultOutputHeight = 1, mediaType, actionMode = 1
  	  , orientation = ApiConstants.ORIENTATION_PORTRAIT, lastStickerIndex = -1, jsonId = -1, graphicsType = 1;
  public boolean hasUnsavedChanges = false, audioEnabled = true, autoPlayEnabled = true, colorBackgroundSet = false, isNewDesign = false,
  	  isEditingText = false, playWhenReady = true, createOwnSelected = false, hasAudio = false, audioMuted = false, isExporting = false
  	  , cameFromMyDesign = false;
  public BaseSticker selectedItem = null;
  public String audioPath = "", audioFileName = "", watermarkRewardText = "", imageUrl = "", cachedStickerText = "", cachedTitleText = ""
  	  , cachedSubtitleText = "";

  public long endTime = 0;
  public float imageRatioWidth = 0, imageRatioHeight = 0;

   public android.os.Handler uiHandler;

   public ArrayList<ProjectData> undoStack = new ArrayList<>(), redoStack = new ArrayList<>();
   public int stickerIdCounter = 0, editCount = 0;
   public ArrayList<HouseAdApp> imageItems = new ArrayList<>();
   public Bitmap backgroundBitmap = null;

	@Override
	public void onClick(View view) {
        switch (view.getId())
        {

            case R.id.btnGraphics:
                defaultOutputHeight = 2;
                graphicsType = 1;
                openToolFragment(4, null);
                break;

            case R.id.btnShapes:
                defaultOutputHeight = 2;
                graphicsType = 2;
                openToolFragment(4, null);
                break;

            case R.id.btnTextArt:
                defaultOutputHeight = 2;
                graphicsType = 3;
                openToolFragment(4, null);
                break;

            case R.id.btnMyArt:
                defaultOutputHeight = 2;
                openToolFragment(8, null);
                break;

            case R.id.btnBackground:
                openToolFragment(5, null);
                break;

            case R.id.btnSticker:
                defaultOutputHeight = 2;
                openToolFragment(4, null);
                break;

            case R.id.btnText:
                openToolFragment(3, null);
                break;

            case R.id.btnAddText:
                showIpTextDialog("", false);
                break;

            case R.id.btnClose:
                handleBackPress();
                break;

            case R.id.btnLock: {
                // One flag sets the lock state of all three sticker views and every sticker in
                // stickerView, so they always agree after a toggle.
                hasUnsavedChanges = !hasUnsavedChanges;
                textStickerView.locked = hasUnsavedChanges;
                textStickerView.invalidate();
                imageStickerView.locked = hasUnsavedChanges;
                imageStickerView.invalidate();
                stickerView.locked = hasUnsavedChanges;
                stickerView.invalidate();
                anchorView.setImageResource(hasUnsavedChanges
                	? R.drawable.ic_editor_lock : R.drawable.ic_editor_unlock);
                // The views above are used before this null check, so a null stickerView would
                // already have thrown.
                if (stickerView != null)
                    for (BaseSticker sticker2 : stickerView.getAllSticker())
                        sticker2.locked = hasUnsavedChanges;
                refreshStickerList();
                break;
            }

            case R.id.btnRedo:
                try {
                    // Redo applies the newest redo snapshot and pushes it back onto undoStack,
                    // keeping each snapshot on exactly one of the two stacks.
                    if (redoStack != null && redoStack.size() > 0) {
                        colorBackgroundSet = false;
                        applyProjectChanges(redoStack.get(redoStack.size() - 1));
                        undoStack.add(redoStack.get(redoStack.size() - 1));
                        // remove(Object) deletes the first element equal to the top entry; if the
                        // same snapshot is on the stack twice, an earlier copy is removed instead
                        // of the last one.
                        redoStack.remove(redoStack.get(redoStack.size() - 1));
                        updateUndoRedoButtons();
                        int size = redoStack.size();
                    }
                }
                catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;

            case R.id.btnUndo:
                try {
                    // Undo needs at least two snapshots, so the last entry in undoStack always
                    // stays; with one or zero entries the click does nothing.
                    if (undoStack != null && undoStack.size() > 1) {
                        colorBackgroundSet = false;
                        // The top of undoStack is restored, then moved onto redoStack, so redo
                        // replays it in reverse order.
                        restoreProject(undoStack.get(undoStack.size() - 1));
                        redoStack.add(undoStack.get(undoStack.size() - 1));
                        undoStack.remove(undoStack.get(undoStack.size() - 1));
                        updateUndoRedoButtons();
                        int size = undoStack.size();
                    }
                }
                catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;

            case R.id.btnCopy: {
                // The copy is shifted by this offset so it does not cover the original
                float f = scale * 10;
                if (selectedItem != null && selectedItem.visible) {
                    colorBackgroundSet = true;
                    // Only one sticker layer is copied per click, checked in this order: text,
                    // then plain stickers, then image stickers whose stickerType is 2.
                    if (textStickerView != null && textStickerView.getCurrentSticker() != null && (textStickerView.getCurrentSticker() instanceof TextSticker)) {
                        // The counter rises before the id is assigned, so every copy gets a fresh
                        // id that is higher than any earlier one.
                        stickerIdCounter++;
                        StickerMatrix textData = ((TextSticker) textStickerView.getCurrentSticker()).getStickerMatrix();
                        BaseSticker createStyledText = createStyledText(textData);
                        Matrix matrix = new Matrix();
                        // The copy's matrix is built from the source values and then translated,
                        // which keeps rotation and scale and changes only position.
                        matrix.setValues(textData.getValues());
                        matrix.postTranslate(f, f);
                        createStyledText.matrix.set(matrix);
                        textStickerView.currentSticker = createStyledText;
                        createStyledText.stickerId = stickerIdCounter;
                        createStyledText.stickerType = textStickerView.stickerType;
                        textStickerView.setStickerColor(createStyledText, createStyledText.color);
                        // The sticker is added to the list directly, so the listener is called
                        // here by hand to report the new sticker.
                        textStickerView.stickers.add(createStyledText);
                        StickerView.StickerListener stickerListener = textStickerView.stickerListener;
                        if (stickerListener != null) {
                            stickerListener.onStickerAdded(createStyledText);
                        }
                        textStickerView.invalidate();
                    }
                    else if (stickerView != null && stickerView.getCurrentSticker() != null) {
                        StickerItem2 stickerItem2 = stickerView.getStickerData(stickerView.getCurrentSticker());
                        try {
                            if (stickerItem2.getDrawable() != null) {
                                StickerItem stickerItem = new StickerItem(stickerItem2.getDrawable(), stickerItem2.getWidth(), stickerItem2.getHeight());
                                stickerIdCounter++;
                                stickerItem.stickerImage = stickerItem2.getStickerImage();
                                stickerItem.setOpacity(stickerItem2.getOpacity());
                                stickerItem.colorChange = stickerItem2.getStickerColorChange();
                                stickerItem.visible = stickerItem2.getStickerVisible();
                                stickerItem.locked = stickerItem2.getStickerLock();
                                stickerView.addSticker(stickerItem, stickerIdCounter, stickerItem2.getXPos() + f, stickerItem2.getYPos() + f, projectData.getWidth(), projectData.getHeight(), scale, stickerItem2.getAngle(), false);
                                // A stored color is applied only when it is a non-empty string;
                                // Color.parseColor throws on malformed text, and the surrounding
                                // catch absorbs that.
                                if (stickerItem2.getColor() != null && !stickerItem2.getColor().isEmpty())
                                    stickerView.setStickerColor(stickerItem, Color.parseColor(stickerItem2.getColor()));
                            }
                        }
                        catch (Throwable ex2) {
                            ex2.printStackTrace();
                        }
                    }
                    else if (imageStickerView != null && imageStickerView.getCurrentSticker() != null && imageStickerView.getCurrentSticker().stickerType == 2) {
                        ImageStickerData imageStickerData = imageStickerView.getImageStickerData(imageStickerView.getCurrentSticker());
                        try {
                            if (imageStickerData.getDrawable() != null) {
                                StickerItem stickerItem3 = new StickerItem(imageStickerData.getDrawable(), imageStickerData.getWidth(), imageStickerData.getHeight());
                                stickerIdCounter++;
                                stickerItem3.stickerImage = imageStickerData.getImageStickerImage();
                                stickerItem3.setOpacity(imageStickerData.getOpacity());
                                imageStickerView.addSticker(stickerItem3, stickerIdCounter, imageStickerData.getXPos() + f, imageStickerData.getYPos() + f, projectData.getWidth(), projectData.getHeight(), scale, imageStickerData.getAngle(), false);
                            }
                        }
                        catch (Throwable ex3) {
                            ex3.printStackTrace();
                        }
                    }
                }
                break;
            }

            case R.id.btnLayer:
                setEditingText(!isEditingText);
                break;

            case R.id.btnAudio:
                setAudioEnabled(!audioEnabled);
                break;

            case R.id.btnMusic:
                try {
                    ArrayList<String> list = new ArrayList<>();
                    list.add("Music Library");
                    list.add("None (Mute)");
                    ListBottomSheet listBottomSheet = ListBottomSheet.newInstance(list, "Add Music", false);
                    listBottomSheet.listener = new MusicSheetListener(this);
                    if (ActivityUtils.isActivityAvailable(hostActivity) && isAdded()) {
                        Dialog dialog = listBottomSheet.createDialog(hostActivity);
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                }
                catch (Throwable ex4) {
                    ex4.printStackTrace();
                }
                break;

            case R.id.btnAddImage:
                actionMode = 2;
                defaultOutputWidth = 1;
                requestMediaPermissions();
                break;

            case R.id.btnAddVideo:
                openToolFragment(9, null);
                break;

            case R.id.btnCamera:
                openToolFragment(2, null);
                break;

            case R.id.btnCloseLayer: {
                boolean editingText2 = isEditingText;
                if (editingText2) {
                    setEditingText(!editingText2);
                }
                break;
            }

            case R.id.btnvideoshow:
                if (rootLayout != null && rootLayout.getVisibility() == View.GONE || rootLayout.getVisibility() == View.INVISIBLE) {
                    if (audioButton2 != null) {
                        audioButton2.setEnabled(true);
                        rootLayout.setVisibility(View.VISIBLE);
                        // The layout is shown for 5 seconds and then hidden again; if a re-edit id
                        // is set, the pending callback is cancelled and progressUpdater runs once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (rootLayout != null) {
                                    rootLayout.setVisibility(View.INVISIBLE);
                                }
                                if (audioButton2 != null) {
                                    audioButton2.setEnabled(true);
                                }
                                if (lastStickerIndex != -1) {
                                    cancelPendingCallback();
                                    if (progressUpdater != null) {
                                        progressUpdater.run();
                                    }
                                }
                            }
                        }, 5000L);
                    }
                }
                break;

            case R.id.btnSave:
                actionMode = 1;
                // The button is disabled for one second so a double tap cannot start two saves.
                saveButton.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (saveButton != null) {
                            saveButton.setEnabled(true);
                        }
                    }
                }, 1000L);
                // Exporting or premium users go straight to the permission request; everyone else
                // is first asked whether to remove the watermark.
                if (isExporting || PremiumManager.getInstance().isPremium()) {
                    requestMediaPermissions();
                }
                else {
                    String ntvAdTag = ApiConstants.NATIVE_AD_TAG;
                    if (ActivityUtils.isActivityAvailable(activity) && isAdded()) {
                        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("", "Would you like to remove watermark?", "Yes", "No");
                        confirmDialog.listener = new WatermarkDialogListener(this);
                        Dialog dialog2 = confirmDialog.createDialog(activity);
                        if (dialog2 != null) {
                            dialog2.show();
                        }
                    }
                }
                break;

            case R.id.video_play_pause:
                // This toggles playback based on the shared player's current state, not on any
                // flag kept in this fragment.
                if (PlayerManager.getInstance().isPlaying()) {
                    pauseVideo();
                }
                else {
                    playVideo();
                }
                break;

            case R.id.layWaterMark:
                mediaType = 1;
                // When the reward has expired, the dialog version that includes terms is shown.
                if (isWatermarkRewardExpired()) {
                    showRemoveWatermarkDialogWithTerms();
                }
                else {
                    showRemoveWatermarkDialog();
                }
                break;
        }
	}

	@Override
	public void onCreate(Bundle bundle) {
    int endTimeInt = 0;
		super.onCreate(bundle);
		imageLoader = new AdMobProvider(activity);
		cardDataLoader = new CardDataLoader(activity);
		databaseHelper = new ExportCallback2(activity);
		activity.getAssets();
		fileManager = new FileManager(activity);
        uiHandler = new Handler();
		if (fileManager != null) {
			cachedTitleText = FileUtils.createFileName("crop_video");
			// Builds the target path as the crop-video folder, a separator, the generated name and
			// ".mp4".
			cachedStickerText = StringUtils.buildString(new StringBuilder().append(FileUtils.getFolderPath(BusinessCardApplication.cropVideoFolder, activity)).append(File.separator), cachedTitleText, ".mp4");
			if (!fileManager.exists(cachedSubtitleText))
				fileManager.makeDirectory(cachedSubtitleText);
		}
        getGson();
        activity.getContentResolver();
        imageItems.addAll(AppPromotion.getInstance().getHouseAdApps());
        String dirName = FileUtils.ROOT_DIRECTORY;
        audioFileName = FileUtils.getFolderPath(BusinessCardApplication.audioFolder, hostActivity).concat(File.separator).concat("audio-input-list.txt");
        try {
            // createNewFile returns false without error when the file already exists, so repeated
            // creation keeps the old list file.
            new File(audioFileName).createNewFile();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }

		Bundle arguments = getArguments();
		if (arguments != null) {
			// getInt returns 0 when the key is absent, so a missing "re_edit_id" is treated as
			// record 0 instead of -1.
			lastStickerIndex = arguments.getInt("re_edit_id");
			ProjectData loadedData;
			if (cardDataLoader != null) {
				if (lastStickerIndex != -1) {
					loadedData = null;
					Uri uri = BusinessCardContentProvider.RE_EDIT_URI;
					ContentResolver resolver = cardDataLoader.contentResolver;
					if (resolver != null && uri != null) {
						// Every row matching the id is parsed, newest first; each later row
						// overwrites loadedData, so the oldest matching row wins.
						Cursor cursor = resolver.query(uri, null, "id = ?", new String[]{String.valueOf(lastStickerIndex)}, "updated_time DESC");
						if (cursor != null) {
							if (cursor.moveToFirst()) {
								do {
									JsonReader reader = new JsonReader(new StringReader(cursor.getString(cursor.getColumnIndex("json_data"))));
									// Lenient parsing accepts slightly malformed stored JSON
									// instead of throwing.
									reader.setLenient(true);
									Gson loaderGson = cardDataLoader.gson;
									if (loaderGson == null) {
										// The Gson instance is created lazily and cached on the
										// loader so later rows reuse it; it permits NaN and
										// infinite float values.
										loaderGson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
										cardDataLoader.gson = loaderGson;
									}
									loadedData = (ProjectData) loaderGson.fromJson(reader, ProjectData.class);
									// The record id is stamped onto the parsed data so saving
									// updates the same row.
									loadedData.setReEdit_Id(cursor.getInt(cursor.getColumnIndex("id")));
								} while (cursor.moveToNext());
							}
							cursor.close();
						}
					}
					// If no row is found or the query cannot run, the project falls back to the
					// serialized "json_obj" argument.
					if (loadedData == null)
						loadedData = (ProjectData) arguments.getSerializable("json_obj");
				}
				else
					loadedData = (ProjectData) arguments.getSerializable("json_obj");
			}
			else
				loadedData = (ProjectData) arguments.getSerializable("json_obj");
			projectData = loadedData;
			if (projectData != null)
				projectData.setShowLastEditDialog(true);
			// currentFrame refers to the same object as projectData, not a copy, so changes to one
			// show in the other.
			currentFrame = projectData;
			jsonId = arguments.getInt("json_id", -1);
			createOwnSelected = arguments.getBoolean("selected_create_your_own");
			cameFromMyDesign = arguments.getBoolean("is_come_from_my_design", false);
			// Only a re-edit id of -1 marks a new design; any other value, including the 0
			// default, counts as re-editing.
			if (lastStickerIndex == -1)
				isNewDesign = true;
			else
				isNewDesign = false;
			if (projectData != null) {
				// When width is less than or equal to height, the layout is portrait; otherwise
				// endTimeInt stays 0 and that 0 becomes the orientation.
				if ((projectData.getWidth() - projectData.getHeight()) <= 0.0f)
					endTimeInt = ApiConstants.ORIENTATION_PORTRAIT;
				else {
					String ntvAdTag = ApiConstants.NATIVE_AD_TAG;
				}
				orientation = endTimeInt;
				// Example: a 1080 by 1920 project stores ratio 1080:1920 and is portrait.
				imageRatioWidth = projectData.getWidth();
				imageRatioHeight = projectData.getHeight();
				if (projectData != null)
					projectData.toString();
			}
		}
	}
}
