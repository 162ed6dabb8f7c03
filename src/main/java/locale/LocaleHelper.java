package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class LocaleHelper {
    private LocaleHelper() {
    }

    /**
     * Applies a language code as the default locale and to the context's resources. A code with a
     * region in Android's resource form, such as "zh-rCN", gives language zh and region CN.
     */
    public static void setLocale(Context context, String code) {
        String[] parts = code.split("-r", 2);
        Locale locale = parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(code);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
