/*
 * Assembles one ffmpeg argument array that lays a transparent overlay image or clip over a source
 * video. The four public builders share build and differ only in the overlay frame rate, the crf
 * value and whether audio is dropped.
 */
package unnamed;

/**
 * Builds the ffmpeg arguments for exporting a design: the source video scaled to the output size
 * (rounded down to even numbers) with the transparent overlay centred on top.
 */
public class FfmpegCommands {

    /**
     * Both inputs are scaled to the same even size before the overlay is centred, since common
     * 4:2:0 video encoders require even dimensions; width 1081 gives trunc(1081/2)*2 = 1080.
     */
    private static String overlayFilter(int width, int height) {
        return "[0:v]scale=trunc(" + width + "/2)*2:trunc(" + height + "/2)*2[bg];[1:v]scale=trunc("
                + width + "/2)*2:trunc(" + height + "/2)*2[ovrl];[bg][ovrl]overlay=x=(main_w-overlay_w)/2:y=(main_h-overlay_h)/2";
    }

    private static String[] build(String source, String overlay, int width, int height, String bitrate,
                                  String output, String frameRate, String crf, boolean withAudio) {
        java.util.ArrayList<String> args = new java.util.ArrayList<>();
        // Order matters: ffmpeg applies -framerate to the input that follows it, so it sets the
        // rate at which the overlay is read, not the rate of the source.
        String[] head = {"-i", source, "-hide_banner", "-framerate", frameRate, "-i", overlay,
                "-filter_complex", overlayFilter(width, height), "-s", width + "X" + height,
                "-b:v", bitrate, "-crf", crf};
        java.util.Collections.addAll(args, head);
        // -an removes every audio stream from the output.
        if (!withAudio) {
            args.add("-an");
        }
        // -y overwrites an existing output file, and -shortest ends the output with the shorter
        // input.
        java.util.Collections.addAll(args, "-y", "-preset", "veryfast", "-shortest", output);
        return args.toArray(new String[0]);
    }

    /** Normal quality; keeps the source's own audio (the format follows the output's extension). */
    public static String[] buildGif(String source, String overlay, int width, int height, String bitrate, String output) {
        // The overlay is read at 60 frames per second, with crf 18.
        return build(source, overlay, width, height, bitrate, output, "60", "18", true);
    }

    /** Normal quality without audio. */
    public static String[] buildVideo(String source, String overlay, int width, int height, String bitrate, String output) {
        return build(source, overlay, width, height, bitrate, output, "60", "18", false);
    }

    /** High quality; keeps the source's own audio. */
    public static String[] buildGifHd(String source, String overlay, int width, int height, String bitrate, String output) {
        // The overlay is read at 24 frames per second, with crf 25.
        return build(source, overlay, width, height, bitrate, output, "24", "25", true);
    }

    /** High quality without audio. */
    public static String[] buildVideoHd(String source, String overlay, int width, int height, String bitrate, String output) {
        return build(source, overlay, width, height, bitrate, output, "24", "25", false);
    }
}
