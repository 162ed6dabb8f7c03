package com.evvelix.aipsdepsviewerconverter

import android.view.View
import com.evvelix.aipsdepsviewerconverter.activity.AIFileActivity
import com.evvelix.aipsdepsviewerconverter.activity.ConvertFileActivity
import com.evvelix.aipsdepsviewerconverter.activity.MainActivity
import com.evvelix.aipsdepsviewerconverter.activity.PSDFileActivity
import com.sun.net.httpserver.HttpServer
import org.apache.pdfbox.pdmodel.PDDocument
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import stubs.server.ConversionServer
import java.io.File

/** Jobs 3 and 4: EPS and PSD files picked on home, uploaded to the server stand-in, downloaded. */
class ConversionTest : AppTest() {
    companion object {
        private lateinit var server: HttpServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ConversionServer.start(System.getProperty("converter.port").toInt(), System.getProperty("converter.key"))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop(0)
    }

    /** Picks the file on home and starts the conversion screen that home then starts. */
    private fun convert(picker: (MainActivity) -> View, file: File): ConvertFileActivity {
        val home = home()
        pick(home, picker(home), file)
        return start(nextStarted(home))
    }

    @Test
    fun epsBecomesOnePagePdfShownAsType3() {
        val converting = convert({ it.binding.epsSelectText }, data("drawing.eps"))
        val viewer = nextStarted(converting)
        assertEquals(AIFileActivity::class.java.name, viewer.component!!.className)
        assertEquals(3, viewer.getIntExtra(app.getString(R.string.file_type), -1))
        val pdf = File(viewer.getStringExtra(app.getString(R.string.file_path))!!)
        assertEquals(File(app.filesDir, app.getString(R.string.history_folder)), pdf.parentFile)
        PDDocument.load(pdf).use { assertEquals(1, it.numberOfPages) }
        assertTrue(converting.isFinishing)
    }

    @Test
    fun psdBecomesFolderOfCompositeAndLayers() {
        val converting = convert({ it.binding.psdSelectText }, data("layers.psd"))
        val viewer = nextStarted(converting)
        assertEquals(PSDFileActivity::class.java.name, viewer.component!!.className)
        val folder = File(viewer.getStringExtra(app.getString(R.string.file_path))!!)
        val names = folder.list()!!.sorted()
        assertEquals(listOf("${folder.name}_1.png", "${folder.name}_layer-1.png", "${folder.name}_layer-2.png"), names)
        assertTrue(File(folder.path + ".zip").exists())
    }

    @Test
    fun fileTheServerCannotConvertEndsInFailure() {
        val broken = File(app.cacheDir, "broken.eps").apply { writeText("not PostScript") }
        val converting = convert({ it.binding.epsSelectText }, broken)
        idleUntil { converting.isFinishing }
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
    }
}
