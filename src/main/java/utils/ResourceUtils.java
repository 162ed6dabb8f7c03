package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings. A fresh install reads 0, false and an empty text.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Stores a text under key; MainActivity keeps the signing-certificate digest here under the
     * c5 key.
     */
    public static void sendEmail(Context context, String key, String text) {
        preferences(context).edit().putString(key, text).apply();
    }

    /**
     * Reads back the text stored by sendEmail under the same key.
     */
    public static String loadResourceText(Context context, String key) {
        return preferences(context).getString(key, "");
    }
}
