/*
 * All preference values go to the private "PREF" file. The getters return the given default when a
 * key has never been written.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The app's small helper: values kept in the "PREF" preferences, the store page of a package, and
 * a time label.
 */
public class AppUtils {

    public static void savePref(Context context, String key, int value) {
        // apply returns before the disk write, but a getter called right afterwards already sees
        // the new value.
        context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void savePref(Context context, String key, boolean value) {
        context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        return context.getSharedPreferences("PREF", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences("PREF", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * Opens the store page of the package.
     */
    public static void openStorePage(Context context, String packageName) {
        // Uses the market: scheme. startActivity throws ActivityNotFoundException if nothing on
        // the device handles it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /**
     * Seconds as minutes and seconds, for example 75 gives "01:15".
     */
    public static String formatSeconds(long seconds) {
        // Minutes are not wrapped at 60, so 3725 seconds gives "62:05".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
