/*
 * Test utilities that shell out to ffmpeg and ffprobe, which must be on the PATH. run is the
 * single process runner. ffmpeg, probe and the frame grabbers are built on it, and the Ffmpeg
 * shadows call them too. Any failure becomes an AssertionError. Other helpers compare bitmaps and
 * assert on sizes and lengths. waitFor and layOut let tests step the paused main looper while
 * background threads progress in real time.
 */
package com.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import org.json.JSONArray;
import org.robolectric.shadows.ShadowChoreographer;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test helper: makes videos with Debian's ffmpeg, reads them back with ffprobe, and waits for
 * work that the app runs on background threads while the main looper is driven by the test.
 */
public final class Media {

    private Media() {
    }

    /** Runs a command, returns its stdout; fails the test on a non-zero exit. */
    public static String run(String... command) {
        try {
            // stderr is kept apart from stdout, so stdout holds only the tool's output, such as
            // ffprobe's JSON.
            Process process = new ProcessBuilder(command).redirectErrorStream(false).start();
            // Closing stdin gives the child an immediate end of input.
            process.getOutputStream().close();
            final ByteArrayOutputStream err = new ByteArrayOutputStream();
            final InputStream errStream = process.getErrorStream();
            // stderr is drained on its own thread while this thread reads stdout, so neither pipe
            // can fill and stall the child.
            Thread drain = new Thread(() -> {
                try {
                    errStream.transferTo(err);
                } catch (IOException ignored) {
                }
            });
            drain.start();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            int rc = process.waitFor();
            // Joining ensures the error text is complete before it goes into the message.
            drain.join();
            if (rc != 0) {
                throw new AssertionError(Arrays.toString(command) + " failed: " + err.toString(StandardCharsets.UTF_8));
            }
            return out;
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** ffmpeg with -y and the given arguments, writing out. */
    public static File ffmpeg(File out, String... args) {
        // ffmpeg runs without stdin, reports only errors, and overwrites the output; the output
        // path goes last, after the caller's arguments.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-v", "error", "-y"));
        command.addAll(Arrays.asList(args));
        command.add(out.getAbsolutePath());
        out.getParentFile().mkdirs();
        run(command.toArray(new String[0]));
        return out;
    }

    /**
     * A test pattern video of the given size and length (10 fps) whose frames differ in time (a
     * running counter), so frames from different moments can be told apart.
     */
    public static File testVideo(File out, int width, int height, int seconds) {
        // "-g 10" puts a keyframe every 10 frames, which is one per second at 10 fps; a 3-second
        // video has 30 frames.
        return ffmpeg(out, "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=" + width + "x" + height + ":rate=10",
                "-pix_fmt", "yuv420p", "-c:v", "libx264", "-preset", "ultrafast", "-g", "10");
    }

    /** ffprobe's JSON (format and streams) of a media file. */
    public static JSONObject probe(String path) {
        try {
            // An AssertionError from run is an Error, not an Exception, so it passes through
            // unwrapped; a JSON parse failure is wrapped.
            return new JSONObject(run("ffprobe", "-v", "error", "-print_format", "json", "-show_format", "-show_streams", path));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Length of a media file in seconds. */
    public static double duration(String path) {
        // Gives 0 when the format section has no duration.
        return probe(path).optJSONObject("format").optDouble("duration", 0);
    }

    /** The first stream of the type ("video" or "audio"), or null. */
    public static JSONObject stream(JSONObject probe, String type) {
        // Streams are scanned in report order, so the first match wins; null when there are no
        // streams or no match.
        JSONArray streams = probe.optJSONArray("streams");
        for (int i = 0; streams != null && i < streams.length(); i++) {
            JSONObject stream = streams.optJSONObject(i);
            if (type.equals(stream.optString("codec_type"))) {
                return stream;
            }
        }
        return null;
    }

    /** The frame shown at the given time, decoded by ffmpeg (PNG) and read with BitmapFactory. */
    public static Bitmap frameAt(String path, double seconds) {
        try {
            File png = File.createTempFile("frame", ".png");
            // "-ss" before "-i" seeks in the input, and "-frames:v 1" writes a single PNG.
            ffmpeg(png, "-ss", String.valueOf(seconds), "-i", path, "-frames:v", "1", "-f", "image2", "-c:v", "png");
            Bitmap bitmap = BitmapFactory.decodeFile(png.getAbsolutePath());
            // The temp file is removed once decoded; the bitmap is null if BitmapFactory could not
            // decode it.
            png.delete();
            return bitmap;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The last frame of a video. */
    public static Bitmap lastFrame(String path) {
        try {
            File png = File.createTempFile("frame", ".png");
            // Reading starts 0.5 s before the end, and "-update 1" keeps rewriting the same image,
            // so the file ends up with the last decoded frame.
            ffmpeg(png, "-sseof", "-0.5", "-i", path, "-update", "1", "-f", "image2", "-c:v", "png");
            Bitmap bitmap = BitmapFactory.decodeFile(png.getAbsolutePath());
            png.delete();
            return bitmap;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Mean absolute difference per channel (0..255) of two bitmaps, b scaled to a's size. */
    public static double difference(Bitmap a, Bitmap b) {
        Bitmap scaled = Bitmap.createScaledBitmap(b, a.getWidth(), a.getHeight(), true);
        long total = 0;
        int count = 0;
        // Every second pixel in each direction is sampled, a quarter of the pixels. Alpha is
        // ignored and each sample adds 3 to count. For a 4x4 bitmap that is 4 samples and 12
        // channel values; if only red differs, by 30 everywhere, the result is 120 / 12 = 10.
        for (int y = 0; y < a.getHeight(); y += 2) {
            for (int x = 0; x < a.getWidth(); x += 2) {
                int p = a.getPixel(x, y);
                int q = scaled.getPixel(x, y);
                total += Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q))
                        + Math.abs(Color.blue(p) - Color.blue(q));
                count += 3;
            }
        }
        // An empty bitmap leaves count at 0, so the result is NaN.
        return (double) total / count;
    }

    /**
     * Runs the main looper (and lets background threads work) until the condition holds; fails
     * after the timeout.
     */
    public static void waitFor(String what, long timeoutMs, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (true) {
                // idle runs the tasks due on the main looper; background threads keep running on
                // their own between checks.
                shadowOf(Looper.getMainLooper()).idle();
                // While frames are paused, idle alone never lays out pending windows. So layOut
                // forces the traversal, and a second idle runs the messages it released.
                if (ShadowChoreographer.isPaused()) {
                    layOut();
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // Boolean.TRUE.equals counts a null answer as false.
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                // The deadline is checked after the condition, so a condition that holds at the
                // last pass still passes.
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                // The 50 ms sleep gives background threads wall-clock time to make progress.
                Thread.sleep(50);
            }
        } catch (AssertionError e) {
            // Assertion failures, including the timeout, pass through as they are rather than
            // being wrapped.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * With frames held (ShadowChoreographer paused), lays out and draws each window whose layout
     * is pending, as its next frame would; this also lifts the barrier that holds the main
     * looper's other messages until then.
     */
    static void layOut() throws Exception {
        Class<?> globalClass = Class.forName("android.view.WindowManagerGlobal");
        Object global = globalClass.getMethod("getInstance").invoke(null);
        Field rootsField = globalClass.getDeclaredField("mRoots");
        rootsField.setAccessible(true);
        // The roots are copied, so a traversal that changes mRoots cannot disturb this loop.
        List<?> roots = new ArrayList<>((List<?>) rootsField.get(global));
        Class<?> rootClass = Class.forName("android.view.ViewRootImpl");
        Field scheduled = rootClass.getDeclaredField("mTraversalScheduled");
        scheduled.setAccessible(true);
        java.lang.reflect.Method traversal = rootClass.getDeclaredMethod("doTraversal");
        traversal.setAccessible(true);
        for (Object root : roots) {
            // Only roots with a traversal scheduled are run, as the next frame would do.
            if (scheduled.getBoolean(root)) {
                traversal.invoke(root);
            }
        }
    }

    /** The path a file descriptor of this process refers to (Linux /proc). */
    static String pathOf(FileDescriptor fd) {
        try {
            // The private int field fd is read by reflection, and its /proc/self/fd link names the
            // file; this needs Linux procfs.
            Field field = FileDescriptor.class.getDeclaredField("fd");
            field.setAccessible(true);
            int number = field.getInt(fd);
            return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + number)).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void assertNear(String what, double expected, double actual, double tolerance) {
        // The bound is inclusive: expected 1.0 and actual 1.3 with tolerance 0.3 passes.
        assertTrue(what + ": expected about " + expected + " but was " + actual, Math.abs(expected - actual) <= tolerance);
    }

    static void assertSize(String path, int width, int height) {
        JSONObject video = stream(probe(path), "video");
        // Comparing "WxH" strings puts both dimensions in the failure message. A file with no
        // video stream makes video null here.
        assertEquals(width + "x" + height, video.optInt("width") + "x" + video.optInt("height"));
    }
}
