/*
 * Draws a decoded sound file as a scrollable waveform and converts between seconds, milliseconds,
 * frames and pixels. setSoundFile must run first: it fills normalizedGains and the zoom table, and
 * until then initialized is false and onDraw paints only the background. Line heights depend on
 * the zoom and the view height, so they are cached in heightsCache, which onDraw rebuilds only
 * when it is null. Callers set offset, the selection and the playback line as pixel positions at
 * the current zoom, then redraw.
 */
package com.talrono.audiopicker.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.SoundFile;

/**
 * Draws the frame gains of a {@link SoundFile} as vertical lines, one per pixel, scrolled by
 * {@link #offset}. The part between selectionStart and selectionEnd is drawn in the selected
 * colour, the playback position as a line, and a time code every few seconds along the top.
 */
public class WaveformView extends View {

    /** Told after each redraw of the waveform. */
    public interface WaveformListener {
        /** Listeners that do not follow the redraws keep this default. */
        default void onWaveformReady() {
        }
    }

    public SoundFile soundFile;
    public WaveformListener listener;
    public boolean initialized;
    public int sampleRate;
    public int samplesPerFrame;
    /** Pixels per frame at each zoom level. */
    public double[] zoomFactors;
    /**
     * Index into zoomFactors; setSoundFile sets 1, which is one frame per pixel.
     */
    public int zoomLevel;
    /** Line heights (in pixels) of every position at the current zoom level; null to recompute. */
    public int[] heightsCache;
    /**
     * The pixel position drawn at the left edge; a negative value leaves that many pixels empty on
     * the left.
     */
    public int offset;
    /**
     * Selection bounds are pixel positions at the current zoom; the start pixel is inside the
     * selection, the end pixel is not.
     */
    public int selectionStart;
    public int selectionEnd;
    /**
     * -1 draws no playback line, because drawn positions are never negative.
     */
    public int playbackPos = -1;

    public final Paint textPaint;
    private final Paint selectedPaint;
    private final Paint unselectedPaint;
    private final Paint backgroundPaint;
    private final Paint playbackPaint;
    private final Paint gridPaint;
    /** Gains scaled to 0..1 for every frame. */
    private double[] normalizedGains;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(false);
        selectedPaint.setColor(Color.rgb(0x26, 0xa6, 0x9a));
        unselectedPaint = new Paint();
        unselectedPaint.setAntiAlias(false);
        unselectedPaint.setColor(Color.rgb(0x9e, 0x9e, 0x9e));
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.rgb(0x30, 0x30, 0x30));
        playbackPaint = new Paint();
        playbackPaint.setColor(Color.rgb(0xff, 0x40, 0x81));
        playbackPaint.setStrokeWidth(2);
        gridPaint = new Paint();
        gridPaint.setColor(Color.rgb(0x60, 0x60, 0x60));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12);
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    /** Takes the decoded file, scales its gains and picks the one-frame-per-pixel zoom level. */
    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        sampleRate = soundFile.getSampleRate();
        samplesPerFrame = soundFile.getSamplesPerFrame();
        int[] gains = soundFile.getFrameGains();
        int numFrames = soundFile.getNumFrames();
        normalizedGains = new double[numFrames];
        // Starting the maximum at 1 keeps the division below from being by zero when every gain is
        // 0; all lines are then flat.
        int max = 1;
        for (int i = 0; i < numFrames; i++) {
            max = Math.max(max, gains[i]);
        }
        // Example: gains {4, 16} give max 16 and scale to sqrt(0.25) = 0.5 and 1.0.
        for (int i = 0; i < numFrames; i++) {
            // Square root lifts quiet passages so they stay visible next to loud ones.
            normalizedGains[i] = Math.sqrt((double) gains[i] / max);
        }
        // At 0.5 a pixel covers two frames; at 3.0 one frame spans three pixels.
        zoomFactors = new double[]{0.5, 1.0, 2.0, 3.0};
        zoomLevel = 1;
        // Dropping the cache makes the next onDraw compute heights for the new file.
        heightsCache = null;
        initialized = true;
    }

    public int maxPos() {
        if (!initialized) {
            return 0;
        }
        // Example: 1000 frames at zoom 2.0 give 2000 pixel positions.
        return (int) (normalizedGains.length * zoomFactors[zoomLevel]);
    }

    public int secondsToFrames(double seconds) {
        // Rounds to the nearest frame: 2 s at 44100 Hz and 1024 samples per frame is 86.13 + 0.5,
        // truncated to 86.
        return (int) (1.0 * seconds * sampleRate / samplesPerFrame + 0.5);
    }

    public int secondsToPixels(double seconds) {
        // Before setSoundFile there is no zoom table, so the conversions use a factor of 1.0.
        double z = zoomFactors == null ? 1.0 : zoomFactors[zoomLevel];
        return (int) (z * seconds * sampleRate / samplesPerFrame + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        double z = zoomFactors == null ? 1.0 : zoomFactors[zoomLevel];
        return (pixels * (double) samplesPerFrame) / (sampleRate * z);
    }

    public int millisecsToPixels(int msecs) {
        double z = zoomFactors == null ? 1.0 : zoomFactors[zoomLevel];
        // Example: 500 ms at 44100 Hz, 1024 samples per frame and zoom 1.0 is 21.53 + 0.5, so 22
        // pixels.
        return (int) ((msecs * 1.0 * sampleRate * z) / (1000.0 * samplesPerFrame) + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        double z = zoomFactors == null ? 1.0 : zoomFactors[zoomLevel];
        return (int) (pixels * (1000.0 * samplesPerFrame) / (sampleRate * z) + 0.5);
    }

    /** Position of the playback line in pixels, or -1 for none. */
    public void setPlayback(int pos) {
        playbackPos = pos;
        invalidate();
    }

    /** Line heights for every pixel position at the current zoom, for the given half height. */
    private void computeHeights(int halfHeight) {
        int count = maxPos();
        heightsCache = new int[count];
        double z = zoomFactors[zoomLevel];
        for (int i = 0; i < count; i++) {
            // Pixel i shows frame i / z: at zoom 0.5 every other frame (0, 2, 4...), at zoom 2.0
            // each frame on two pixels.
            int frame = (int) (i / z);
            // Clamped so no pixel reads past the last frame.
            if (frame >= normalizedGains.length) {
                frame = normalizedGains.length - 1;
            }
            heightsCache[i] = (int) (normalizedGains[frame] * halfHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        canvas.drawRect(0, 0, width, height, backgroundPaint);
        if (!initialized) {
            return;
        }
        int center = height / 2;
        if (heightsCache == null) {
            // Two pixels under half the height leave a margin at the top and bottom. The heights
            // come from this height only while the cache is empty, so after a size change the old
            // heights stay until heightsCache is set to null.
            computeHeights(center - 2);
        }
        int start = offset;
        // At most one view width is drawn, and fewer pixels when the waveform ends inside the
        // view.
        int count = Math.min(heightsCache.length - start, width);
        canvas.drawLine(0, center, width, center, gridPaint);
        for (int i = 0; i < count; i++) {
            int pos = start + i;
            if (pos < 0) {
                continue;
            }
            Paint paint = (pos >= selectionStart && pos < selectionEnd) ? selectedPaint : unselectedPaint;
            int h = heightsCache[pos];
            // The line spans center - h to center + 1 + h, so a zero height still draws a
            // one-pixel line on the centre.
            canvas.drawLine(i, center - h, i, center + 1 + h, paint);
            if (pos == playbackPos) {
                canvas.drawLine(i, 0, i, height, playbackPaint);
            }
        }
        // A time code every 5 seconds (every second when zoomed in).
        double secondsPerTick = zoomFactors[zoomLevel] >= 2.0 ? 1.0 : 5.0;
        // The length in seconds comes from the cached pixel count, so it follows the current zoom.
        double totalSeconds = pixelsToSeconds(heightsCache.length);
        for (double s = 0; s <= totalSeconds; s += secondsPerTick) {
            int x = secondsToPixels(s) - offset;
            if (x < 0 || x >= width) {
                continue;
            }
            canvas.drawLine(x, 0, x, height * 0.1f, gridPaint);
            int whole = (int) s;
            // Minutes and zero-padded seconds: 65 s reads "1:05"; Locale.US keeps the digits
            // ASCII.
            String text = (whole / 60) + ":" + String.format(java.util.Locale.US, "%02d", whole % 60);
            canvas.drawText(text, x + 2, textPaint.getTextSize(), textPaint);
        }
        if (listener != null) {
            // Called after every draw, not only the first.
            listener.onWaveformReady();
        }
    }
}
