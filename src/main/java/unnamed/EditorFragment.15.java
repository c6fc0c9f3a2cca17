package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.ui.user_guide.UserGuideActivity;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditorFragment extends BaseFragment2 implements View.OnClickListener, ExportDialog.ExportListener, EditListener,
        MyCardViewNew.RestartListener, InHouseAdsView.AdEventListener, ChangeListener, VideoFrameMetadataListener,
        FrameMetadataCallback {
    public static float scale;
    public ImageView btnClose;
    public StickerView imageStickerView;
    public StickerView textStickerView;
    public StickerView logoStickerView;
    public LayerAdapter layerAdapter;
    public MyCardViewNew cardView;
    public cg itemTouchHelper;
    public RecyclerView layerRecyclerView;
    public LinearLayout layBottomMenu;
    public LinearLayoutCompat layText;
    public SeekBar seekBar;
    public LinearLayoutCompat layImage;
    public LinearLayoutCompat layLogo;
    public LinearLayoutCompat layMusic;
    public SimpleExoPlayer audioPlayer;
    public LinearLayoutCompat layColor;
    public LinearLayoutCompat layFont;
    public ImageView btnPlayPause;
    public LinearLayoutCompat layShadow;
    public LinearLayoutCompat layOpacity;
    public RelativeLayout hintLayout;
    public LinearLayoutCompat layRotate;
    public LinearLayoutCompat layFlip;
    public LinearLayoutCompat layDelete;
    public LinearLayoutCompat layDuplicate;
    public EditorState editorState;
    public Activity activity;
    public AlertDialog alertDialog;
    public ProgressBar progressBar;
    public CardView previewCard;
    public TemplateJson templateJson;
    public ImageView btnBack;
    public ImageView btnExport;
    public NotificationManager notificationManager;
    public ImageView btnMusic;
    public ImageView btnCompare;
    public ImageView btnText;
    public ImageView btnSticker;
    public ImageView btnLogo;
    public ImageView btnBackground;
    public ImageView btnLayers;
    public ImageView btnHelp;
    public TextView txtSave;
    public ImageView sampleImageView;
    public int stickerCategory = 1;
    public boolean isAudioEnabled = true;
    public boolean isSamplePreviewShown = false;
    public boolean isHistoryEnabled = false;
    public Sticker selectedSticker = null;
    public int textStickerType = 1;
    public int imageStickerType = 2;
    public int logoStickerType = 3;
    public int selectedStickerType = -1;
    public List<Sticker> layerStickers = new ArrayList<>();
    public boolean isPanelOpen = false;
    public boolean isAudioPlaying = true;
    public String audioFilePath = "";
    public String concatListPath = "";
    public boolean isAudioChanged = false;
    public long totalDuration = 0L;
    public long audioDuration = 0L;
    public boolean isExporting = false;
    public int currentStep = 1;
    public int totalSteps = 2;
    public String backgroundPath = "";
    public boolean isFirstLoad = true;
    public boolean isChanged = false;
    public int requestCodePermission = 777;
    public ArrayList<MusicItem> musicList = new ArrayList<>();
    public Bitmap logoBitmap = null;
    public Bitmap sampleBitmap = null;
    public Bitmap backgroundBitmap = null;
    public boolean isFromTemplate = false;
    public float rotationAngle = 0.0F;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The hint is visible at first and hidden (INVISIBLE, 4) after five seconds by a handler
        // on the main thread.
        hintLayout.setVisibility(0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EditorFragment.this.hintLayout.setVisibility(4);
            }
        }, 5000L);
        setupViews();
        // Runs an action queued before the view existed, now that setupViews has finished binding
        // the views.
        Runnable action = pendingAction;
        if (action != null) {
            action.run();
        }
        if (SessionManager.getInstance().preferences.getBoolean("is_first_time", true)) {
            startActivity(new Intent(activity, UserGuideActivity.class));
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen density is kept in a static field so other classes can convert units without a
        // context.
        scale = metrics.density;
        if (!SessionManager.getInstance().isPurchased() && InterstitialAdHelper.getInstance() != null) {
            InterstitialAdHelper.getInstance().setAdListener(this);
        }
        applyTemplateLayout(false, isFromTemplate);
        // Frame metadata callbacks are registered only if the shared video player already exists.
        if (PlayerManager.getInstance().player != null) {
            PlayerManager.getInstance().player.setVideoFrameMetadataListener(this);
        }
        btnExport.setOnClickListener(this);
        btnHelp.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        txtSave.setOnClickListener(this);
        btnText.setOnClickListener(this);
        btnSticker.setOnClickListener(this);
        layBottomMenu.setOnClickListener(this);
        btnLayers.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnLogo.setOnClickListener(this);
        btnBackground.setOnClickListener(this);
        layText.setOnClickListener(this);
        layLogo.setOnClickListener(this);
        layMusic.setOnClickListener(this);
        layImage.setOnClickListener(this);
        layFont.setOnClickListener(this);
        btnMusic.setOnClickListener(this);
        layColor.setOnClickListener(this);
        layShadow.setOnClickListener(this);
        layRotate.setOnClickListener(this);
        layFlip.setOnClickListener(this);
        layDelete.setOnClickListener(this);
        layDuplicate.setOnClickListener(this);
        layOpacity.setOnClickListener(this);
        cardView.setRestartActivity(this);
        btnPlayPause.setOnClickListener(this);
        seekBar.setFocusableInTouchMode(false);
        // The seek bar only shows progress; touches on it are swallowed
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user-driven changes seek the players. Because the touch listener above
                // swallows touches, fromUser is normally false and programmatic progress updates
                // do not seek.
                if (PlayerManager.getInstance().player != null && fromUser && fromUser) {
                    // Progress is counted in seconds and the player works in milliseconds, so a
                    // progress of 5 seeks to 5000.
                    PlayerManager.getInstance().player.seekTo(progress * 1000);
                    SimpleExoPlayer player = EditorFragment.this.audioPlayer;
                    // The audio position is wrapped by the audio length, so looping music stays in
                    // step with the video after a seek. Example: progress 7 gives 7000 ms, and
                    // with a 3000 ms track this becomes 1000 ms.
                    player.seekTo((int) (progress * 1000.0F) % player.getDuration());
                    EditorFragment.this.audioPlayer.getDuration();
                    EditorFragment.updateSeekProgress(EditorFragment.this, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {}

            @Override
            public void onStopTrackingTouch(SeekBar bar) {}
        });
        GestureDetector.SimpleOnGestureListener tapListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                EditorFragment.this.hideEditorPanels();
                if (EditorFragment.this.imageStickerView.getStickerCount() > 0) {
                    EditorFragment.this.imageStickerView.setHandlesHidden(true);
                }
                if (EditorFragment.this.textStickerView.getStickerCount() > 0) {
                    EditorFragment.this.textStickerView.setHandlesHidden(true);
                }
                if (EditorFragment.this.logoStickerView.getStickerCount() > 0) {
                    EditorFragment.this.logoStickerView.setHandlesHidden(true);
                }
                EditorFragment fragment = EditorFragment.this;
                boolean panelOpen = fragment.isPanelOpen;
                // An open panel is closed on a tap outside the stickers. Returning false leaves
                // the event unconsumed.
                if (panelOpen) {
                    fragment.togglePanel(!panelOpen);
                }
                return false;
            }
        };
        // Touches on clickView are passed straight to the single-tap handler on every event, with
        // no GestureDetector involved. Returning false lets the touch carry on to views
        // underneath.
        view.findViewById(com.gifmaker.videobanner.animated.R.id.clickView)
                .setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View clickView, MotionEvent event) {
                tapListener.onSingleTapConfirmed(event);
                return false;
            }
        });
        // Holding the compare button shows the template's sample image
        btnCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                // Action 0 is ACTION_DOWN and action 1 is ACTION_UP. The sample shows while the
                // button is pressed and hides on release. A cancelled touch is neither of these,
                // so the sample stays visible.
                if (action != 0) {
                    if (action == 1) {
                        EditorFragment fragment = EditorFragment.this;
                        boolean wasShown = fragment.isSamplePreviewShown;
                        fragment.sampleImageView.setVisibility(8);
                    }
                } else {
                    try {
                        TemplateJson template = EditorFragment.this.templateJson;
                        // The sample is shown only when the template has a non-empty sample image
                        // path.
                        if (template != null && template.getSampleImg() != null
                                && EditorFragment.this.templateJson.getSampleImg().length() > 0) {
                            EditorFragment fragment = EditorFragment.this;
                            fragment.isSamplePreviewShown = true;
                            fragment.sampleImageView.setVisibility(0);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // The touch is consumed so the button receives the full press-and-release
                // sequence.
                return true;
            }
        });
        TemplateJson template = templateJson;
        if (template != null) {
            loadTemplate(template);
        }
        // Each sticker layer uses its own set of history action codes: text uses 8 to 11, image
        // uses 0 to 3 and logo uses 4 to 7. Selecting a sticker in one layer hides the handles in
        // the other two.
        textStickerView.onStickerOperationListener = new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerSelected(Sticker sticker) {
                EditorFragment fragment = EditorFragment.this;
                fragment.selectedSticker = sticker;
                fragment.selectedStickerType = fragment.textStickerType;
                int index = sticker.layerIndex;
                fragment.imageStickerView.setHandlesHidden(true);
                EditorFragment.this.logoStickerView.setHandlesHidden(true);
                EditorFragment.this.textStickerView.setHandlesHidden(false);
                TextJson textJson = ((TextSticker) sticker).getTextJson();
                Bundle bundle = new Bundle();
                bundle.putSerializable("text_sticker", textJson);
                EditorFragment.this.openEditorPanel(3, bundle);
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                EditorFragment.this.recordStickerAction(11, sticker);
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                EditorFragment.this.recordStickerAction(11, sticker);
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    EditorFragment.this.updateTextInput(sticker.getText(), true);
                }
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                EditorFragment.this.recordStickerAction(11, sticker);
            }

            @Override
            public void onStickerAdded(Sticker sticker) {
                EditorFragment fragment = EditorFragment.this;
                // Additions are recorded only while history is enabled, so stickers loaded from a
                // template create no undo entries.
                if (fragment.isHistoryEnabled) {
                    fragment.recordStickerAction(8, sticker);
                }
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                EditorFragment.this.recordStickerAction(9, sticker);
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                EditorFragment.this.recordStickerAction(10, sticker);
            }
        };
        imageStickerView.onStickerOperationListener = new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerSelected(Sticker sticker) {
                EditorFragment fragment = EditorFragment.this;
                fragment.selectedSticker = sticker;
                fragment.selectedStickerType = fragment.imageStickerType;
                fragment.stickerCategory = 0;
                fragment.textStickerView.setHandlesHidden(true);
                EditorFragment.this.logoStickerView.setHandlesHidden(true);
                EditorFragment.this.imageStickerView.setHandlesHidden(false);
                EditorFragment.this.openEditorPanel(2, null);
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                EditorFragment.this.recordStickerAction(3, sticker);
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                EditorFragment.this.recordStickerAction(3, sticker);
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                EditorFragment.this.recordStickerAction(3, sticker);
            }

            @Override
            public void onStickerAdded(Sticker sticker) {
                EditorFragment fragment = EditorFragment.this;
                if (fragment.isHistoryEnabled) {
                    fragment.recordStickerAction(0, sticker);
                }
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                EditorFragment.this.recordStickerAction(1, sticker);
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                EditorFragment.this.recordStickerAction(2, sticker);
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {}
        };
        logoStickerView.onStickerOperationListener = new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerSelected(Sticker sticker) {
                EditorFragment fragment = EditorFragment.this;
                fragment.selectedSticker = sticker;
                fragment.selectedStickerType = fragment.logoStickerType;
                fragment.stickerCategory = 1;
                fragment.textStickerView.setHandlesHidden(true);
                EditorFragment.this.imageStickerView.setHandlesHidden(true);
                EditorFragment.this.logoStickerView.setHandlesHidden(false);
                // Only editable logos open the edit panel. Selecting a locked logo closes the
                // panels instead.
                if (sticker.isEditable) {
                    Bundle bundle = new Bundle();
                    // The logo data is added only with a usable context, so the panel may receive
                    // an empty bundle.
                    if (ActivityUtils.isValidContext(EditorFragment.this.activity)) {
                        bundle.putSerializable("logo_sticker", EditorFragment.this.logoStickerView.getLogoJson(sticker));
                    }
                    EditorFragment.this.openEditorPanel(6, bundle);
                    EditorFragment.this.refreshLayerList();
                } else {
                    EditorFragment.this.hideEditorPanels();
                }
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                EditorFragment.this.recordStickerAction(7, sticker);
                EditorFragment.this.refreshLayerList();
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                EditorFragment.this.recordStickerAction(7, sticker);
                EditorFragment.this.refreshLayerList();
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                EditorFragment.this.refreshLayerList();
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                EditorFragment.this.recordStickerAction(7, sticker);
                EditorFragment.this.refreshLayerList();
            }

            @Override
            public void onStickerAdded(Sticker sticker) {
                EditorFragment fragment = EditorFragment.this;
                if (fragment.isHistoryEnabled) {
                    fragment.recordStickerAction(4, sticker);
                }
                EditorFragment.this.refreshLayerList();
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                EditorFragment.this.recordStickerAction(5, sticker);
                EditorFragment.this.refreshLayerList();
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                EditorFragment.this.recordStickerAction(6, sticker);
                EditorFragment.this.refreshLayerList();
            }
        };
        showTooltip("Click on lock icon to fix position");
        // The layer list mirrors only the logo stickers, reversed so the topmost sticker is listed
        // first.
        layerStickers.clear();
        layerStickers.addAll(logoStickerView.getAllSticker());
        Collections.reverse(layerStickers);
        layerStickers.size();
        layerRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        LayerAdapter adapter = new LayerAdapter(layerStickers);
        layerAdapter = adapter;
        adapter.onItemClickListener = new StickerClickListener(this);
        adapter.onLockClickListener = new LockAdapterCallback(this);
        layerRecyclerView.setAdapter(adapter);
        StickerDragCallback dragCallback = new StickerDragCallback(layerAdapter);
        (itemTouchHelper = new cg(dragCallback)).f(layerRecyclerView);
        refreshLayers();
    }

    @Override
    public void openInHouseAdsLibraryCallback() {
        if (ActivityUtils.isValidContext(baseActivity) && isAdded()) {
            InHouseAdsManager.getInstance().openAdsLibrary(baseActivity);
        }
    }

    public final void togglePlayback() {
        // Nothing happens while an export runs or before the video player exists.
        if (PlayerManager.getInstance().player != null && !isExporting) {
            if (!PlayerManager.getInstance().isPlaying()) {
                resumeVideo();
            } else {
                PlayerManager.getInstance().isPlaying();
                pausePlayback();
                // Audio is paused alongside the video only when audio is enabled.
                if (isAudioEnabled) {
                    pauseAudio();
                }
            }
        }
    }

    /**
     * Pauses both the video and the audio preview and shows the play icon. Each part runs only if
     * its player exists.
     */
    public final void pauseVideo() {
        if (PlayerManager.getInstance().player != null) {
            PlayerManager.getInstance().pause();
            btnPlayPause.setImageResource(com.gifmaker.videobanner.animated.R.drawable.obaudiopicker_ic_play);
        }
        SimpleExoPlayer player = audioPlayer;
        if (player != null) {
            player.isLoading();
            isAudioPlaying = false;
            audioPlayer.setPlayWhenReady(false);
            audioPlayer.pause();
            btnPlayPause.setImageResource(com.gifmaker.videobanner.animated.R.drawable.obaudiopicker_ic_play);
        }
    }

    /**
     * Rebuilds the audio preview player for audioUrl and writes a concat list at concatListPath
     * that repeats audioFilePath to cover totalDuration.
     */
    public final void prepareAudio(String audioUrl) {
        // Any earlier player is released first, so each call owns exactly one audio player.
        if (audioPlayer != null) {
            releaseAudioPlayer();
        }
        if (ActivityUtils.isValidContext(baseActivity.getApplicationContext())) {
            // The player is built only when the context check passes. Otherwise a released or null
            // audioPlayer is used below when an item exists.
            audioPlayer = new SimpleExoPlayer.Builder(baseActivity.getApplicationContext()).build();
        }
        long total = totalDuration;
        long audioLength = audioDuration;
        MediaItem item = null;
        // Audio longer than the video is clipped to totalDuration. Audio that is shorter or equal
        // plays whole and is looped by the repeat mode below.
        if (total < audioLength) {
            // With a zero total duration and longer audio, no item is built, so no media is set,
            // no concat list is written and the seek bar is not set.
            if (total != 0L && total > 0L) {
                // Spaces in the audio URL are encoded as %20 before it is used as a URI. The MIME
                // type is fixed to audio/mpeg whatever the file is.
                item = new MediaItem.Builder().setUri(audioUrl.replace(" ", "%20")).setMimeType("audio/mpeg")
                        .setClipStartPositionMs(0L).setClipEndPositionMs(totalDuration).build();
            }
        } else {
            item = new MediaItem.Builder().setUri(audioUrl.replace(" ", "%20")).setMimeType("audio/mpeg").build();
        }
        if (item != null) {
            audioPlayer.clearMediaItems();
            audioPlayer.setMediaItem(item);
            // Repeat mode 2 repeats the single item, so shorter audio loops under the video during
            // preview.
            audioPlayer.setRepeatMode(2);
            audioPlayer.setPlayWhenReady(true);
            audioPlayer.seekTo(0L);
            audioPlayer.prepare();
            // Applies the current mute or unmute choice after prepare, so a new track respects
            // isAudioEnabled.
            updateAudioState(isAudioEnabled);
            // Write a concat list that repeats the audio file until it covers the total duration
            try {
                File file = new File(concatListPath);
                // Any old list is deleted so the file is rebuilt from scratch. The writer below
                // opens in append mode, so without this step entries from an earlier call would
                // pile up.
                if (file.exists()) {
                    FileUtils.deleteFile(file.getAbsolutePath());
                }
                if (!file.exists() ? !file.createNewFile() : false) {
                    new File(concatListPath).createNewFile();
                }
                BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
                // Writes one "file '<path>'" line per loop until audioDuration * i reaches
                // totalDuration, so the list repeats the track enough times to cover the video.
                // Example: total 10000 ms, audio 3000 ms gives lines for i = 0..3, four entries
                // (12000 ms). If audioDuration is 0 the condition never turns false while
                // totalDuration is positive.
                for (int i = 0; totalDuration > audioDuration * i; i++) {
                    String line = String.format("file '%s'", audioFilePath);
                    try {
                        writer.append(line);
                        writer.newLine();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                writer.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The seek bar range follows the video's total duration, not the audio length.
            SetSeekBar(totalDuration);
        }
    }
}
