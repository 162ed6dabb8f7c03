/*
 * Tests the History and My Creations screens on files the test writes with set sizes and
 * modification times. It checks the order and labels of list rows, which screen each row opens and
 * with which extras. It also checks that deletes confirmed through DeleteDialog remove exactly the
 * right files. History rows are imports, each taken together with its outputs of the same base
 * name. My Creations rows are saved files with a type per extension, a share button, an info
 * dialog and a multi-select delete mode.
 */
package com.evvelix.aipsdepsviewerconverter

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HistoryAdapter
import app.adapter.MyCreationAdapter
import com.evvelix.aipsdepsviewerconverter.activity.AIFileActivity
import com.evvelix.aipsdepsviewerconverter.activity.HistoryActivity
import com.evvelix.aipsdepsviewerconverter.activity.ImagePreviewActivity
import com.evvelix.aipsdepsviewerconverter.activity.MyCreationActivity
import com.evvelix.aipsdepsviewerconverter.activity.PDFPreviewActivity
import com.evvelix.aipsdepsviewerconverter.activity.PSDFileActivity
import dialogs.FileInfoDialog
import dialogs.DeleteDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Jobs 10 and 11: the History and My Creations lists. */
class FileListsTest : AppTest() {
    /**
     * Creates parent folders, fills the file with the given count of zero bytes and sets its
     * modified time, which orders the rows.
     */
    private fun file(folder: File, name: String, bytes: Int, modified: Long) =
        File(folder, name).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(bytes)); setLastModified(modified) }

    private fun row(list: RecyclerView, position: Int): View {
        idle()
        // Idling first lets the RecyclerView lay out; before that the holder for the position may
        // not exist and the !! throws.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Confirms the most recently shown DeleteDialog.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as DeleteDialog).binding.btnSaveAs.performClick()

    @Test
    fun historyListsOpensAndDeletesImports() {
        val history = File(app.filesDir, app.getString(R.string.history_folder))
        // b_2.psd is newest (3,000,000), then c_3.eps (2,000,000), then a_1.ai (1,000,000), which
        // gives the row order. The .pdf, .zip and b_2/ outputs are not rows of their own.
        val ai = file(history, "a_1.ai", 1536, 1_000_000)
        val aiPdf = file(history, "a_1.pdf", 10, 1_000_000)
        val psd = file(history, "b_2.psd", 10, 3_000_000)
        val psdOutputs = listOf(file(history, "b_2.zip", 10, 0), file(history, "b_2/b_2_1.png", 10, 0))
        file(history, "c_3.eps", 2_097_152, 2_000_000)
        val screen: HistoryActivity = start(Intent())
        // Six files are on disk, but only the three imports become rows.
        idleUntil { screen.files.size == 3 }
        val list = screen.binding.filesList
        val rows = (0..2).map { (list.findViewHolderForAdapterPosition(it) as HistoryAdapter.HistoryViewHolder).binding }
        assertEquals(listOf("b_2.psd", "c_3.eps", "a_1.ai"), rows.map { it.txtName.text.toString() })
        // 10 stays in bytes, 1536 / 1024 gives 1.50 KB and 2,097,152 / 1024 / 1024 gives 2.00 MB,
        // with two decimals above bytes.
        assertEquals(listOf("10 Bytes", "2.00 MB", "1.50 KB"), rows.map { it.txtSize.text.toString() })

        // nextStarted gathers one viewer intent per row click, in row order; the history screen is
        // finishing afterwards.
        val opened = (0..2).map { row(list, it).performClick(); nextStarted(screen) }
        assertEquals(PSDFileActivity::class.java.name, opened[0].component!!.className)
        // A PSD import opens its output folder b_2, not the .psd itself.
        assertEquals(File(history, "b_2").path, opened[0].getStringExtra(app.getString(R.string.file_path)))
        // EPS and AI imports open the sibling PDF with the same base name, with type 3 for EPS and
        // 1 for AI.
        for ((intent, pdf, type) in listOf(Triple(opened[1], "c_3.pdf", 3), Triple(opened[2], "a_1.pdf", 1))) {
            assertEquals(AIFileActivity::class.java.name, intent.component!!.className)
            assertEquals(File(history, pdf).path, intent.getStringExtra(app.getString(R.string.file_path)))
            assertEquals(type, intent.getIntExtra(app.getString(R.string.file_type), -1))
        }
        assertTrue(screen.isFinishing)

        rows[0].imgDelete.performClick()
        confirm()
        idleUntil { screen.files.size == 2 }
        // Deleting the PSD row removes the .psd, its zip, the PNG in its folder and the folder
        // itself, and keeps other imports.
        assertFalse(psd.exists() || psdOutputs.any { it.exists() } || File(history, "b_2").exists())
        assertTrue(ai.exists())

        (list.findViewHolderForAdapterPosition(1) as HistoryAdapter.HistoryViewHolder).binding.imgDelete.performClick()
        // After the first delete, a_1.ai sits at position 1; confirming removes both it and its
        // PDF.
        confirm()
        idleUntil { screen.files.size == 1 }
        assertFalse(ai.exists() || aiPdf.exists())
    }

    @Test
    fun emptyFoldersShowTheEmptyViews() {
        val history: HistoryActivity = start(Intent())
        val creations: MyCreationActivity = start(Intent())
        // With no folders created, both screens show their empty layout and hide the list.
        for ((list, empty) in listOf(history.binding.filesList to history.binding.emptyLayout, creations.binding.filesList to creations.binding.emptyLayout)) {
            idleUntil { empty.visibility == View.VISIBLE }
            assertEquals(View.GONE, list.visibility)
        }
    }

    @Test
    fun myCreationsListsOpensSharesAndDeletesSelection() {
        // Creations live in the directory_path folder under the first external media dir, not
        // under filesDir.
        val folder = File(app.externalMediaDirs[0], app.getString(R.string.directory_path))
        val png = file(folder, "p.png", 10, 4_000_000)
        val jpg = file(folder, "j.jpg", 10, 3_000_000)
        val pdf = file(folder, "d.pdf", 2048, 2_000_000)
        file(folder, "z.zip", 10, 1_000_000)
        val screen: MyCreationActivity = start(Intent())
        idleUntil { screen.creations.size == 4 }
        val list = screen.binding.filesList
        // Rows run newest first by modified time (4,000,000 down to 1,000,000), typed 1 for png, 2
        // for jpg, 3 for pdf and 4 for zip.
        assertEquals(listOf("p.png", "j.jpg", "d.pdf", "z.zip"), screen.creations.map { it.file.name })
        assertEquals(listOf(1, 2, 3, 4), screen.creations.map { it.type })

        // Rows 0 to 2 open the app's preview screens. The zip row opens through a content URI on
        // the app's .provider authority, with read permission granted.
        val opened = (0..3).map { row(list, it).performClick(); nextStarted(screen) }
        assertEquals(listOf(ImagePreviewActivity::class.java.name, ImagePreviewActivity::class.java.name, PDFPreviewActivity::class.java.name),
            opened.take(3).map { it.component!!.className })
        assertTrue(opened[0].getBooleanExtra(app.getString(R.string.from_my_creation), false))
        assertEquals("content", opened[3].data!!.scheme)
        assertEquals("${app.packageName}.provider", opened[3].data!!.authority)
        assertTrue(opened[3].flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        (list.findViewHolderForAdapterPosition(0) as MyCreationAdapter.MyCreationViewHolder).binding.btnEdit.performClick()
        assertEquals("image/*", nextStarted(screen).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)

        val holder = list.findViewHolderForAdapterPosition(2) as MyCreationAdapter.MyCreationViewHolder
        // On the PDF row the same button shares the file as a content-URI stream, while btnDelete
        // opens the info dialog rather than deleting anything.
        holder.binding.btnEdit.performClick()
        val shared = nextStarted(screen).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content", shared.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.scheme)
        holder.binding.btnDelete.performClick()
        val info = (ShadowDialog.getLatestDialog() as FileInfoDialog).binding
        // The dialog shows the name without its extension, 2048 bytes as 2 KB with no decimals,
        // and the full path.
        assertEquals(listOf("d", "File size: 2 KB", "Path: ${pdf.path}"), listOf(info.tvFileName, info.tvSize, info.tvPath).map { it.text.toString() })

        // A preview that deleted its file returns RESULT_OK: the list reloads.
        png.delete()
        shadowOf(screen).receiveResult(opened[0], Activity.RESULT_OK, null)
        // Three rows remain, because the PNG was removed on disk before the reload.
        idleUntil { screen.creations.size == 3 }

        // A long press enters selection mode with row 0, now j.jpg, selected; the plain click on
        // row 1 then adds d.pdf.
        row(list, 0).performLongClick()
        assertEquals(View.VISIBLE, screen.binding.deleteButton.visibility)
        row(list, 1).performClick()
        screen.binding.deleteButton.performClick()
        confirm()
        // The delete button hides once the selected files are gone and selection mode ends.
        idleUntil { screen.binding.deleteButton.visibility == View.GONE }
        assertFalse(jpg.exists() || pdf.exists())
        // Only the unselected zip is left in the folder.
        assertEquals(listOf("z.zip"), folder.list()!!.toList())
    }

    @Test
    fun deleteWithNothingSelectedAsksForASelection() {
        file(File(app.externalMediaDirs[0], app.getString(R.string.directory_path)), "p.png", 10, 1_000_000)
        val screen: MyCreationActivity = start(Intent())
        idleUntil { screen.creations.size == 1 }
        // The long press selects the row and the click on the same row deselects it, so delete
        // finds nothing selected.
        row(screen.binding.filesList, 0).performLongClick()
        row(screen.binding.filesList, 0).performClick()
        screen.binding.deleteButton.performClick()
        assertEquals(app.getString(R.string.select_at_least_one_file), ShadowToast.getTextOfLatestToast())
        // In selection mode, back leaves the mode instead of closing the screen.
        screen.onBackPressed()
        assertEquals(View.GONE, screen.binding.deleteButton.visibility)
        assertFalse(screen.isFinishing)
    }
}
