/*
 * Offers a static slot for a shared DataManager; the constructor stores nothing.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class DataManager {
    public static DataManager instance;

    public DataManager(Context context) {
        new ArrayList<>();
        new ArrayList<>();
    }
}
