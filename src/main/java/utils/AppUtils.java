/*
 * Static helpers for logging, copying a file and announcing a saved file to the media scanner; the
 * class cannot be instantiated.
 */
package utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AppUtils {
    private AppUtils() {
    }

    public static void logEvent(Context context, String event, String description) {
        Log.i("AppEvent", event + ": " + description);
    }

    /**
     * Copies source over target, replacing what target held.
     */
    public static void copyFile(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns up to 8192 bytes, or -1 at the end, and only count bytes are written; a
            // 20,000-byte file goes in chunks of 8192, 8192 and 3616.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }

    /**
     * Hands a saved file to the media scanner so that galleries list it.
     */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
