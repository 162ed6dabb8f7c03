/*
 * Lists previously converted files from the app's private history folder, lets the user reopen or
 * delete them, and shows ironSource banner and interstitial ads. onCreate wires the views and the
 * adapter to the shared files list, then loadFiles reads the folder on the IO dispatcher and swaps
 * the result in on Main. Type codes from fileType (1 AI, 2 PSD, 3 EPS) choose the branch both when
 * an entry is opened and when it is deleted. A fresh banner is created on each resume and
 * destroyed on pause.
 */
package com.evvelix.aipsdepsviewerconverter.activity

import app.adapter.HistoryAdapter
import utils.AppUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.evvelix.aipsdepsviewerconverter.R
import com.evvelix.aipsdepsviewerconverter.model.HistoryModel
import app.ui.binding.ActivityHistoryBinding
import dialogs.ProgressDialog
import dialogs.DeleteDialog
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryActivity : AppCompatActivity() {

    lateinit var binding: ActivityHistoryBinding
    lateinit var historyAdapter: HistoryAdapter
    lateinit var banner: IronSourceBannerLayout
    /**
     * The same list object is handed to the adapter in setupList and is only changed in place,
     * always on Main and followed by notifyDataSetChanged, so the adapter keeps seeing current
     * data.
     */
    val files = ArrayList<HistoryModel>()
    lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.card4)

        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initContext must run before setupList and loadFiles, which both read the lateinit
        // context. setupList must run before loadFiles so historyAdapter exists when the loaded
        // list is posted.
        initContext()
        setupToolbar()
        setupList()
        loadFiles()
        setupInterstitial()
    }

    override fun onResume() {
        super.onResume()
        // Pairs with onPause: every resume builds a new banner and every pause tears it down.
        setupBanner()
    }

    override fun onPause() {
        super.onPause()
        // banner is always assigned here, because onResume, which creates it, runs before any
        // onPause.
        IronSource.destroyBanner(banner);
        // The destroyed banner leaves the container, so resumes do not pile them up.
        binding.bannerContainer.removeView(banner)
    }

    private fun setupBanner() {
        IronSource.init(
            this,
            this.resources.getString(R.string.app_key),
            IronSource.AD_UNIT.BANNER
        )
        banner = IronSource.createBanner(this, ISBannerSize.BANNER)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Index 0 puts the banner first in the container, stretched to full width.
        binding.bannerContainer.addView(banner, 0, layoutParams)
        banner.setBannerListener(object : BannerListener {
            override fun onBannerAdLoaded() {}

            override fun onBannerAdLoadFailed(error: IronSourceError) {
                // runOnUiThread keeps the view change on the main thread whichever thread delivers
                // the callback. Emptying the container also removes the banner, so the later
                // removeView in onPause simply finds nothing.
                runOnUiThread {
                    binding.bannerContainer.removeAllViews()
                }
            }

            override fun onBannerAdClicked() {

            }

            override fun onBannerAdScreenPresented() {

            }

            override fun onBannerAdScreenDismissed() {

            }

            override fun onBannerAdLeftApplication() {

            }
        })

        IronSource.loadBanner(banner);
    }

    /**
     * Called after every change to files, so exactly one of the list and the empty layout is
     * visible.
     */
    private fun updateEmptyState() {
        if (files.isNotEmpty()) {
            binding.filesList.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.GONE
        } else {
            binding.filesList.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
        }
    }

    // Removes the history file together with its converted output
    private fun deleteFiles(model: HistoryModel) {
        // File removal runs on the IO dispatcher. The list removal, adapter refresh and
        // empty-state update wait until the work is back on Main, where views may be touched.
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                // Example: ".../history/logo.ai" removes logo.ai and logo.pdf from the same
                // folder. Each file is deleted only if it exists, so a missing output is skipped.
                if (model.type == 1) {
                    val aiPath = model.file.absolutePath
                    // Only the ending is swapped; the folders above may hold ".ai" too.
                    val pdfPath = model.file.absolutePath.removeSuffix(".ai") + ".pdf"
                    val aiFile = File(aiPath)
                    val pdfFile = File(pdfPath)
                    if (aiFile.exists()) {
                        aiFile.delete()
                    }
                    if (pdfFile.exists()) {
                        pdfFile.delete()
                    }
                } else if (model.type == 2) {
                    val psdPath = model.file.absolutePath
                    // Example: ".../history/art.psd" yields art.zip and the folder
                    // ".../history/art", the same folder the click handler opens.
                    val zipPath = model.file.absolutePath.replace(".psd", ".zip")
                    val dirPath = model.file.absolutePath.replace(".psd", "")
                    Log.e("CHECK_DELETE", "" + dirPath)
                    val psdFile = File(psdPath)
                    val zipFile = File(zipPath)
                    val psdDir = File(dirPath)
                    if (psdFile.exists()) {
                        psdFile.delete()
                    }
                    if (zipFile.exists()) {
                        zipFile.delete()
                    }
                    if (psdDir.exists()) {
                        // deleteRecursively clears the folder's contents first, since a plain
                        // delete does not remove a non-empty folder.
                        psdDir.deleteRecursively()
                    }
                }else if (model.type == 3) {
                    val epsPath = model.file.absolutePath
                    // Example: "map.eps" also removes "map.pdf".
                    val pdfPath = model.file.absolutePath.replace(".eps", ".pdf")
                    val epsFile = File(epsPath)
                    val pdfFile = File(pdfPath)
                    if (epsFile.exists()) {
                        epsFile.delete()
                    }
                    if (pdfFile.exists()) {
                        pdfFile.delete()
                    }
                }
            }
            // This runs back on Main after the IO block ends. remove drops the first element equal
            // to model.
            files.remove(model)
            historyAdapter.notifyDataSetChanged()
            updateEmptyState()
        }
    }

    private fun loadFiles() {
        CoroutineScope(Dispatchers.Main).launch {
            // The dialog stays up through the IO read and is dismissed only after the list is
            // shown.
            val progressDialog = ProgressDialog(context)
            progressDialog.binding.messageText.text = "Loading"
            progressDialog.show()
            // Filled off the main thread, then swapped into the shown list on Main.
            val loaded = ArrayList<HistoryModel>()
            withContext(Dispatchers.IO) {
                // The folder is filesDir plus the name from the history_folder string.
                val path =
                    this@HistoryActivity.filesDir.absolutePath + File.separator + resources.getString(
                        R.string.history_folder
                    )
                val pathHistory = File(path)
                // Creating the folder on first launch makes the read below produce an empty list.
                // The ?.let still skips the loop if listFiles returns null.
                if (!pathHistory.exists()) {
                    pathHistory.mkdirs()
                }
                pathHistory.listFiles()?.let {
                    for (file in it) {
                        Log.e("NEW_PATH", file.absolutePath + "==" + file.exists())
                        // Only names ending exactly in .ai, .psd or .eps are listed. The .pdf and
                        // .zip outputs and the PSD folders in the same directory are skipped, so
                        // each conversion appears once.
                        if (file.absolutePath.endsWith(".ai")
                            || file.absolutePath.endsWith(".psd")
                            || file.absolutePath.endsWith(".eps")
                        ) {
                            loaded.add(
                                HistoryModel(
                                    fileType(file),
                                    file,
                                    formatSize(file.length())
                                )
                            )
                        }

                    }
                }
                // b is compared to a, so newest comes first: a file modified at 2000 ms sorts
                // before one at 1000 ms.
                loaded.sortWith(object : Comparator<HistoryModel> {
                    override fun compare(a: HistoryModel, b: HistoryModel): Int {
                        return b.file.lastModified().compareTo(a.file.lastModified())
                    }
                })
            }
            files.clear()
            files.addAll(loaded)
            historyAdapter.notifyDataSetChanged()
            updateEmptyState()
            progressDialog.dismiss()
        }
    }

    /**
     * Lowercasing with Locale.ROOT keeps the check the same on any device language. Anything that
     * is neither .ai nor .psd gets 3, and loadFiles passes only .eps files in that case.
     */
    private fun fileType(file: File): Int {
        return if (file.toString().lowercase(Locale.ROOT).endsWith(".ai")) {
            1
        } else if (file.toString().lowercase(Locale.ROOT).endsWith(".psd")) {
            2
        } else {
            3
        }
    }

    private fun setupList() {
        historyAdapter = HistoryAdapter()
        historyAdapter.setItems(files)
        historyAdapter.setClickListener(object : HistoryAdapter.HistoryClickListener {
            override fun onItemClick(model: HistoryModel) {
                AppUtils.logEvent(context, "HISTORY", "HISTORY")
                // The interstitial is requested on every entry tap, before any navigation.
                IronSource.showInterstitial();
                when (model.type) {
                    1 -> {
                        // Example: "logo.ai" opens "logo.pdf" from the same folder in
                        // AIFileActivity, with file_type 1.
                        val parentPath = model.file.parent
                        val pdfName = model.file.name.replace(".ai", ".pdf")
                        val newFile = File(parentPath, pdfName)
                        Log.e("NEW_PATH", "AI $newFile ${newFile.exists()}")
                        startActivity(
                            Intent(context, AIFileActivity::class.java)
                                .putExtra(
                                    resources.getString(R.string.file_path),
                                    newFile.absolutePath
                                )
                                .putExtra(resources.getString(R.string.file_type), 1)
                        )
                    }
                    // Example: ".../history/art.psd" gives ".../history/art". Cutting after the
                    // last "/" keeps the trailing slash, and the name up to its last dot drops the
                    // extension.
                    2 -> {
                        // PSD files open from the folder named after the file, next to it
                        val path = model.file.absolutePath.substring(
                            0, model.file.absolutePath.lastIndexOf("/") + 1
                        ) + model.file.name.substring(
                            0,
                            model.file.name.lastIndexOf(".")
                        )
                        Log.e("NEW_PATH", "PSD $path")
                        startActivity(
                            Intent(context, PSDFileActivity::class.java)
                                .putExtra(resources.getString(R.string.file_path), path)
                        )
                    }
                    // EPS entries reuse AIFileActivity on the matching PDF, e.g. "map.eps" to
                    // "map.pdf", told apart by file_type 3.
                    3 -> {
                        val parentPath = model.file.parent
                        val pdfName = model.file.name.replace(".eps", ".pdf")
                        val newFile = File(parentPath, pdfName)
                        Log.e("NEW_PATH", "EPS $newFile")
                        startActivity(
                            Intent(context, AIFileActivity::class.java)
                                .putExtra(
                                    resources.getString(R.string.file_path),
                                    newFile.absolutePath
                                )
                                .putExtra(resources.getString(R.string.file_type), 3)
                        )
                    }
                    else -> return
                }
                // History closes once a viewer starts. An unknown type returns before this point,
                // so it neither navigates nor finishes.
                finish()
            }

            override fun onDeleteClick(model: HistoryModel) {
                // DeleteDialog serves as the delete confirmation. Nothing is removed unless its
                // click fires.
                val dialog = DeleteDialog(context)
                dialog.setOnDeleteClickListener (object :DeleteDialog.OnDeleteClickListener{
                    override fun onClick() {
                        // The dialog is closed before deleteFiles starts, which then runs on its
                        // own coroutine.
                        dialog.dismiss()
                        deleteFiles(model)
                    }

                })
                dialog.show()
            }
        })
        binding.filesList.adapter = historyAdapter
        binding.filesList.layoutManager = LinearLayoutManager(context)
    }

    private fun initContext() {
        this.context = this@HistoryActivity
    }

    /**
     * Initializes ironSource for the interstitial unit and starts a load. The listener set
     * afterwards is InterstitialAdListener, whose callbacks do nothing.
     */
    private fun setupInterstitial() {
        IronSource.init(
            this,
            this.resources.getString(R.string.app_key),
            IronSource.AD_UNIT.INTERSTITIAL
        )
        IronSource.setMetaData("Facebook_IS_CacheFlag", "ALL"
        )
        IronSource.loadInterstitial()
        IronSource.setInterstitialListener(InterstitialAdListener())
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        // The toolbar's navigation arrow acts as the back button.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }


    /**
     * Thresholds are powers of 1024, and the number is formatted with two decimals in the device's
     * default locale. Examples: 500 gives "500 Bytes", 1536 gives "1.50 KB", 1048576 gives "1.00
     * MB". A file that cannot be read reports length 0 and shows "0 Bytes".
     */
    fun formatSize(sizeInByte: Long): String {
        val KB = sizeInByte / 1024.0
        val MB = KB / 1024.0
        val GB = MB / 1024.0
        val TB = GB / 1024.0

        return when {
            sizeInByte < 1024 -> {
                "$sizeInByte Bytes"
            }

            sizeInByte in 1024..1048575 -> {
                val value = KB
                "${String.format("%.2f", value)} KB"
            }

            sizeInByte in 1048576..1073741823 -> {
                val value = MB
                "${String.format("%.2f", value)} MB"
            }

            sizeInByte in 1073741824..1099511627775 -> {
                val value = GB
                "${String.format("%.2f", value)} GB"
            }

            sizeInByte >= 1099511627776 -> {
                val value = TB
                "${String.format("%.2f", value)} TB"
            }

            else -> {
                ""
            }
        }
    }
}
