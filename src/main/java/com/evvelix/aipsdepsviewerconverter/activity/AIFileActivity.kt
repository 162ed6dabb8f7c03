/*
 * Shows an AI document as a PDF preview and exports it as a PNG, JPEG or PDF file. handleIntent
 * sets the shared filePath, either straight from extras or, for a VIEW intent, by copying the
 * picked file into a history folder and pointing filePath at the copy. The preview, the toolbar
 * title and both export routines all read filePath. Exports run their file work on the IO
 * dispatcher, then return to the main thread to hide the progress dialog, open a preview activity
 * and finish this one. onCreate must inflate the binding before anything else, because every later
 * step draws on its views.
 */
package com.evvelix.aipsdepsviewerconverter.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Debug
import android.os.FileUtils
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.ui.binding.ActivityAifileBinding
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.evvelix.aipsdepsviewerconverter.R
import dialogs.ProgressDialog
import dialogs.ExportFormatDialog
import utils.AppUtils
import utils.UriUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AIFileActivity : AppCompatActivity() {
    lateinit var binding: ActivityAifileBinding
    lateinit var context: Context
    /**
     * Path of the document being shown and exported. After a VIEW intent it ends up naming the
     * ".pdf" copy in the history folder, not the picked file.
     */
    var filePath: String = ""
    /**
     * A value of 1 selects the AI analytics labels; any other value, including the -1 default,
     * logs EPS labels.
     */
    var fileType: Int = -1
    /**
     * Reassigned on every save, so it only refers to the dialog of the latest export.
     */
    lateinit var progressDialog: ProgressDialog
    /**
     * Set in initBanner and handed back to the SDK in onDestroy.
     */
    lateinit var banner: IronSourceBannerLayout

    private fun initBanner(){
        // The SDK is initialised for the banner unit before a banner is created from it.
        IronSource.init(this, resources.getString(R.string.app_key), IronSource.AD_UNIT.BANNER)
        banner = IronSource.createBanner(this, ISBannerSize.BANNER)

        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // Index 0 puts the banner first in the container, full width and only as tall as its
        // content.
        binding.bannerContainer.addView(banner, 0,lp)

        banner.bannerListener = object : BannerListener {
            override fun onBannerAdLoaded() {
            }

            // A failed load empties the container so no blank ad space remains. The UI change is
            // posted to the main thread.
            override fun onBannerAdLoadFailed(error: IronSourceError) {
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
        }
        IronSource.loadBanner(banner)
    }
    private fun setupExportButton() {
        binding.saveImage.setOnClickListener { view ->
            showExportDialog(view)
        }
    }
    /**
     * Option 1 gives PNG, option 2 gives JPEG, and any other value falls through to PDF. Each
     * choice first logs an AI or EPS event according to fileType.
     */
    private fun showExportDialog(anchorView: View) {
        val dialog = ExportFormatDialog(context)

        dialog.setOnOptionSelectedListener(object : ExportFormatDialog.OptionSelectedListener {
            override fun onOptionSelected(option: Int) {
                dialog.dismiss()
                // Handle option selection here
                when (option) {
                    1 -> {
                        if(fileType == 1){
                            AppUtils.logEvent(context, "AI_PNG", "AI PNG")
                        }else{
                            AppUtils.logEvent(context, "EPS_PNG", "EPS PNG")
                        }
                        saveAsImage(Bitmap.CompressFormat.PNG)
                    }
                    2 -> {
                        if(fileType == 1){
                            AppUtils.logEvent(context, "AI_JPEG", "AI JPEG")
                        }else{
                            AppUtils.logEvent(context, "EPS_JPEG", "EPS JPEG")
                        }
                        saveAsImage(Bitmap.CompressFormat.JPEG)
                    }

                    else -> {
                        if(fileType == 1){
                            AppUtils.logEvent(context, "AI_PDF", "AI PDF")
                        }else{
                            AppUtils.logEvent(context, "EPS_PDF", "EPS PDF")
                        }
                        saveAsPdf()
                    }
                }
            }
        })

        dialog.show()
    }

    /**
     * Both copies share one base name: the source name up to its first dot, plus "_" and the
     * current milliseconds. For example, "logo.ai" gives "logo_<millis>.pdf" and
     * "logo_<millis>.ai". Only the ".pdf" copy becomes filePath.
     */
    private fun copyAiFile(sourceFile: String, resultantUri: Uri) {
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                // Create the history folder if it doesn't exist
                val historyFolder =
                    File(filesDir.absolutePath + File.separator + resources.getString(R.string.history_folder))
                if (!historyFolder.exists()) {
                    historyFolder.mkdirs()
                }

                val mFile = File(sourceFile)
                // Create a file with the same name as the source file in the history folder
                var desFileNameWithoutExt =
                    mFile.name.substring(0, mFile.name.indexOf(".")) + "_" + System.currentTimeMillis()

                val destinationFile_pdf = File(historyFolder, desFileNameWithoutExt + ".pdf")
                filePath = destinationFile_pdf.absolutePath
                val destinationFile = File(historyFolder, desFileNameWithoutExt + ".ai")

                // From Android 10 the content is read through the Uri. Each copy consumes a
                // stream, so two streams are opened. Older versions copy from the resolved file
                // path instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // version >= 10
                    val inputStream = contentResolver.openInputStream(resultantUri)
                    val inputStream_ai = contentResolver.openInputStream(resultantUri)
                    inputStream!!.use { FileOutputStream(destinationFile_pdf).use { out -> FileUtils.copy(it, out) } }
                    inputStream_ai!!.use { FileOutputStream(destinationFile).use { out -> FileUtils.copy(it, out) } }
                } else {
                    // version < 10
                    AppUtils.copyFile(File(sourceFile), destinationFile_pdf)
                    AppUtils.copyFile(File(sourceFile), destinationFile)
                }

            }
            // This runs back on the main thread once the IO block has finished, so the copy is
            // complete before the preview opens it.
            if (File(filePath).exists()) {
                loadPdfPreview(filePath)
            } else if (filePath == "") {
                Toast.makeText(
                    context, resources.getString(R.string.file_not_found), Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }

    }

    /**
     * Only JPEG maps to ".jpg"; every other format gets ".png".
     */
    private fun getExtension(format: Bitmap.CompressFormat): String {
        return if (format == Bitmap.CompressFormat.JPEG) {
            ".jpg"
        } else {
            ".png"
        }
    }

    /**
     * With no action, the activity is being launched with explicit extras. The path extra is cast
     * to String, so a missing extra throws here.
     */
    private fun handleIntent() {
        context = this
        val action = intent.action

        if (action == null) {
            filePath = intent.getStringExtra(resources.getString(R.string.file_path)) as String
            fileType = intent.getIntExtra(resources.getString(R.string.file_type), -1)
            loadPdfPreview(filePath)
        } else {
            // Only VIEW intents are handled. An intent with any other action leaves filePath empty
            // and loads no preview.
            if (action.contains("android.intent.action.VIEW")) {
                val resultantUri = intent.data
                resultantUri?.let {
                    // Get the File path from the Uri; an unresolved Uri gives an empty path
                    filePath = UriUtils.getPath(context, it) ?: ""
                    if (filePath == "") {
                        Toast.makeText(
                            context, resources.getString(R.string.file_not_found), Toast.LENGTH_SHORT
                        ).show()
                        finish()
                        return
                    } else {
                        // The test ignores case, so "A.AI" passes. No EPS file is accepted on this
                        // path.
                        if (!filePath.lowercase().endsWith(".ai")) {
                            // Handle the error
                            Toast.makeText(
                                context, resources.getString(R.string.file_not_found), Toast.LENGTH_SHORT
                            ).show()
                            finish()
                            return
                        }
                    }
                    // fileType is set before the copy starts, so the export labels read "AI" even
                    // while the copy is still running.
                    fileType = 1
                    copyAiFile(filePath, resultantUri)
                }
            }
        }
    }

    /**
     * Only page 0 is drawn. The return is an empty list when there are no pages or when opening or
     * rendering throws.
     */
    private fun renderPdfPages(file: File): ArrayList<Bitmap> {
        val bitmaps = ArrayList<Bitmap>()

        try {
            val fileDescriptor =
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            val pdfRenderer = PdfRenderer(fileDescriptor)

            val pageCount = pdfRenderer.pageCount
            // Only page 0 is rendered, so the returned list holds at most one bitmap. On any
            // exception the list comes back empty, and callers then write nothing and say so.
            if (pageCount > 0) {
                val page: PdfRenderer.Page = pdfRenderer.openPage(0)
                // Integer division happens first. At 480 dpi the factor is 480 / 18 = 26, so a
                // page 612 points wide becomes 15912 pixels wide.
                val width = resources.displayMetrics.densityDpi / 18 * page.width
                val height = resources.displayMetrics.densityDpi / 18 * page.height
                // Fall back to the page's own size when the scaled bitmap would not fit in memory
                // ARGB_8888 takes four bytes per pixel.
                val enoughMemory = hasEnoughMemory(
                        width.toLong(),
                        height.toLong(),
                        4
                    )
                // If the scaled size fails the memory check, the page's own point size is used as
                // pixels instead.
                val finalWidth = if (enoughMemory) width else page.width
                val finalHeight = if (enoughMemory) height else page.height
                val bitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888)
                page.render(
                    bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                )
                bitmaps.add(bitmap)
                // The page is closed before the renderer, and the renderer is closed only on the
                // success path.
                page.close()
            }

            pdfRenderer.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return bitmaps
    }

    /**
     * Pages are swiped sideways. Load errors go to onLoadError.
     */
    private fun loadPdfPreview(filePath: String) {
        binding.pdfView.fromFile(File(filePath))
            .enableSwipe(true) // allows to block changing pages using swipe
            .swipeHorizontal(true) // make the PDFView scroll horizontally instead of vertically
            .onError { onLoadError(it) }
            .load()

    }

    private fun onLoadError(it: Throwable) {

    }

    /**
     * finalFile starts as File(""), whose path is empty. It stays empty when nothing was rendered,
     * and that signals the failure toast below.
     */
    private fun saveAsImage(format: Bitmap.CompressFormat) {
        progressDialog = ProgressDialog(context)
        progressDialog.binding.messageText.text = resources.getText(R.string.saving)
        CoroutineScope(Dispatchers.Main).launch {
            progressDialog.show()
            var finalFile: File = File("")
            withContext(Dispatchers.IO) {
                // Render the PDF pages to bitmaps
                val bitmapsToSave = renderPdfPages(File(filePath))

                for (bitmap in bitmapsToSave) {
                    // Get the directory where you want to save the images
                    val directoryPath: String =
                        externalMediaDirs[0].absolutePath + File.separator + resources.getString(R.string.directory_path)
                    val saveDirectory = File(directoryPath)

                    // Ensure the directory exists; if not, create it
                    if (!saveDirectory.exists()) {
                        saveDirectory.mkdirs()
                    }
                    // The name is the source name up to its first dot. Saving the same document
                    // again overwrites the earlier image of that name.
                    var fileName: String = File(filePath).name.substring(
                        0, File(filePath).name.indexOf(".")
                    )
                    // Save the bitmap under the source file's name
                    finalFile = File(saveDirectory, "${fileName}${getExtension(format)}")
                    val stream = FileOutputStream(finalFile.absolutePath)
                    // Quality 100 matters only for JPEG; PNG compression ignores the quality
                    // value.
                    bitmap.compress(format, 100, stream)
                    stream.flush()
                    stream.close()
                    // media scanner for gallery
                    AppUtils.scanFile(context, finalFile.absolutePath)
                }

            }
            progressDialog.dismiss()
            // Nothing was rendered, so there is no image to preview.
            if (finalFile.path.isEmpty()) {
                Toast.makeText(context, resources.getString(R.string.file_is_corrupted), Toast.LENGTH_SHORT).show()
                return@launch
            }
            // The preview activity receives the absolute path of the image just written.
            startActivity(
                Intent(this@AIFileActivity, ImagePreviewActivity::class.java).putExtra(
                    resources.getString(R.string.save_image_path),
                    finalFile.absolutePath
                )
            )
            finish()
        }
    }

    /**
     * The file at filePath is copied byte for byte under a ".pdf" name; nothing is rendered or
     * converted. This path skips the empty-result check that saveAsImage makes.
     */
    private fun saveAsPdf() {
        // Get the directory where you want to save the pdf
        progressDialog = ProgressDialog(context)
        progressDialog.binding.messageText.text = resources.getText(R.string.saving)

        CoroutineScope(Dispatchers.Main).launch {
            progressDialog.show()
            var finalFile: File = File("")
            withContext(Dispatchers.IO) {
                val directoryPath: String =
                    externalMediaDirs[0].absolutePath + File.separator + resources.getString(R.string.directory_path)
                val saveDirectory = File(directoryPath)

                // Ensure the directory exists; if not, create it
                if (!saveDirectory.exists()) {
                    saveDirectory.mkdirs()
                }

                // The name is cut at the first dot, just as in saveAsImage. A second save of the
                // same document overwrites the first.
                var pdfName = File(filePath).name.substring(
                    0, File(filePath).name.indexOf(".")
                )
                finalFile=File(saveDirectory, "$pdfName.pdf")
                AppUtils.copyFile(File(filePath), finalFile)
                AppUtils.scanFile(context, finalFile.absolutePath)
            }

            progressDialog.dismiss()
            startActivity(
                Intent(this@AIFileActivity, PDFPreviewActivity::class.java).putExtra(
                    resources.getString(R.string.save_image_path),
                    finalFile.absolutePath
                )
            )
            finish()
        }
    }


    /**
     * The title comes from filePath, so it depends on what handleIntent has set by the time this
     * runs.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        // Set the custom back icon
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        // Set click listener for the back button
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // substringBefore returns the whole name when there is no dot, so this line cannot throw.
        binding.titleText.text =
            File(filePath).name.substringBefore(".")
    }
    /**
     * Returns true when the planned bitmap fits. For example, with a 256 MiB maximum heap, 25.6
     * MiB is held back, so a 1000×1000 bitmap at 4 bytes per pixel (4,000,000 bytes) passes if the
     * native heap in use is below about 226 MiB.
     */
    fun hasEnoughMemory(totalWidth: Long, totalHeight: Long, bytesPerPixel: Int): Boolean{
        // Calculate the expected size of the bitmap
        val expectedBitmapSize: Long = totalWidth * totalHeight * bytesPerPixel
        // Calculate the currently allocated native heap memory
        val usedMemorySize: Long = Debug.getNativeHeapAllocatedSize()

        // Calculate the desired Java heap amount (10% of the total Java heap)
        val maxMemorySize: Long = Runtime.getRuntime().maxMemory()
        // The reserve is 10% of the maximum heap, but never less than 4 MiB. That floor only takes
        // effect when the maximum is below 40 MiB.
        val desiredJavaHeapAmount: Long = maxOf(0.1 * maxMemorySize, 4.0 * 1024 * 1024).toLong()

        // Check if the expected bitmap size plus current native heap allocation
        // plus desired Java heap amount is less than the maximum available Java heap memory
        return expectedBitmapSize + usedMemorySize + desiredJavaHeapAmount < maxMemorySize
    }
    /**
     * The binding is inflated first because every later step uses it. handleIntent runs before
     * setupToolbar, so filePath is set before the title reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.card2)
        binding = ActivityAifileBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        // In the VIEW case the copy runs in a coroutine that is dispatched later. The next steps
        // therefore run while filePath still holds the picked file's path.
        handleIntent()
        setupToolbar()
        setupExportButton()
        initBanner()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner that initBanner created during onCreate.
        IronSource.destroyBanner(banner)
    }
}
