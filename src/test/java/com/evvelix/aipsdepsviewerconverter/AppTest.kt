package com.evvelix.aipsdepsviewerconverter

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.evvelix.aipsdepsviewerconverter.activity.MainActivity
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import java.io.File

/** What the tests share: the app installed as the start installs it, and ways to drive it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun installApp() = AppStart.install()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until done() holds while background work goes on; fails after 60 s. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }

    /** The next activity that the given one starts, once it has started one. */
    fun nextStarted(activity: Activity): Intent {
        var next: Intent? = null
        idleUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** A copy of the named test data file in a folder of its own. */
    fun data(name: String): File {
        val file = File(app.cacheDir, "picked/$name")
        file.parentFile!!.mkdirs()
        javaClass.getResourceAsStream("/data/$name")!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    fun home(): MainActivity = AppStart.launch() as MainActivity

    /** Grants the storage permission, taps the picker and answers its request with the file. */
    fun pick(home: MainActivity, picker: View, file: File) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        picker.performClick()
        val request = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).nextStartedActivity
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    inline fun <reified T : Activity> start(intent: Intent): T =
        Robolectric.buildActivity(T::class.java, intent.setClass(app, T::class.java)).setup().get()
}
