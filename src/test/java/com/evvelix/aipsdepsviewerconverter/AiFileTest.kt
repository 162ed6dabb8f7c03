/*
 * Robolectric tests of the AI file paths: picking or receiving an .ai file, viewing it, exporting
 * it as PNG, JPEG or PDF, and deleting a saved preview. Each test builds its input with PDFBox,
 * drives the screens through their views and dialogs, and checks the resulting files, intents and
 * toasts. Launching, picking and waiting go through helpers inherited from AppTest.
 */
package com.evvelix.aipsdepsviewerconverter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.evvelix.aipsdepsviewerconverter.activity.AIFileActivity
import com.evvelix.aipsdepsviewerconverter.activity.ImagePreviewActivity
import com.evvelix.aipsdepsviewerconverter.activity.MainActivity
import com.evvelix.aipsdepsviewerconverter.activity.PDFPreviewActivity
import dialogs.DeleteDialog
import dialogs.ExportFormatDialog
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CountDownLatch
import javax.imageio.ImageIO
import kotlin.concurrent.thread

/** Jobs 2, 5, 6 and 12: AI files opened, AI documents exported, saved files previewed. */
class AiFileTest : AppTest() {
    /** An .ai file (AI files are PDF documents): one 100 x 50 pt page with a blue box. */
    private fun aiFile(name: String = "logo.ai"): File {
        // The file goes in a picked folder under the cache, and its parent directories are created
        // first so the document can be saved there.
        val file = File(app.cacheDir, "picked/$name").apply { parentFile!!.mkdirs() }
        PDDocument().use { document ->
            val page = PDPage(PDRectangle(100f, 50f))
            document.addPage(page)
            // The fill covers x 10 to 90 and y 10 to 40 on the 100 by 50 page, so the page centre
            // (50, 25) lies inside the blue box that the image tests sample.
            PDPageContentStream(document, page).use { it.setNonStrokingColor(0f, 0f, 1f); it.addRect(10f, 10f, 80f, 30f); it.fill() }
            document.save(file)
        }
        return file
    }

    /**
     * Opens the viewer directly on a path with file type 1, the type the first test shows the home
     * screen sending.
     */
    private fun viewer(pdf: File): AIFileActivity = start(
        Intent().putExtra(app.getString(R.string.file_path), pdf.path).putExtra(app.getString(R.string.file_type), 1)
    )

    /** Saves the viewer's document through the save dialog's row. */
    private fun save(viewer: AIFileActivity, row: (ExportFormatDialog) -> android.view.View) {
        // Clicking a row checks its radio, and Apply reports a code by row: 1 for the second row,
        // 2 for the first and 3 for the third, which the tests below pair with PNG, JPEG and PDF.
        viewer.binding.saveImage.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ExportFormatDialog
        row(dialog).performClick()
        dialog.binding.btnApply.performClick()
    }

    /** Saves as save() does; returns the preview it opens. */
    private fun export(viewer: AIFileActivity, row: (ExportFormatDialog) -> android.view.View): Intent {
        save(viewer, row)
        return nextStarted(viewer)
    }

    @Test
    fun aiPickedOnHomeIsCopiedAndShown() {
        val home = home()
        pick(home, home.binding.aiSelectText, aiFile())
        val opened = nextStarted(home)
        val pdf = File(opened.getStringExtra(app.getString(R.string.file_path))!!)
        assertEquals(1, opened.getIntExtra(app.getString(R.string.file_type), -1))
        // For a copy at history/x.pdf, history/x.ai must also exist.
        assertTrue(pdf.name.endsWith(".pdf") && File(pdf.path.removeSuffix(".pdf") + ".ai").exists())
        assertEquals(1, viewer(pdf).binding.pdfView.pageCount)
    }

    @Test
    fun aiHandedOverByAnotherAppIsCopiedAndShown() {
        val viewer: AIFileActivity = start(Intent(Intent.ACTION_VIEW, Uri.fromFile(aiFile("shared.ai"))))
        // The copy's file exists before its bytes are written, so the wait is for the preview.
        idleUntil { viewer.binding.pdfView.pageCount > 0 }
        assertEquals(File(app.filesDir, app.getString(R.string.history_folder)), File(viewer.filePath).parentFile)
        assertEquals(1, viewer.binding.pdfView.pageCount)
    }

    @Test
    fun homeClosedWhileCopyingOpensNothing() {
        // The picked file is a pipe, so the copy waits until the test writes the document into it.
        val pipe = File(app.cacheDir, "picked/pipe.ai").apply { parentFile!!.mkdirs() }
        assertEquals(0, ProcessBuilder("mkfifo", pipe.path).start().waitFor())
        val document = aiFile().readBytes()
        val release = CountDownLatch(1)
        // Opening the pipe for writing blocks until the copy opens it for reading; the writer then
        // holds the document back until release is counted down.
        val writer = thread(isDaemon = true) { FileOutputStream(pipe).use { release.await(); it.write(document) } }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        pick(controller.get(), controller.get().binding.aiSelectText, pipe)
        val history = File(app.filesDir, app.getString(R.string.history_folder))
        // A .pdf entry in the history folder shows the copy has begun while the pipe still has no
        // data.
        idleUntil { history.list()?.any { it.endsWith(".pdf") } == true }
        controller.pause().stop().destroy()
        release.countDown()
        writer.join()
        // The .ai entry appearing shows the copy went on after the screen was gone.
        idleUntil { history.list()?.any { it.endsWith(".ai") } == true }
        // About half a second of looper runs, 50 rounds 10 ms apart, gives any late result time to
        // start a screen.
        repeat(50) { idle(); Thread.sleep(10) }
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun viewIntentWithoutAnAiPathGivesToastAndCopiesNothing() {
        // Two inputs without an .ai file path: a file whose name has no ending, and an https URI
        // that is not a file.
        for (uri in listOf(Uri.fromFile(aiFile("shared")), Uri.parse("https://example.org/shared.ai"))) {
            ShadowToast.reset()
            val viewer: AIFileActivity = start(Intent(Intent.ACTION_VIEW, uri))
            idle()
            assertEquals(app.getString(R.string.file_not_found), ShadowToast.getTextOfLatestToast())
            assertTrue(viewer.isFinishing)
        }
        // list() gives null when the history folder was never made, which counts as zero entries.
        assertEquals(0, File(app.filesDir, app.getString(R.string.history_folder)).list()?.size ?: 0)
    }

    @Test
    fun imageExportOfAnUnreadableFileSaysSoAndOpensNothing() {
        // Plain text under a .pdf name, so the viewer gets a document it cannot read.
        val viewer = viewer(File(app.cacheDir, "broken.pdf").apply { writeText("not a PDF") })
        save(viewer) { it.binding.secondOptionLayout }
        // Waits for whichever outcome comes first, a toast or a started screen, then checks that
        // it was the toast.
        idleUntil { ShadowToast.getTextOfLatestToast() != null || shadowOf(viewer).peekNextStartedActivity() != null }
        assertEquals(app.getString(R.string.file_is_corrupted), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(viewer).peekNextStartedActivity())
    }

    @Test
    fun pngAndJpegExportsAreTheScaledFirstPage() {
        // Integer division: at 160 dpi the scale is 8, so the 100 by 50 pt page gives an 800 by
        // 400 px image.
        val scale = app.resources.displayMetrics.densityDpi / 18
        for ((row, ending) in listOf<Pair<(ExportFormatDialog) -> android.view.View, String>>(
            { d: ExportFormatDialog -> d.binding.secondOptionLayout } to ".png", { d: ExportFormatDialog -> d.binding.firstOptionLayout } to ".jpg")) {
            val preview = export(viewer(aiFile()), row)
            assertEquals(ImagePreviewActivity::class.java.name, preview.component!!.className)
            val image = File(preview.getStringExtra(app.getString(R.string.save_image_path))!!)
            assertTrue(image.name.endsWith(ending))
            assertEquals(File(app.externalMediaDirs[0], app.getString(R.string.directory_path)), image.parentFile)
            val decoded = ImageIO.read(image)
            assertEquals(100 * scale, decoded.width)
            assertEquals(50 * scale, decoded.height)
            val middle = java.awt.Color(decoded.getRGB(50 * scale, 25 * scale))
            // The loose bounds allow for JPEG colour loss at the sampled point.
            assertTrue("$middle", middle.blue > 200 && middle.red < 60)
        }
    }

    @Test
    fun pdfExportIsACopyOpenedInPdfPreview() {
        val source = aiFile()
        val preview = export(viewer(source)) { it.binding.thirdOptionLayout }
        assertEquals(PDFPreviewActivity::class.java.name, preview.component!!.className)
        val copy = File(preview.getStringExtra(app.getString(R.string.save_image_path))!!)
        assertArrayEquals(source.readBytes(), copy.readBytes())
        assertEquals(1, start<PDFPreviewActivity>(preview).binding.pdfView.pageCount)
    }

    @Test
    fun previewDeleteFromMyCreationsRemovesFileAndReturnsOk() {
        val saved = File(app.externalMediaDirs[0], "saved.png").apply { writeBytes(byteArrayOf(1)) }
        val preview: ImagePreviewActivity = start(
            Intent().putExtra(app.getString(R.string.save_image_path), saved.path).putExtra(app.getString(R.string.from_my_creation), true)
        )
        // Delete opens a DeleteDialog; its btnSaveAs is that dialog's Delete button, which runs
        // the listener the preview set.
        preview.binding.deleteButton.performClick()
        (ShadowDialog.getLatestDialog() as DeleteDialog).binding.btnSaveAs.performClick()
        assertFalse(saved.exists())
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)
        assertTrue(preview.isFinishing)
    }

    @Test
    fun pickedFileWithAnotherEndingGivesToastAndOpensNothing() {
        val home = home()
        // A PDF with a .pdf ending is refused by its name, even though its contents would open.
        pick(home, home.binding.aiSelectText, aiFile("logo.pdf"))
        idle()
        assertEquals(app.getString(R.string.select_ai_file), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
