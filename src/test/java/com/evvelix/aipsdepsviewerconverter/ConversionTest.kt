/*
 * Drives EPS and PSD conversions end to end against a local HTTP server on the port and key given
 * as system properties. A file is picked on home, ConvertFileActivity is built from the intent
 * home records, and the intent that screen starts is checked for its viewer class, its extras and
 * the files on disk. Each test starts ConversionServer before and stops whichever server is
 * current after, because answerWith swaps in a fixed-answer server on the same port. Failures are
 * checked through the latest toast once the conversion screen is finishing.
 */
package com.evvelix.aipsdepsviewerconverter

import android.view.View
import com.evvelix.aipsdepsviewerconverter.activity.AIFileActivity
import com.evvelix.aipsdepsviewerconverter.activity.ConvertFileActivity
import com.evvelix.aipsdepsviewerconverter.activity.MainActivity
import com.evvelix.aipsdepsviewerconverter.activity.PSDFileActivity
import com.sun.net.httpserver.HttpServer
import org.apache.pdfbox.pdmodel.PDDocument
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import stubs.server.ConversionServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Jobs 3 and 4: EPS and PSD files picked on home, uploaded to the server stand-in, downloaded. */
class ConversionTest : AppTest() {
    /**
     * Read per test instance; toInt throws if the converter.port property is not set.
     */
    private val port = System.getProperty("converter.port").toInt()
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = ConversionServer.start(port, System.getProperty("converter.key"))
    }

    @After
    fun stopServer() = server.stop(0)

    /** Replaces the stand-in with a server that answers every upload with a link to result (404 when null). */
    private fun answerWith(result: ByteArray?) {
        // The running server must be stopped first, or the new one could not bind the same port.
        server.stop(0)
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange ->
                val body = if (exchange.requestURI.path == "/convert") """{"status":true,"pdfs":"http://127.0.0.1:$port/result"}""".toByteArray() else result
                // A length of -1 tells HttpServer there is no body; otherwise the exact byte count
                // is declared.
                exchange.sendResponseHeaders(if (body == null) 404 else 200, if (body == null) -1 else body.size.toLong())
                exchange.responseBody.use { out -> body?.let { out.write(it) } }
            }
            start()
        }
    }

    /** Picks the file on home and starts the conversion screen that home then starts. */
    private fun convert(picker: (MainActivity) -> View, file: File): ConvertFileActivity {
        val home = home()
        pick(home, picker(home), file)
        // Robolectric records started activities without launching them, so ConvertFileActivity is
        // built here from home's recorded intent.
        return start(nextStarted(home))
    }

    @Test
    fun epsBecomesOnePagePdfShownAsType3() {
        val converting = convert({ it.binding.epsSelectText }, data("drawing.eps"))
        val viewer = nextStarted(converting)
        assertEquals(AIFileActivity::class.java.name, viewer.component!!.className)
        // An EPS result is opened with type 3; in FileListsTest an AI import opens with type 1.
        assertEquals(3, viewer.getIntExtra(app.getString(R.string.file_type), -1))
        val pdf = File(viewer.getStringExtra(app.getString(R.string.file_path))!!)
        // The PDF is written straight into the history folder under filesDir.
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
        // For a folder named F the result holds F_1.png plus one F_layer-N.png per layer, here
        // two, and F.zip sits beside the folder.
        assertEquals(listOf("${folder.name}_1.png", "${folder.name}_layer-1.png", "${folder.name}_layer-2.png"), names)
        assertTrue(File(folder.path + ".zip").exists())
    }

    @Test
    fun fileTheServerCannotConvertEndsInFailure() {
        // The server cannot convert this text, so the screen must end with the failure toast.
        val broken = File(app.cacheDir, "broken.eps").apply { writeText("not PostScript") }
        val converting = convert({ it.binding.epsSelectText }, broken)
        idleUntil { converting.isFinishing }
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failedDownloadsEndInFailure() {
        answerWith(null)
        // Both file kinds run against the same 404 download; the toast is reset each time so each
        // assertion sees only its own run's toast.
        for ((picker, file) in listOf<Pair<(MainActivity) -> View, File>>({ m: MainActivity -> m.binding.epsSelectText } to data("drawing.eps"),
            { m: MainActivity -> m.binding.psdSelectText } to data("layers.psd"))) {
            ShadowToast.reset()
            val converting = convert(picker, file)
            idleUntil { converting.isFinishing }
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun zipEntriesInFoldersWithoutTheirOwnEntryAreExtracted() {
        val zip = ByteArrayOutputStream()
        // The zip has the entry layers/one.png but no separate layers/ directory entry, so
        // extraction has to create the parent folder itself.
        ZipOutputStream(zip).use { it.putNextEntry(ZipEntry("layers/one.png")); it.write(byteArrayOf(1, 2)); it.closeEntry() }
        answerWith(zip.toByteArray())
        val viewer = nextStarted(convert({ it.binding.psdSelectText }, data("layers.psd")))
        assertEquals(PSDFileActivity::class.java.name, viewer.component!!.className)
        // A length of 2 shows the two written bytes were extracted whole under the result folder.
        assertEquals(2L, File(viewer.getStringExtra(app.getString(R.string.file_path)), "layers/one.png").length())
    }
}
