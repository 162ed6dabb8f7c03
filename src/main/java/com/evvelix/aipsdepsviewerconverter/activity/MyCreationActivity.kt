/*
 * Lists the files in a folder under the app's first external media directory, newest first, and
 * lets the user open, share, inspect and delete them. onCreate sets things up in a fixed order.
 * The context field is set first, the adapter is attached to the creations list, and only then are
 * files read on the IO dispatcher and copied back on Main. Adapter callbacks route each item by
 * the numeric type that getFileType derives from its extension: it goes to a preview screen, a
 * system viewer or a share chooser. Selection mode drives the delete and select-all buttons and
 * the back action, and an IronSource banner is rebuilt on each resume and destroyed on each pause.
 */
package com.evvelix.aipsdepsviewerconverter.activity

import app.adapter.MyCreationAdapter
import utils.AppUtils
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.evvelix.aipsdepsviewerconverter.R
import com.evvelix.aipsdepsviewerconverter.model.MyCreationModel
import app.ui.binding.ActivityMyCreationBinding
import dialogs.FileInfoDialog
import dialogs.ProgressDialog
import dialogs.DeleteDialog
import java.io.File
import java.util.Collections
import java.util.Comparator
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyCreationActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate before any other setup step, and every view access below goes through
     * it.
     */
    lateinit var binding: ActivityMyCreationBinding
    lateinit var myCreationAdapter: MyCreationAdapter
    /**
     * Set to the activity itself by initContext, which runs first in onCreate because the adapter
     * callbacks, loadAllFiles and the dialogs all read it.
     */
    lateinit var context: Context
    /**
     * Backing list for the screen, kept newest file first; loadAllFiles clears and refills it on
     * Main, and the select-all checks compare the selection against its size.
     */
    val creations = ArrayList<MyCreationModel>()
    /**
     * Holds the content URI built by the most recent zip open or share; each use rebuilds it
     * before reading it.
     */
    lateinit var uri: Uri

    /**
     * Replaced by setupBanner on create and on every resume; isInitialized guards the very first
     * call, when no banner exists yet.
     */
    lateinit var banner: IronSourceBannerLayout

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the result API requires. Only a RESULT_OK return reloads the files; a cancel leaves the list
     * as it was.
     */
    val fileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) loadAllFiles()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor=ContextCompat.getColor(this,R.color.card3)

        binding = ActivityMyCreationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Order matters: context must exist before the adapter and dialogs use it, and the adapter
        // must exist before loadAllFiles notifies it.
        initContext()
        setupToolbar()
        setupRecycler()
        loadAllFiles()
        setupButtons()
        setupBanner()
    }

    override fun onPause() {
        super.onPause()
        // onPause always follows onResume, which has built a banner by then, so the lateinit field
        // is set here.
        IronSource.destroyBanner(banner)
        // The destroyed banner leaves the container, so resumes do not pile them up.
        binding.bannerContainer.removeView(banner)
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen reloads the banner.
        setupBanner()
    }

    private fun setupBanner() {
        // onCreate and onResume both build a banner, so the one from onCreate is released here.
        if (this::banner.isInitialized && !banner.isDestroyed) {
            IronSource.destroyBanner(banner)
            binding.bannerContainer.removeView(banner)
        }
        // The SDK is initialised for the banner unit on every setup, not only once per process.
        IronSource.init(this, getString(R.string.app_key), IronSource.AD_UNIT.BANNER)

        banner = IronSource.createBanner(this, ISBannerSize.BANNER)

        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Index 0 puts the banner ahead of any other child already in the container.
        binding.bannerContainer.addView(banner, 0, layoutParams)

        banner.bannerListener = object : BannerListener {
            override fun onBannerAdLoaded() {}

            // A failed load empties the whole container, not just the banner. The change is posted
            // with runOnUiThread so the view work runs on the main thread whatever thread calls
            // back.
            override fun onBannerAdLoadFailed(error: IronSourceError) {
                runOnUiThread {
                    binding.bannerContainer.removeAllViews()
                }
            }

            override fun onBannerAdClicked() {}
            override fun onBannerAdLeftApplication() {}
            override fun onBannerAdScreenPresented() {}
            override fun onBannerAdScreenDismissed() {}
        }

        IronSource.loadBanner(banner)
    }

    /**
     * The list and the long-press hint show only while creations has entries; an empty list swaps
     * both for the empty layout.
     */
    private fun updateEmptyView() {
        if (creations.isNotEmpty()) {
            binding.filesList.visibility = View.VISIBLE
            binding.longPressText.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.GONE
        } else {
            binding.filesList.visibility = View.GONE
            binding.longPressText.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
        }
    }

    private fun setupButtons() {
        binding.selectAllButton.setOnClickListener {
            // Toggles: when every item is already selected the selection is cleared, otherwise all
            // are selected. With an empty list both sizes are 0, so a tap clears.
            if (myCreationAdapter.selectedItems.size == creations.size) myCreationAdapter.clearSelection()
            else myCreationAdapter.selectAll()
        }
        binding.deleteButton.setOnClickListener {
            // Deleting needs at least one selected item; with none, only a toast shows and no
            // dialog opens.
            if (myCreationAdapter.selectedItems.size > 0) {
                val deleteDialog = DeleteDialog(context)
                deleteDialog.setOnDeleteClickListener(object : DeleteDialog.OnDeleteClickListener {
                    override fun onClick() {
                        // The dialog closes before the deletion coroutine starts.
                        deleteDialog.dismiss();deleteFiles()
                    }
                })
                deleteDialog.show()
            } else Toast.makeText(
                context,
                resources.getString(R.string.select_at_least_one_file),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Deletes the selected files on the IO dispatcher and collects the items whose files existed,
     * then removes those from the adapter on Main. An item whose file is already gone is not
     * collected, so it is not removed here.
     */
    private fun deleteFiles() {
        CoroutineScope(Dispatchers.Main).launch {
            val deleted = ArrayList<MyCreationModel>()
            withContext(Dispatchers.IO) {
                for (item in myCreationAdapter.selectedItems) {
                    if (item.file.exists()) {
                        item.file.delete()
                        deleted.add(item)
                    }
                }
            }
            // The adapter's items change on Main only, where the list reads them.
            myCreationAdapter.items.removeAll(deleted)
            myCreationAdapter.exitSelectionMode()
            updateEmptyView()
        }
    }

    /**
     * Shows a progress dialog, reads and sorts the folder on IO, then swaps the result into
     * creations on Main before dismissing the dialog. A missing folder is created, so a first
     * visit shows the empty layout. listFiles returns null when the path is not a readable
     * directory, and that case loads nothing.
     */
    private fun loadAllFiles() {
        CoroutineScope(Dispatchers.Main).launch {
            val progressDialog = ProgressDialog(context)
            progressDialog.binding.messageText.text = "Loading"
            progressDialog.show()
            // Filled off the main thread; the shown list is emptied and refilled in place on Main,
            // and notifyDataSetChanged is called then.
            val loaded = ArrayList<MyCreationModel>()
            withContext(Dispatchers.IO) {
                val path =
                    externalMediaDirs[0].absolutePath + File.separator + resources.getString(R.string.directory_path)
                val directory = File(path)
                if (!directory.exists()) directory.mkdirs()
                val files = directory.listFiles()
                if (files != null) for (f in files) loaded.add(MyCreationModel(getFileType(f), f))
                // Sorting happens on the IO dispatcher, so Main only copies the finished list.
                Collections.sort(loaded, FileDateComparator())
            }
            creations.clear()
            creations.addAll(loaded)
            myCreationAdapter.notifyDataSetChanged()
            updateEmptyView()
            progressDialog.dismiss()
        }
    }

    /**
     * Orders by last-modified time, newest first, by comparing o2 to o1. For files stamped 1000
     * and 2000, compare(file1000, file2000) gives 1, so the 2000 file sorts ahead. A file whose
     * time cannot be read reports 0 and sorts last.
     */
    private class FileDateComparator : Comparator<MyCreationModel> {
        override fun compare(o1: MyCreationModel, o2: MyCreationModel): Int {
            return o2.file.lastModified().compareTo(o1.file.lastModified())
        }
    }

    /**
     * Maps the path's ending, lowercased with Locale.ROOT, to the type codes the click and share
     * handlers switch on: .png gives 1, .jpg 2, .pdf 3 and anything else 4. For example Scan.PDF
     * becomes scan.pdf and gives 3, while photo.jpeg matches none and gives 4.
     */
    private fun getFileType(file: File): Int {
        return if (file.toString().lowercase(Locale.ROOT).endsWith(".png")) 1
        else if (file.toString().lowercase(Locale.ROOT).endsWith(".jpg")) 2
        else if (file.toString().lowercase(Locale.ROOT).endsWith(".pdf")) 3
        else 4
    }

    private fun initContext() {
        context = this
    }

    private fun setupRecycler() {
        myCreationAdapter = MyCreationAdapter()
        myCreationAdapter.items = creations
        myCreationAdapter.setClickListener(object : MyCreationAdapter.MyCreationClickListener {
            override fun onItemClick(creationModel: MyCreationModel) {
                AppUtils.logEvent(context,"CREATION","CREATION")
                // Types 1 and 2 take the same path to the image preview and 3 goes to the PDF
                // preview. All three launch through fileLauncher, so a RESULT_OK return reloads
                // the list.
                when (creationModel.type) {
                    1 -> {
                        val intent = Intent(context, ImagePreviewActivity::class.java)
                        intent.putExtra(
                            resources.getString(R.string.save_image_path),
                            creationModel.file.absolutePath
                        )
                        intent.putExtra(
                            resources.getString(R.string.from_my_creation),
                            true
                        )
                        fileLauncher.launch(intent)
                    }

                    2 -> {
                        val intent = Intent(context, ImagePreviewActivity::class.java)
                        intent.putExtra(
                            resources.getString(R.string.save_image_path),
                            creationModel.file.absolutePath
                        )
                        intent.putExtra(
                            resources.getString(R.string.from_my_creation),
                            true
                        )
                        fileLauncher.launch(intent)
                    }

                    3 -> {
                        val intent = Intent(context, PDFPreviewActivity::class.java)
                        intent.putExtra(
                            resources.getString(R.string.save_image_path),
                            creationModel.file.absolutePath
                        )

                        intent.putExtra(
                            resources.getString(R.string.from_my_creation),
                            true
                        )

                        fileLauncher.launch(intent)
                    }



                    4 -> {
                        // Type 4 goes to any app that handles zip. FileProvider turns the file
                        // into a content URI under the packageName + ".provider" authority, and
                        // the read grant lets the receiving app open it. getUriForFile throws
                        // IllegalArgumentException if the file lies outside the provider's
                        // configured paths.
                        uri = FileProvider.getUriForFile(
                            context,
                            packageName + ".provider",
                            creationModel.file
                        )
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.setDataAndType(uri, "application/zip")
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // Launched with startActivity, not fileLauncher, so returning from the
                            // viewer does not reload the list.
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(context, "No application found to open zip file", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

            override fun onShareClick(creationModel: MyCreationModel) {
                uri = FileProvider.getUriForFile(
                    context,
                    packageName + ".provider",
                    creationModel.file
                )
                when (creationModel.type) {
                    1 -> {
                        val shareImageIntent = Intent(Intent.ACTION_SEND)
                        // Each share sends the app name and a store line built from packageName as
                        // text alongside the file stream.
                        shareImageIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            resources.getString(R.string.app_name)
                                    + "\nCheck out the App at: https://play.google.com/store/apps/details?id=" + packageName
                        )
                        shareImageIntent.type = "image/*"
                        shareImageIntent.putExtra(Intent.EXTRA_STREAM, uri)
                        startActivity(Intent.createChooser(shareImageIntent, "Send Image:"))
                    }

                    2 -> {
                        val shareImageIntent = Intent(Intent.ACTION_SEND)
                        shareImageIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            resources.getString(R.string.app_name)
                                    + "\nCheck out the App at: https://play.google.com/store/apps/details?id=" + packageName
                        )
                        shareImageIntent.type = "image/*"
                        shareImageIntent.putExtra(Intent.EXTRA_STREAM, uri)
                        startActivity(Intent.createChooser(shareImageIntent, "Send Image:"))
                    }

                    3 -> {
                        val shareImageIntent = Intent(Intent.ACTION_SEND)
                        shareImageIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            resources.getString(R.string.app_name)
                                    + "\nCheck out the App at: https://play.google.com/store/apps/details?id=" + packageName
                        )
                        shareImageIntent.type = "application/*"
                        shareImageIntent.putExtra(Intent.EXTRA_STREAM, uri)
                        startActivity(Intent.createChooser(shareImageIntent, "Send File:"))
                    }

                    4 -> {
                        Log.e("CHECK_TYPE", "4")
                        val shareImageIntent = Intent(Intent.ACTION_SEND)
                        shareImageIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            resources.getString(R.string.app_name)
                                    + "\nCheck out the App at: https://play.google.com/store/apps/details?id=" + packageName
                        )
                        shareImageIntent.type = "application/zip"
                        shareImageIntent.putExtra(Intent.EXTRA_STREAM, uri)
                        startActivity(Intent.createChooser(shareImageIntent, "Send Zip File:"))

                    }
                }

            }

            // Called by the adapter when selection mode turns on or off. While it is on, the
            // select-all button's selected state shows whether every item is chosen.
            override fun onSelectionChanged(isSelectionMode: Boolean) {
                if (isSelectionMode) {
                    binding.deleteButton.visibility = View.VISIBLE
                    binding.selectAllButton.visibility = View.VISIBLE
                    binding.selectAllButton.isSelected =
                        myCreationAdapter.selectedItems.size == creations.size
                } else {
                    binding.deleteButton.visibility = View.GONE
                    binding.selectAllButton.visibility = View.GONE
                }
            }

            override fun onInfoClick(creationModel: MyCreationModel) {
                val fileInfoDialog = FileInfoDialog(context)
                fileInfoDialog.showFileInfo(creationModel.file)
                fileInfoDialog.show()

            }
        })
        // LinearLayoutManager with only a context lays the files out as a vertical list.
        binding.filesList.adapter = myCreationAdapter;binding.filesList.layoutManager =
            LinearLayoutManager(context)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        // The toolbar's navigation icon goes through onBackPressed, so it too leaves selection
        // mode before leaving the screen.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        // While selection mode is on, back only exits it; a second press then leaves the screen.
        if (myCreationAdapter.isSelectionMode) myCreationAdapter.exitSelectionMode()
        else super.onBackPressed()
    }

}
