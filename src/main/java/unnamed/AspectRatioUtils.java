/*
 * Reduces a width and height to their smallest whole-number ratio and returns it as text, with the
 * two sides in the same order as the arguments.
 */
package unnamed;

import android.os.Environment;

import java.math.BigInteger;

public class AspectRatioUtils {
     public static String TAG;

     static {
          Environment.getExternalStorageDirectory().toString();
          TAG = "FileUtils";
     }

     public static String getAspectRatio(int width, int height) {
          if (width == height) {
               return "1:1";
          }
          // Holds the original larger first value when the two were swapped, else 0.
          int swapped;
          if (width > height) {
               swapped = width;
               width = height;
               height = swapped;
          } else {
               swapped = 0;
          }
          int gcd = BigInteger.valueOf(width).gcd(BigInteger.valueOf(height)).intValue();
          // Both sides are divided by their greatest common divisor, and the swap flag restores
          // the caller's order. For example, 1920x1080 swaps to 1080 and 1920, the gcd is 120, and
          // the result is "16 : 9". 1080x1920 needs no swap and gives "9 : 16".
          return swapped == 0 ? width / gcd + " : " + height / gcd : height / gcd + " : " + width / gcd;
     }
}
