package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android would and prints what the home screen shows.
 * Robolectric creates MyApplication from the manifest before start() runs; start() gives the
 * package its signing certificate (Robolectric installs it unsigned) and launches the launcher
 * activity. Run it with the README's start command; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Installs the app's signing certificate, as Android always has one for an app, gives the
     * device its shared storage (where the app's media folder lies) and names the VM as Android
     * does (libraries such as Retrofit read it to deliver their callbacks on the main thread).
     */
    public static void install() throws IOException {
        System.setProperty("java.vm.name", "Dalvik");
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir(new File(context.getDataDir().getParentFile(), "storage").getPath());
        try (InputStream in = AppStart.class.getResourceAsStream("/signing-cert.der")) {
            PackageInfo info = shadowOf(context.getPackageManager())
                    .getInternalMutablePackageInfo(context.getPackageName());
            info.signatures = new Signature[]{new Signature(in.readAllBytes())};
        }
    }

    /** Starts the activity that the launcher would start; the app must be installed first. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** The texts of the visible text views, in screen order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void start() throws Exception {
        install();
        Activity home = launch();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("Started " + home.getClass().getSimpleName() + "; the screen shows:");
        for (String text : shownTexts(home.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
