/*
 * The sort key is every digit of the file name joined into one number and compared as a number.
 * The full name breaks ties, so equal keys still get a stable order.
 */
package unnamed;

import com.ui.videotrim.widget.VideoTrimmerView;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the extracted frame files (output1.bmp, output2.bmp, ... output10.bmp) by their number,
 * so output10 comes after output9.
 */
public class FrameFileComparator implements Comparator<File> {

    public final VideoTrimmerView trimmerView;

    public FrameFileComparator(VideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    @Override
    public int compare(File first, File second) {
        long a = frameNumber(first.getName());
        long b = frameNumber(second.getName());
        // output9.bmp gives 9 and output10.bmp gives 10, so output9 sorts first; plain string
        // order would put output10 first.
        if (a != b) {
            return a < b ? -1 : 1;
        }
        // Equal numbers, including two names without digits, fall back to string order.
        return first.getName().compareTo(second.getName());
    }

    /** The digits of the name as a number; names without digits sort last. */
    private static long frameNumber(String name) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        // More than 18 digits could overflow a long in parseLong, so such names count as having no
        // number.
        if (digits.length() == 0 || digits.length() > 18) {
            return Long.MAX_VALUE;
        }
        return Long.parseLong(digits.toString());
    }
}
