/*
 * Tests the screens for a converted PSD on a folder the test builds like a conversion result. The
 * folder holds three solid blue PNGs of widths 40, 30 and 20, with a zip beside it. The preview
 * and one layer are each exported once per ExportFormatDialog row, and checkExports matches the
 * opened previews to PNG, JPEG and PDF in turn. The layers test checks which layer each row opens
 * and whether that screen gets SHOW_ADS. It also checks that the zip download copies the zip byte
 * for byte.
 */
package com.evvelix.aipsdepsviewerconverter

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.evvelix.aipsdepsviewerconverter.activity.ImagePreviewActivity
import com.evvelix.aipsdepsviewerconverter.activity.LayerPreviewActivity
import com.evvelix.aipsdepsviewerconverter.activity.PDFPreviewActivity
import com.evvelix.aipsdepsviewerconverter.activity.PSDFileActivity
import com.evvelix.aipsdepsviewerconverter.activity.PSDLayersActivity
import dialogs.ProgressDialog
import dialogs.ExportFormatDialog
import org.apache.pdfbox.pdmodel.PDDocument
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

/** Jobs 7, 8 and 9: a converted PSD's preview, its layers list and one layer, and their exports. */
class PsdScreensTest : AppTest() {
    /** A converted PSD as ConvertFileActivity leaves it: a folder of PNGs and its zip beside it. */
    private fun converted(): File {
        // The preview exports are expected at width 40, so they come from art_1_1.png; the layer
        // test uses art_1_layer-1.png at width 30.
        val folder = File(app.filesDir, "History/art_1").apply { mkdirs() }
        for ((name, width) in listOf("art_1_1.png" to 40, "art_1_layer-1.png" to 30, "art_1_layer-2.png" to 20)) {
            val bitmap = Bitmap.createBitmap(width, 24, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            File(folder, name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The zip holds one empty entry; only its bytes are compared, never its content.
        ZipOutputStream(File(folder.path + ".zip").outputStream()).use { it.putNextEntry(ZipEntry("art_1_1.png")) }
        return folder
    }

    /** Saves through the screen's save dialog row; returns the preview that the screen opens. */
    private fun export(screen: android.app.Activity, button: View, row: (ExportFormatDialog) -> View): Intent {
        button.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ExportFormatDialog
        row(dialog).performClick()
        // A row only selects a format; btnApply starts the save, after which the screen opens a
        // preview.
        dialog.binding.btnApply.performClick()
        return nextStarted(screen)
    }

    /**
     * The second, first and third options must give PNG, JPEG and PDF, the order of the endings in
     * checkExports.
     */
    private val rows = listOf<(ExportFormatDialog) -> View>({ it.binding.secondOptionLayout }, { it.binding.firstOptionLayout }, { it.binding.thirdOptionLayout })

    /** Checks the three exports' previews: a PNG and a JPEG of the size given, and a one-page PDF. */
    private fun checkExports(previews: List<Intent>, width: Int) {
        // zip pairs previews with endings by index, so the order of rows decides which format each
        // row must produce.
        for ((preview, ending) in previews.zip(listOf(".png", ".jpg", ".pdf"))) {
            val file = File(preview.getStringExtra(app.getString(R.string.save_image_path))!!)
            assertTrue(file.name, file.name.endsWith(ending))
            // Every export lands in the My Creations folder that FileListsTest reads.
            assertEquals(File(app.externalMediaDirs[0], app.getString(R.string.directory_path)), file.parentFile)
            if (ending == ".pdf") {
                assertEquals(PDFPreviewActivity::class.java.name, preview.component!!.className)
                PDDocument.load(file).use { assertEquals(1, it.numberOfPages) }
            } else {
                assertEquals(ImagePreviewActivity::class.java.name, preview.component!!.className)
                // PNG and JPEG exports keep the source width; heights are not checked.
                assertEquals(width, ImageIO.read(file).width)
            }
        }
    }

    @Test
    fun psdPreviewExportsAsPngJpegAndPdf() {
        val folder = converted()
        // A new PSDFileActivity is built for each of the three rows.
        checkExports(rows.map { row ->
            val screen: PSDFileActivity = start(Intent().putExtra(app.getString(R.string.file_path), folder.path))
            // Export is tapped only after the screen has set its preview image path.
            idleUntil { screen.previewImagePath.isNotEmpty() }
            export(screen, screen.binding.exportButton, row)
        }, 40)
    }

    @Test
    fun layersListOpensTappedLayerAndDownloadsZip() {
        val folder = converted()
        val screen: PSDFileActivity = start(Intent().putExtra(app.getString(R.string.file_path), folder.path))
        // Two layers are expected, the layer-N files, and not the art_1_1.png image.
        idleUntil { screen.layerList.size == 2 }
        screen.binding.layersButton.performClick()
        val layers: PSDLayersActivity = start(nextStarted(screen))
        idle()
        // The progress dialog must already be closed once the first idle has loaded the layers.
        assertFalse((ShadowDialog.getLatestDialog() as ProgressDialog).isShowing)
        val list = layers.binding.layersRecyclerView
        assertEquals(2, list.adapter!!.itemCount)
        val shown = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        // Row 0's layer screen gets SHOW_ADS true and row 1's gets false; the default is the
        // opposite value, so a missing extra fails.
        for ((index, expected) in listOf(true, false).withIndex()) {
            shown[index].performClick()
            val opened = nextStarted(layers)
            assertEquals(screen.layerList[index], opened.getStringExtra(app.getString(R.string.file_path)))
            assertEquals(expected, opened.getBooleanExtra("SHOW_ADS", !expected))
        }
        layers.binding.downloadZipButton.performClick()
        // The copy is named after the folder and written to the My Creations folder.
        val copy = File(app.externalMediaDirs[0], "${app.getString(R.string.directory_path)}/art_1.zip")
        idleUntil { copy.exists() }
        assertArrayEquals(File(folder.path + ".zip").readBytes(), copy.readBytes())
    }

    @Test
    fun layerExportsAsPngJpegAndPdf() {
        val layer = File(converted(), "art_1_layer-1.png").path
        checkExports(rows.map { row ->
            val screen: LayerPreviewActivity = start(Intent().putExtra(app.getString(R.string.file_path), layer).putExtra("SHOW_ADS", true))
            idle()
            assertFalse((ShadowDialog.getLatestDialog() as ProgressDialog).isShowing)
            // Layer exports must carry Layer_ in their saved path.
            export(screen, screen.binding.saveButton, row).also { assertTrue(it.getStringExtra(app.getString(R.string.save_image_path))!!.contains("Layer_")) }
        }, 30)
    }
}
