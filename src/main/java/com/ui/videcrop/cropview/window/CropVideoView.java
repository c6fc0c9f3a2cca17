/*
 * Puts a TextureView for the video and a CropOverlayView above it, and keeps both matched to the
 * area the video actually covers. layoutVideo fits the video's shown size (width and height
 * swapped for a 90 or 270 degree rotation) into the view, sizes the texture to that area and hands
 * the same area to the overlay as its bounds. It runs on every size change and after
 * setRestartActivity attaches the activity's player to the texture. getCropRect reverses the
 * mapping, turning the overlay window back into video pixels. videoWidth, videoHeight and
 * videoRotation are plain fields, so they take effect only at the next layoutVideo or getCropRect.
 */
package com.ui.videcrop.cropview.window;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.ui.videcrop.VideoCropActivity;

import unnamed.VideoPlayer;

/**
 * Shows the crop screen's video (videoWidth x videoHeight, fitted and centred) with a crop window
 * over it. The window keeps aspectRatioX : aspectRatioY when the ratio is fixed. getCropRect gives
 * the window in video pixels.
 */
public class CropVideoView extends FrameLayout {

    /** The host of a crop view: it receives the player events of the video shown in it. */
    public interface Listener extends VideoPlayer.Listener {
    }

    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public int videoWidth;
    public int videoHeight;
    /**
     * Degrees; only 90 and 270 swap width and height, every other value is treated like 0.
     */
    public int videoRotation;
    public final TextureView textureView;
    public final CropOverlayView cropOverlayView;
    public VideoCropActivity activity;

    public CropVideoView(Context context) {
        this(context, null);
    }

    public CropVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        // Added first, so the overlay is drawn above the video and gets touches before it.
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        cropOverlayView = new CropOverlayView(context);
        addView(cropOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        cropOverlayView.setFixedAspectRatio(fixedAspectRatio);
    }

    /**
     * Binds the view to the crop screen: the screen's player draws into this view, and the video
     * area is laid out for the current video size.
     */
    public void setRestartActivity(VideoCropActivity activity) {
        this.activity = activity;
        // The player may not exist yet; the layout below runs either way.
        if (activity.player != null) {
            SimpleExoPlayer player = activity.player.getPlayer();
            if (player != null) {
                player.setVideoTextureView(textureView);
            }
        }
        // Before the first layout getWidth and getHeight are 0, and layoutVideo returns at once;
        // onSizeChanged does the work later.
        layoutVideo(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutVideo(w, h);
    }

    /** Width and height of the video as shown (a 90 or 270 degree rotation swaps them). */
    private int shownWidth() {
        // A 1920 x 1080 video with rotation 90 is shown as 1080 wide and 1920 high.
        return (videoRotation == 90 || videoRotation == 270) ? videoHeight : videoWidth;
    }

    private int shownHeight() {
        return (videoRotation == 90 || videoRotation == 270) ? videoWidth : videoHeight;
    }

    /** Fits the video into w x h, centred, and hands that area to the overlay. */
    private void layoutVideo(int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        int vw = shownWidth();
        int vh = shownHeight();
        float shownW = w;
        float shownH = h;
        // With no video size known, the video area is the whole view.
        if (vw > 0 && vh > 0) {
            // Fits the whole video into the view: a 1080 x 1920 view and a 1920 x 1080 video give
            // scale min(0.5625, 1.778) = 0.5625, so 1080 x 607.5, with a top edge at (1920 -
            // 607.5) / 2 = 656.25.
            float scale = Math.min((float) w / vw, (float) h / vh);
            shownW = vw * scale;
            shownH = vh * scale;
        }
        // The texture size is rounded to whole pixels, while the overlay bounds keep fractions, so
        // the two can differ by under a pixel.
        final LayoutParams params = new LayoutParams(Math.round(shownW), Math.round(shownH), Gravity.CENTER);
        final RectF bounds = new RectF((w - shownW) / 2f, (h - shownH) / 2f, (w + shownW) / 2f, (h + shownH) / 2f);
        // Layout changes are posted, as this can run inside a layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                textureView.setLayoutParams(params);
                // setBounds resets the crop window, so every relayout replaces the user's crop
                // with the default centred one.
                cropOverlayView.setBounds(bounds);
            }
        });
    }

    /** The crop window in pixels of the video; empty before the view and the video size are known. */
    public Rect getCropRect() {
        RectF window = cropOverlayView.getCropWindow();
        RectF bounds = cropOverlayView.getBounds();
        int vw = shownWidth();
        int vh = shownHeight();
        if (window.isEmpty() || bounds.width() <= 0 || vw <= 0 || vh <= 0) {
            return new Rect();
        }
        // Video pixels per view pixel: bounds 1080 wide for a 1920-pixel-wide video gives 1.778,
        // so a window edge 270 px from bounds.left maps to video x = 480.
        float scaleX = vw / bounds.width();
        float scaleY = vh / bounds.height();
        // Rounding could reach just past the video, so each edge is clamped to 0..vw or 0..vh.
        int left = Math.max(0, Math.round((window.left - bounds.left) * scaleX));
        int top = Math.max(0, Math.round((window.top - bounds.top) * scaleY));
        int right = Math.min(vw, Math.round((window.right - bounds.left) * scaleX));
        int bottom = Math.min(vh, Math.round((window.bottom - bounds.top) * scaleY));
        return new Rect(left, top, right, bottom);
    }
}
