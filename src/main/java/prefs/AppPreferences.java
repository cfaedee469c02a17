/*
 * One place to open the private app_prefs SharedPreferences, so every caller reads and writes the
 * same file.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

// the app's own settings: the config answer and the highest open level
public final class AppPreferences {
    private AppPreferences() {
    }

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }
}
