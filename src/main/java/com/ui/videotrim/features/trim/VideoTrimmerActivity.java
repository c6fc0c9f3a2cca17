/*
 * Hosts a video trimming screen around VideoTrimmerView. initViews reads the source path, flags
 * and target ratio from the launching intent, builds the data binding and starts the trimmer on
 * the video. processVideo takes a trimmed file path, loads its size and duration, and reduces both
 * the video size and the target size to integer aspect ratios. It then either returns the path to
 * the caller or asks whether to crop. A progress dialog shown through showTrimProgress lives in
 * static fields so the static dismissDialog can close it. Lifecycle callbacks pause or release the
 * trimmer and hide ad views for premium users.
 */
package com.ui.videotrim.features.trim;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gifmaker.videobanner.animated.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ui.videotrim.widget.VideoTrimmerView;

import java.io.IOException;

import unnamed.ActivityVideoTrimBinding;
import unnamed.ActivityUtils;
import unnamed.AdManager2;
import unnamed.AspectRatioUtils;
import unnamed.BaseActivity;
import unnamed.TrimCancelListener;
import unnamed.ConfirmDialog;
import unnamed.ContextDataSource;
import unnamed.CropDialogListener;
import unnamed.FileUtils;
import unnamed.FilePathSource;
import unnamed.MediaFileLoader;
import unnamed.MediaInfo;
import unnamed.PremiumManager;
import unnamed.StringUtils;
import unnamed.TrimDialogListener;
import unnamed.TrimVideoListener;
import unnamed.VideoSize;

public class VideoTrimmerActivity extends BaseActivity implements TrimVideoListener
{
    /**
     * Source video path from the selected_video extra; processVideo sends it back alongside the
     * trimmed path.
     */
    public String videoPath = "";
    public        ActivityVideoTrimBinding binding;

    public int     trimMode            = 0;
    public boolean bgVideo             = false;
    public boolean backgroundVideo     = false;
    /**
     * Target size whose aspect ratio decides whether cropping is offered; 0 for both means none
     * was supplied.
     */
    public float   ratioWidth          = 0.0f;
    public float   ratioHeight         = 0.0f;
    public boolean createYourOwn       = false;
    public float   sampleHeight        = 0.0f;
    public float   sampleWidth         = 0.0f;
    public View decorView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public void initViews()
    {
        setContentView(R.layout.activity_video_trim);

        // Builds the generated binding from the views already attached under android.R.id.content.
        // A single root view is bound directly, several are passed as an array, and the result is
        // cast to ActivityVideoTrimBinding.
        ViewGroup contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        int childCount = contentView.getChildCount();
        ViewDataBinding viewBinding;
        if (childCount == 1)
        {
            View child = contentView.getChildAt(childCount - 1);
            viewBinding = DataBindingUtil.mapper.getDataBinder(null, child, R.layout.activity_video_trim);
        }
        else
        {
            View[] children = new View[childCount];
            for (int index = 0; index < childCount; index++)
            {
                children[index] = contentView.getChildAt(index);
            }
            viewBinding = DataBindingUtil.mapper.getDataBinder(null, children, R.layout.activity_video_trim);
        }
        binding = (ActivityVideoTrimBinding) viewBinding;

        decorView = getWindow().getDecorView();

        Intent intentExtras = getIntent();
        // Local path that stays empty when there is no intent, in which case an empty Uri is
        // handed to initVideo.
        String videoPath        = "";
        if (intentExtras != null)
        {
            videoPath = intentExtras.getStringExtra("selected_video");
            bgVideo = intentExtras.getBooleanExtra("bg_video", false);
            backgroundVideo = intentExtras.getBooleanExtra("Background_video", false);
            createYourOwn = intentExtras.getBooleanExtra("selected_create_your_own", false);
            sampleHeight = intentExtras.getFloatExtra("sample_height", 0.0f);
            sampleWidth = intentExtras.getFloatExtra("sample_width", 0.0f);
            // Create-your-own mode takes the target size from the sample extras instead of the
            // image ratio extras.
            if (createYourOwn) {
                ratioHeight = sampleHeight;
                ratioWidth = sampleWidth;
            } else {
                ratioWidth = intentExtras.getFloatExtra("image_ratio_width", 0.0f);
                ratioHeight = intentExtras.getFloatExtra("image_ratio_height", 0.0f);
            }
            this.videoPath = videoPath;
        }
        VideoTrimmerView trimmerView = binding.trimmerView;
        if (trimmerView != null)
        {
            // The listener is registered before initVideo so trimmer callbacks reach this
            // activity.
            trimmerView.setOnTrimVideoListener(this);
            binding.trimmerView.initVideo(Uri.parse(videoPath));
        }
    }

    public void processVideo(String videoPath, boolean isProcessSaveOnly)
    {
        // Closes any trimming progress dialog and pauses playback before deciding what to do with
        // the result.
        dismissDialog();
        binding.trimmerView.pauseVideo();
        // Size and duration are loaded only for a non-empty path to an existing file while
        // ActivityUtils.isValid passes. Otherwise videoWidth and videoHeight keep their earlier
        // values, 0 at first.
        if (ActivityUtils.isValid(this) && videoPath != null && !videoPath.isEmpty())
        {
            if (FileUtils.fileExists(videoPath))
            {
                FilePathSource  dataSource      = new FilePathSource(videoPath);
                MediaFileLoader mediaFileLoader = new MediaFileLoader(new ContextDataSource(this));
                // Load failures are only printed, so execution continues and getMediaInfo may then
                // return null.
                try {
                    mediaFileLoader.load(dataSource);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                if (mediaFileLoader.getMediaInfo() != null)
                {
                    mediaInfo = (MediaInfo) mediaFileLoader.getMediaInfo();
                    if (mediaInfo != null)
                    {
                        VideoSize size = mediaInfo.getVideoSize();
                        videoWidth = size.width();
                        videoHeight = size.height();
                        // With no target size from the intent, the video's own size becomes the
                        // target. Both ratios then come from the same numbers and match, so no
                        // crop prompt appears.
                        if(ratioHeight == 0.0F && ratioWidth == 0.0F) {
                            ratioWidth = size.width();
                            ratioHeight = size.height();
                        }
                    }
                }

                // The loader's duration is divided by 1,000 and truncated. When that gives 0, the
                // duration is read again through FileUtils, and if that is also 0 an error log is
                // recorded to Crashlytics.
                durationMillis = (long) (mediaFileLoader.getDuration() / 1_000F);
                if (durationMillis == 0)
                {
                    durationMillis = FileUtils.getVideoDuration(this, Uri.parse(FileUtils.toUriString(videoPath)));
                    if (durationMillis == 0)
                    {
                        String fileNamePrefix = "NEWEditorFragment";
                        int    errorCode      = 21101;
                        String errorLog       = ActivityUtils.buildErrorLog(fileNamePrefix, "getVideoDuration()", "MediaMetadataRetriever  & M4M returns 0 duration of given video path !! ", StringUtils.concat("VideoPath :- ", videoPath), errorCode, getString(com.karumi.dexter.R.string.app_name), StringUtils.builder("MediaMetadataRetriever & M4M both are failed to getVideoDuration!! ||  videoDurationInMillis = ")
                                .append(durationMillis).toString());
                        if (FirebaseCrashlytics.getInstance() != null)
                        {
                            StringUtils.recordLog(errorLog, FirebaseCrashlytics.getInstance());
                        }
                    }
                }

            }
        }
        // Falls back to 16:9 when the size is unknown. Spaces are stripped and the ratio is split
        // on ':' so each term is parsed as an int, as in "16 : 9" becoming 16 and 9. A string
        // without ':' or with non-integer terms would throw here.
        String videoAspectRatio = "16:9";
        if (videoWidth != 0 && videoHeight != 0)
        {
          videoAspectRatio = AspectRatioUtils.getAspectRatio(videoWidth, videoHeight);
        }
        this.aspectRatio = videoAspectRatio;
        this.aspectRatio = this.aspectRatio.replace(" ", "");
        String[] ratioSplit  = this.aspectRatio.split(":");
        String   ratioValueA = ratioSplit[0];
        String   ratioValueB = ratioSplit[1];
        videoRatioW = Integer.parseInt(ratioValueA);
        videoRatioH = Integer.parseInt(ratioValueB);
        String cropAspectRatio = "16:9";
        if (ratioWidth != 0 && ratioHeight != 0)
        {
            // Float target sizes are truncated to int before the ratio is reduced.
            cropAspectRatio = AspectRatioUtils.getAspectRatio((int) ratioWidth, (int) ratioHeight);
        }
        this.cropAspectRatio = cropAspectRatio;
        this.cropAspectRatio = this.cropAspectRatio.replace(" ", "");
        ratioSplit = this.cropAspectRatio.split(":");
        ratioValueA = ratioSplit[0];
        ratioValueB = ratioSplit[1];
        cropRatioW = Integer.parseInt(ratioValueA);
        cropRatioH = Integer.parseInt(ratioValueB);


        // Background video mode skips the ratio check and returns the trimmed path with RESULT_OK.
        if(backgroundVideo) {
            if (videoPath != null) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("selected_trim_video", videoPath);
                returnIntent.putExtra("selected_video", this.videoPath);

                setResult(RESULT_OK, returnIntent);
                finish();
            }
        } else if(videoRatioW != cropRatioW || videoRatioH != cropRatioH) {
            // Save-only runs use TrimDialogListener with an empty third label; other runs use
            // CropDialogListener with a "cancel" label. Either dialog is shown only while the
            // activity is valid and createDialog returned a dialog.
            if (isProcessSaveOnly) {
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance("Crop Video?", "Do you want to Crop this video?", "Yes", "No", "");
                TrimDialogListener dialogListener = new TrimDialogListener(this, true, videoPath);
                confirmDialog.listener = dialogListener;
                if (ActivityUtils.isValid(this)) {
                    Dialog dialog = confirmDialog.createDialog(this);
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            } else {
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance("Crop Video?", "Do you want to crop this video?", "Yes", "No", "cancel");
                CropDialogListener dialogListener = new CropDialogListener(this, true, videoPath);
                confirmDialog.listener = dialogListener;
                if (ActivityUtils.isValid(this)) {
                    Dialog dialog = confirmDialog.createDialog(this);
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            }
        } else {
            // With matching ratios, the trimmed path goes back with RESULT_CANCELED and back_video
            // set to true, so the caller has to read extras even on a canceled result. The trimmer
            // is released before finishing.
            if (videoPath != null) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("selected_trim_video", videoPath);
                returnIntent.putExtra("selected_video", videoPath);
                returnIntent.putExtra("back_video", true);
                setResult(RESULT_CANCELED, returnIntent);
                binding.trimmerView.release();
                finish();
            }
        }
    }

    /**
     * Static, so dismissDialog can close the dialog without an instance; these references outlive
     * the activity that created them.
     */
    public static AlertDialog            progressDialog;
    public static ProgressBar progressBar;
    public static TextView    progressText;
    public CardView cardView;
    public               int videoWidth;
    public               int videoHeight;
    public               String aspectRatio    = "16:9";
    public               String cropAspectRatio = "16:9";
    public MediaInfo mediaInfo = null;
    /**
     * Reduced ratio terms of the loaded video and of the target, compared in processVideo.
     */
    public int    videoRatioW   = 0;
    public int videoRatioH = 0;
    public int               cropRatioW      = 0;
    public int cropRatioH = 0;

    public long durationMillis = 0;

    /**
     * Builds the non-cancelable trimming dialog from the dialog_exit layout and retitles it.
     * Non-premium users get a native ad in its adView_F frame. Its cancel button runs
     * TrimCancelListener with the given path. Any failure is printed and no dialog is shown.
     */
    public void showTrimProgress(String videoPath)
    {
        if (ActivityUtils.isValid(this))
        {
            try
            {
                View inflate = getLayoutInflater().inflate(R.layout.dialog_exit, null);
                progressBar = inflate.findViewById(R.id.progressBar);
                progressText = inflate.findViewById(R.id.txtProgress);
                this.cardView = inflate.findViewById(R.id.card_view_main_container);
                TextView textView = inflate.findViewById(R.id.txtTitle);
                textView.setText("Trimming video...");

                AlertDialog.Builder builder;
                // The Material light alert theme is used only from API 21 up, where it exists.
                if (Build.VERSION.SDK_INT >= 21)
                {
                    builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else
                {
                    builder = new AlertDialog.Builder(this);
                }

                boolean downloadAndOpen     = false;
                boolean paymentAlternative2 = false;
                if (!PremiumManager.getInstance().isPremium())
                {
                    FrameLayout splashAdView = inflate.findViewById(R.id.adView_F);
                    AdManager2.getInstance().loadNativeAd(this, splashAdView, this.cardView, 2, downloadAndOpen, paymentAlternative2);
                }
                builder.setCancelable(false);
                builder.setView(inflate);
                builder.setNegativeButton(R.string.btn_cancel, new TrimCancelListener(this, videoPath));
                progressDialog = builder.show();
            } catch (Throwable th)
            {
                th.printStackTrace();
            }
        }
    }

    public static void dismissDialog()
    {
        // Dismisses only a dialog that is still showing; any failure is logged instead of thrown.
        if (progressDialog != null && progressDialog.isShowing())
        {
            try
            {
                progressDialog.dismiss();
            } catch (Throwable th)
            {
                ActivityUtils.logError(th);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the caller gets Activity's default RESULT_CANCELED
        // with no data.
        finish();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases the trimmer's playback when the activity is destroyed.
        binding.trimmerView.release();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground, and for premium users the
        // trimmer's ad container is hidden.
        binding.trimmerView.pauseVideo();
        try {
            if (PremiumManager.getInstance().isPremium())
            {
                FrameLayout frame = binding.trimmerView.adContainer;
                if (frame != null)
                {
                    frame.setVisibility(View.GONE);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Tells the trimmer view to restore its state when the activity comes back.
        binding.trimmerView.setRestoreState(true);
        try {
            PremiumManager.getInstance().isPremium();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {

        super.onResume();

        try {
            // Premium users have the trimmer's ad container hidden again on return.
            if (PremiumManager.getInstance().isPremium())
            {
                FrameLayout frame = binding.trimmerView.adContainer;
                if (frame != null)
                {
                    frame.setVisibility(View.GONE);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // cardView is set only after showTrimProgress has run, so the progress dialog's ad card is
        // hidden only in that case.
        if (PremiumManager.getInstance().isPremium() &&
                cardView != null)
        {
            cardView.setVisibility(View.GONE);
        }
    }

}
