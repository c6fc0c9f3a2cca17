// Stand-in for K4LVideoTrimmer, the video trimmer view of the K4L VideoTrimmer library that the app
// carried under com.ui.videotrimmer and that no registry serves: a video with a play icon over it.
// A tap plays or pauses (TrimmerTapListener); while it plays, the handler follows the position and
// stops at the end of the chosen range, going back to its start.
package com.ui.videotrimmer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import unnamed.TrimmerInfoListener;
import unnamed.TrimmerPreparedListener;
import unnamed.TrimmerTapListener;

public class K4LVideoTrimmer extends FrameLayout {
    public static final String TAG = "K4LVideoTrimmer";

    /** Message that moves the shown position on while the video plays. */
    private static final int SHOW_PROGRESS = 2;
    private static final long PROGRESS_INTERVAL_MS = 100;

    public final VideoView videoView;
    public final ImageView playIcon;
    public final Handler handler;
    public boolean isSeekPending;
    public int seekPosition;
    public int duration;
    public int startPosition;
    public int endPosition;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        playIcon = new ImageView(context);
        playIcon.setImageResource(android.R.drawable.ic_media_play);
        addView(playIcon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == SHOW_PROGRESS) {
                followPosition();
                return true;
            }
            return false;
        });
        GestureDetector detector = new GestureDetector(context, new TrimmerTapListener(this));
        videoView.setOnTouchListener((view, event) -> {
            detector.onTouchEvent(event);
            return true;
        });
        videoView.setOnPreparedListener(new TrimmerPreparedListener(this));
        videoView.setOnInfoListener(new TrimmerInfoListener(this));
        videoView.setOnCompletionListener(mp -> stopAtStart());
    }

    public void setVideoURI(Uri uri) {
        videoView.setVideoURI(uri);
        videoView.requestFocus();
    }

    /** Fits the video into the view at its own aspect ratio and selects the whole video. */
    public static void onVideoPrepared(K4LVideoTrimmer trimmer, MediaPlayer mediaPlayer) {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        int viewWidth = trimmer.getWidth();
        int viewHeight = trimmer.getHeight();
        if (videoWidth > 0 && videoHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            float videoProportion = (float) videoWidth / videoHeight;
            float viewProportion = (float) viewWidth / viewHeight;
            ViewGroup.LayoutParams params = trimmer.videoView.getLayoutParams();
            if (videoProportion > viewProportion) {
                params.width = viewWidth;
                params.height = (int) (viewWidth / videoProportion);
            } else {
                params.width = (int) (videoProportion * viewHeight);
                params.height = viewHeight;
            }
            trimmer.videoView.setLayoutParams(params);
        }
        trimmer.playIcon.setVisibility(VISIBLE);
        trimmer.duration = trimmer.videoView.getDuration();
        trimmer.startPosition = 0;
        trimmer.endPosition = trimmer.duration;
        trimmer.seekPosition = 0;
        trimmer.isSeekPending = false;
    }

    private void followPosition() {
        if (!videoView.isPlaying()) {
            return;
        }
        if (videoView.getCurrentPosition() >= endPosition) {
            stopAtStart();
            return;
        }
        handler.sendEmptyMessageDelayed(SHOW_PROGRESS, PROGRESS_INTERVAL_MS);
    }

    private void stopAtStart() {
        handler.removeMessages(SHOW_PROGRESS);
        videoView.pause();
        playIcon.setVisibility(VISIBLE);
        seekPosition = startPosition;
        isSeekPending = true;
    }
}
