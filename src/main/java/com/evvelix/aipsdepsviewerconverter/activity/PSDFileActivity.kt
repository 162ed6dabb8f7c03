package com.evvelix.aipsdepsviewerconverter.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.evvelix.aipsdepsviewerconverter.R
import app.ui.binding.PsdFileBinding
import dialogs.ProgressDialog
import dialogs.ExportFormatDialog
import java.io.File
import java.io.FileOutputStream
import com.itextpdf.text.BaseColor
import com.itextpdf.text.Document
import com.itextpdf.text.Image
import com.itextpdf.text.Rectangle
import com.itextpdf.text.pdf.PdfWriter
import utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PSDFileActivity : AppCompatActivity() {
    /**
     * PSDFileActivity
     *
     * This activity handles PSD-related operations like:
     * - Displaying PSD file preview
     * - Showing banner ads
     * - Exporting the PSD to PDF, PNG, or JPEG formats
     * - Viewing individual layers from PSD
     */
    lateinit var file: File
    private var filePath = ""
    var previewImagePath: String = ""
    /**
     * Absolute paths of every PNG in the folder except the one ending "_1.png". It is filled on
     * the IO thread in setupView and handed to the layers screen.
     */
    val layerList = ArrayList<String>()
    lateinit var context: Context
    lateinit var progressDialog: ProgressDialog
    lateinit var binding: PsdFileBinding
    lateinit var banner: IronSourceBannerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Sets the status bar color
        window.statusBarColor = ContextCompat.getColor(this, R.color.card1)
        //Initializes the view binding and sets the content view to the root of the layout
        binding = PsdFileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Order matters: this sets `context` and `file`, which the toolbar, the preview scan and
        // the click listeners all read.
        loadFileFromIntent()
        setupToolbar()
        setupView()

        setupClickListeners()


    }

    override fun onPause() {
        super.onPause()
        // Each onResume builds a new banner, so each pause destroys it. onResume always runs
        // before onPause, so `banner` is initialized here.
        IronSource.destroyBanner(banner)
        // The destroyed banner leaves the container, so resumes do not pile them up.
        binding.bannerContainer.removeView(banner)

    }



    override fun onResume() {
        super.onResume()
        val appKey = resources.getString(R.string.app_key)
        IronSource.init(this, appKey, IronSource.AD_UNIT.BANNER)
        banner = IronSource.createBanner(this, ISBannerSize.BANNER)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Index 0 puts the banner ahead of any existing children of the container.
        binding.bannerContainer.addView(banner, 0, layoutParams)
        banner.bannerListener = object : BannerListener {
            override fun onBannerAdLoaded() { /* empty */ }
            override fun onBannerAdLoadFailed(error: IronSourceError) {
                // Removing the views frees the banner's space after a failed load. runOnUiThread
                // keeps the view change on the main thread whatever thread calls back.
                runOnUiThread { clearBannerViews() }
            }

            override fun onBannerAdClicked() { /* empty */ }
            override fun onBannerAdScreenPresented() { /* empty */ }
            override fun onBannerAdScreenDismissed() { /* empty */ }
            override fun onBannerAdLeftApplication() { /* empty */ }
            private fun clearBannerViews() {
                binding.bannerContainer.removeAllViews()
            }
        }
        IronSource.loadBanner(banner)


    }

    private fun setupClickListeners() {
        binding.layersButton.setOnClickListener {
            val intent = Intent(context, PSDLayersActivity::class.java)
            intent.putExtra(resources.getString(R.string.layer_list), layerList)
            // The archive path is the folder path with ".zip" appended, e.g. "/x/art" gives
            // "/x/art.zip".
            intent.putExtra("ZIP_FILE_PATH", "${file.absolutePath}.zip")
            startActivity(intent)
        }



        binding.exportButton.setOnClickListener {
            val dialog = ExportFormatDialog(context)
            dialog.setOnOptionSelectedListener(object :
                ExportFormatDialog.OptionSelectedListener {
                override fun onOptionSelected(option: Int) {
                    dialog.dismiss()
                    // Option 1 is PNG and 2 is JPEG; any other option, including 0, exports
                    // PDF.
                    when (option) {
                        1 -> {
                            AppUtils.logEvent(context, "PSD_PNG", "PSD PNG")
                            startImageSave(Bitmap.CompressFormat.PNG)
                        }

                        2 -> {
                            AppUtils.logEvent(context, "PSD_JPEG", "PSD JPEG")
                            startImageSave(Bitmap.CompressFormat.JPEG)
                        }

                        else -> {
                            AppUtils.logEvent(context, "PSD_PDF", "PSD PDF")
                            startPdfSave()
                        }

                    }
                }
            })
            dialog.show()

        }
    }

    private fun loadFileFromIntent() {
        context = this
        // The `as String` cast throws if the extra is missing. The path is then treated as a
        // folder of extracted PNGs, not a single file.
        filePath = intent.getStringExtra(resources.getString(R.string.file_path)) as String
        file = File(filePath)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        // A File name never contains '/', so indexOf gives -1 and substring(0) keeps the whole
        // name, e.g. "art.psd" stays "art.psd".
        val fileTitle = file.name.substring(file.name.indexOf("/") + 1)
        binding.titleText.text = fileTitle
    }

    private fun setupView() {
        CoroutineScope(Dispatchers.Main).launch {
            progressDialog = ProgressDialog(context)
            progressDialog.binding.messageText.text = resources.getText(R.string.loading)
            withContext(Dispatchers.IO) {
                //Fetches all the images of layers available in the PSD
                val files = file.listFiles()
                // listFiles() returns null when the path is not a readable directory; then no
                // preview or layers are collected.
                files?.forEach { file ->
                    if (file.name.endsWith("_1.png")) {
                        previewImagePath = file.absolutePath
                    } else if (file.name.endsWith(".png")) layerList.add(file.absolutePath)
                }
            }
            // This runs on Main only after the IO scan has finished, so previewImagePath is
            // already set here.
            Glide.with(context)
                .load(previewImagePath)
                .into(binding.previewImage)
        }
    }

    private fun startImageSave(compressFormat: Bitmap.CompressFormat) {
        //Displays a progressdialog when PDF/Image is being saved.
        progressDialog = ProgressDialog(context)
        progressDialog.binding.messageText.text = resources.getText(R.string.saving)
        CoroutineScope(Dispatchers.Main).launch {
            progressDialog.show()
            // Placeholder, reassigned inside the IO block. It is read only after withContext
            // returns.
            var savedFile = File("")
            withContext(Dispatchers.IO) {
                //Get a bitmap for the preview image available for the PSD
                val bitmap = BitmapFactory.decodeFile(previewImagePath)
                // Create a directory for saving the output file
                val directory = File(
                    externalMediaDirs[0].absolutePath + File.separator + resources.getString(
                        R.string.directory_path
                    )
                )
                if (!directory.exists()) {
                    // mkdirs() also creates any missing parent directories.
                    directory.mkdirs()
                }
                //Generate a filename from the file name and the image extension.
                val fileName = file.name.substring(
                    file.name.indexOf("/")
                            + 1
                ) + imageExtension(compressFormat)
                // An existing file with the same name is overwritten, so re-exporting the same PSD
                // replaces the earlier output.
                savedFile = File(directory, fileName)
                //Save the output to the file and close the output stream
                val outputStream: FileOutputStream = FileOutputStream(savedFile)
                // Quality 100 is the highest JPEG setting; PNG is lossless and ignores it.
                bitmap.compress(compressFormat, 100, outputStream)
                outputStream.flush()
                outputStream.close()
                AppUtils.scanFile(context, savedFile.absolutePath)
            }
            progressDialog.dismiss()
            startActivity(
                Intent(context, ImagePreviewActivity::class.java).putExtra(
                    resources.getString(
                        R.string.save_image_path
                    ), savedFile.absolutePath
                )
            )
            // Finishing here means Back from the preview skips this screen.
            finish()
        }

    }

    private fun startPdfSave() {
        //Displays a progressdialog when PDF/Image is being saved.
        progressDialog = ProgressDialog(context)
        progressDialog.binding.messageText.text = resources.getText(R.string.saving)
        CoroutineScope(Dispatchers.Main).launch {
            progressDialog.show()
            var savedFile = File("")
            // Set only as the last step of the IO block, so the preview opens only after
            // document.close() has run.
            var isSavedSuccessfully = false
            withContext(Dispatchers.IO) {
                //Decodes the preview image available for the PSD
                BitmapFactory.decodeFile(previewImagePath)
                // Create a directory for saving the Preview pdf file
                val directory = File(
                    externalMediaDirs[0].absolutePath + File.separator + resources.getString(
                        R.string.directory_path
                    )
                )
                if (!directory.exists()) {
                    directory.mkdirs()
                }
                //Generate a filename from the file name and the pdf extension.
                val fileName = file.name.substring(
                    file.name.indexOf("/")
                            + 1
                ) + ".pdf"
                savedFile = File(directory, fileName)
                //Save the output to the file and close the output stream
                // create a document object
                val document = Document()

                // associate the output stream with the document
                PdfWriter.getInstance(document, FileOutputStream(savedFile))

                // get the default page size
                val pageSize: Rectangle = document.pageSize

                // a document must be open before anything is added to it
                document.open()

                document.leftMargin()
                document.rightMargin()

                // create an image object from the preview image path

                val image = Image.getInstance(previewImagePath)

                // set the alignment of the image
                image.alignment = Image.UNDERLYING or Image.MIDDLE
                image.borderColor = BaseColor.BLACK

                // set the dimensions of the image to fit the page
                image.scaleToFit(document.pageSize.width, document.pageSize.height)
                // set the position of the image to center it on the page
                image.setAbsolutePosition((pageSize.width - image.scaledWidth) / 2, (pageSize.height - image.scaledHeight) / 2)
                // add the image to the document
                document.add(image)
                // close the document
                document.close()
                isSavedSuccessfully = true
            }
            progressDialog.dismiss()
            if (isSavedSuccessfully) {
                startActivity(
                    Intent(context, PDFPreviewActivity::class.java).putExtra(
                        resources.getString(
                            R.string.save_image_path
                        ), savedFile.absolutePath
                    )
                )
                finish()
            }
        }
    }

    private fun imageExtension(compressFormat: Bitmap.CompressFormat): String {
        // Any format other than JPEG gets ".png"; callers only pass PNG or JPEG.
        return if (compressFormat == Bitmap.CompressFormat.JPEG) ".jpg" else ".png"
    }



}
