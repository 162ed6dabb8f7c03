/*
 * Copies a picked AI file into a history folder under the app's private files directory, writing
 * the same bytes twice, once as a .pdf file and once as a .ai file. MainActivity calls run on an
 * IO dispatcher and it blocks while copying. It stores the .pdf target in the activity's
 * tempAIFile before copying, so the caller can check that file afterwards.
 */
package com.evvelix.aipsdepsviewerconverter.activity

import android.net.Uri
import android.os.Build
import android.os.FileUtils
import com.evvelix.aipsdepsviewerconverter.R
import utils.AppUtils
import java.io.File
import java.io.FileOutputStream

/**
 * CopyAiFileTask - File copy for AI files
 */
class CopyAiFileTask(
    private val activity: MainActivity,
    private val path: String,
    private val uri: Uri
) {
    fun run() {
        // Create history folder
        val historyFolderFile = File(
            activity.filesDir.absolutePath + File.separator +
                    activity.resources.getString(R.string.history_folder)
        )

        if (!historyFolderFile.exists()) {
            historyFolderFile.mkdirs()
        }

        // Generate file name
        var fileName = File(path).name
        // Keeps the name up to its first dot, so "logo.v2.ai" gives "logo" and then
        // "logo_<millis>". The caller only passes paths ending in ".ai", so a dot is always
        // present.
        fileName = fileName.substring(0, fileName.indexOf("."))
        fileName = fileName + "_" + System.currentTimeMillis()

        val historyFile = File(historyFolderFile, "$fileName.pdf")
        val aiFile = File(historyFolderFile, "$fileName.ai")

        activity.tempAIFile = historyFile

        // Copy file
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Two streams are opened because each copy reads its stream to the end.
            val pdfInputStream = activity.contentResolver.openInputStream(uri)
            val aiInputStream = activity.contentResolver.openInputStream(uri)
            pdfInputStream!!.use { FileOutputStream(historyFile).use { out -> FileUtils.copy(it, out) } }
            aiInputStream!!.use { FileOutputStream(aiFile).use { out -> FileUtils.copy(it, out) } }
        } else {
            AppUtils.copyFile(File(path), historyFile)
            AppUtils.copyFile(File(path), aiFile)
        }
    }
}
