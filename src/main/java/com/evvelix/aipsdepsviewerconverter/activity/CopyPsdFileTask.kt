/*
 * Copies a picked PSD file into the history folder under the app's private files directory with a
 * timestamped .psd name. It records that target in the activity's tempAIFile before copying. It
 * blocks while copying, so MainActivity runs it on an IO dispatcher and then checks that the
 * recorded file exists.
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
 * CopyPsdFileTask - File copy for PSD files
 */
class CopyPsdFileTask(
    private val activity: MainActivity,
    private val path: String,
    private val uri: Uri
) {
    fun run() {
        val historyFolderFile = File(
            activity.filesDir.absolutePath + File.separator +
                    activity.resources.getString(R.string.history_folder)
        )

        if (!historyFolderFile.exists()) {
            historyFolderFile.mkdirs()
        }

        var fileName = File(path).name
        // Cuts at the first dot, so "poster.v1.psd" gives "poster" and then "poster_<millis>". The
        // caller only passes paths ending in ".psd", so a dot is present.
        fileName = fileName.substring(0, fileName.indexOf("."))
        fileName = fileName + "_" + System.currentTimeMillis()

        val historyFile = File(historyFolderFile, "$fileName.psd")
        activity.tempAIFile = historyFile

        // From Android Q the bytes come through the content resolver for the picked URI. Older
        // versions copy straight from the resolved file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val inputStream = activity.contentResolver.openInputStream(uri)
            inputStream!!.use { FileOutputStream(historyFile).use { out -> FileUtils.copy(it, out) } }
        } else {
            AppUtils.copyFile(File(path), historyFile)
        }
    }
}
