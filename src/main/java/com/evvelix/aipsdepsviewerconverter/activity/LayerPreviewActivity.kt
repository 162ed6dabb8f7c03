/*
 * Shows one image file, whose path arrives in the launching intent, and lets the user export it as
 * PNG, JPEG or a one-page PDF. onCreate reads the extras first, then wires the toolbar, the
 * preview and the save button. The export dialog picks a format and hands off to saveAsImage or
 * saveAsPdf, which write the file on the IO dispatcher, then open the matching preview activity
 * and close this one. A banner is built in every onResume and torn down in every onPause, and an
 * interstitial is requested once at creation when the SHOW_ADS extra is true. The progressDialog
 * field is shared by the interstitial and both save paths, and each of them replaces it with a
 * fresh dialog.
 */
package com.evvelix.aipsdepsviewerconverter.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.evvelix.aipsdepsviewerconverter.R
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.itextpdf.text.BaseColor
import com.itextpdf.text.Document
import com.itextpdf.text.Image
import com.itextpdf.text.Rectangle
import com.itextpdf.text.pdf.PdfWriter
import app.ui.binding.ActivityLayerPreviewBinding
import dialogs.ProgressDialog
import dialogs.ExportFormatDialog
import utils.AppUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LayerPreviewActivity : AppCompatActivity() {
    lateinit var binding: ActivityLayerPreviewBinding
    lateinit var context: Context
    /**
     * Reassigned by showInterstitialAd, saveAsImage and saveAsPdf, and every callback dismisses
     * whichever dialog the field holds at that moment.
     */
    lateinit var progressDialog: ProgressDialog
    /**
     * Read from the intent and false when the extra is absent, in which case no interstitial is
     * requested.
     */
    private var showAds: Boolean = false
    /**
     * Recreated by loadBannerAd on each resume; onPause can rely on it being set because onResume
     * always runs before onPause.
     */
    lateinit var banner: IronSourceBannerLayout
    /**
     * Path of the image to show and export; it can be read from outside, but only readIntentExtras
     * writes it.
     */
    var filePath = ""
        private set


    /**
     * Creates a new standard-size banner, places it at full width in the container and requests an
     * ad for it.
     */
    private fun loadBannerAd() {
        IronSource.init(this, resources.getString(R.string.app_key), IronSource.AD_UNIT.BANNER)
        banner = IronSource.createBanner(this,  ISBannerSize.BANNER)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Index 0 puts the banner ahead of any other children of the container.
        binding.bannerContainer.addView(banner, 0, layoutParams)
        banner.setBannerListener(object : BannerListener {
            override fun onBannerAdLoaded() {}
            override fun onBannerAdLoadFailed(error: IronSourceError) {
                // A failed load clears the whole container so no empty slot stays on screen, and
                // the removal is posted to the main thread because views may only be changed
                // there.
                runOnUiThread { binding.bannerContainer.removeAllViews() }
            }

            override fun onBannerAdClicked() {}
            override fun onBannerAdScreenPresented() {}
            override fun onBannerAdScreenDismissed() {}
            override fun onBannerAdLeftApplication() {}
        })
        IronSource.loadBanner(banner)
    }

    private fun setupExportButton() {
        binding.saveButton.setOnClickListener { v -> onExportClicked(v) }
    }

    private fun onExportClicked(view: View) {
        val exportFormatDialog = ExportFormatDialog(context)
        exportFormatDialog.setOnOptionSelectedListener(object : ExportFormatDialog.OptionSelectedListener {
            override fun onOptionSelected(option: Int) {
                exportFormatDialog.dismiss()
                val format: Bitmap.CompressFormat
                // Option 1 maps to PNG and option 2 to JPEG; any other value, such as 3, takes the
                // PDF path and returns early, so saveAsImage is reached only for the two image
                // formats.
                when (option) {
                    1 -> {
                        AppUtils.logEvent(context, "PSD_LAYER_PNG", "PSD LAYER PNG")
                        format = Bitmap.CompressFormat.PNG
                    }

                    2 -> {
                        AppUtils.logEvent(context, "PSD_LAYER_JPEG", "PSD LAYER JPEG")
                        format = Bitmap.CompressFormat.JPEG
                    }

                    else -> {
                        AppUtils.logEvent(context, "PSD_LAYER_PDF", "PSD LAYER PDF")
                        saveAsPdf()
                        return
                    }
                }
                saveAsImage(format)
            }
        })
        exportFormatDialog.show()
    }


    private fun getExtension(format: Bitmap.CompressFormat): String {
        // JPEG gives ".jpg", and every other format, PNG included, gives ".png".
        return if (format == Bitmap.CompressFormat.JPEG) ".jpg" else ".png"
    }


    /**
     * Must run before the toolbar, preview and export setup, since they read context and filePath;
     * a null path extra makes the cast throw.
     */
    private fun readIntentExtras() {
        context = this

        filePath = intent.getStringExtra(resources.getString(R.string.file_path)) as String
        showAds = intent.getBooleanExtra("SHOW_ADS", false)
    }

    private fun saveAsImage(format: Bitmap.CompressFormat) {
        progressDialog = ProgressDialog(context)
        progressDialog.binding.messageText.text = resources.getText(R.string.saving)
        CoroutineScope(Dispatchers.Main).launch {
            progressDialog.show()

            // This is only a placeholder: withContext suspends until the IO block has replaced it,
            // so the main-thread code below sees the saved file.
            var imageFile: File = File("")

            withContext(Dispatchers.IO) {
                val bitmap = BitmapFactory.decodeFile(filePath)
                // Files go into a subfolder of the first external media directory, and mkdirs also
                // creates any missing parent folders.
                val imagesDir = File(
                    externalMediaDirs[0].absolutePath +
                            File.separator + resources.getString(R.string.directory_path)
                )
                if (!imagesDir.exists()) {
                    imagesDir.mkdirs()
                }
                // The millisecond timestamp keeps each export name distinct, for example
                // Layer_<millis>.jpg for JPEG.
                imageFile = File(imagesDir, "Layer_" + System.currentTimeMillis() + getExtension(format))

                val out = FileOutputStream(imageFile)
                // Quality 100 is the highest JPEG quality, while PNG is lossless and ignores this
                // value.
                bitmap.compress(format, 100, out)
                out.flush()
                out.close()
                AppUtils.scanFile(context, imageFile.absolutePath)
            }

            progressDialog.dismiss()

            // This runs back on the main thread after the write; the preview receives the saved
            // path, and finishing this activity keeps Back from returning here.
            startActivity(
                Intent(context, ImagePreviewActivity::class.java)
                    .putExtra(resources.getString(R.string.save_image_path), imageFile.absolutePath)
            )

            finish()
        }
    }


    private fun saveAsPdf() {
        progressDialog = ProgressDialog(context)
        progressDialog.binding.messageText.text = resources.getText(R.string.saving)
        CoroutineScope(Dispatchers.Main).launch {
            progressDialog.show()

            // Becomes true only after the document is closed, and only then is the PDF preview
            // opened.
            var status = false

            var pdfFile: File = File("")

            withContext(Dispatchers.IO) {
                val imagesDir = File(
                    externalMediaDirs[0].absolutePath + File.separator +
                            resources.getString(R.string.directory_path)
                )
                if (!imagesDir.exists()) {
                    imagesDir.mkdirs()
                }
                pdfFile = File(imagesDir, "Layer_" + System.currentTimeMillis() + ".pdf")
                // A default iText Document uses an A4 page of 595 by 842 points.
                val pdfDocument = Document()
                // The writer is attached before open so that the document's content is written to
                // pdfFile.
                PdfWriter.getInstance(pdfDocument, FileOutputStream(pdfFile))

                val pageSize: Rectangle = pdfDocument.pageSize

                pdfDocument.open()
                pdfDocument.newPage()

                val image = Image.getInstance(filePath)
                image.alignment = Image.UNDERLYING or Image.MIDDLE
                image.borderColor = BaseColor.BLACK
                // scaleToFit resizes the image to fit within the page while keeping its aspect
                // ratio.
                image.scaleToFit(
                    pdfDocument.pageSize.width,
                    pdfDocument.pageSize.height
                )

                // Centres the scaled image on the page; for example, an image scaled to 595 by 400
                // points on A4 gives x = (595 - 595) / 2 = 0 and y = (842 - 400) / 2 = 221.
                val x = (pageSize.width - image.scaledWidth) / 2
                val y = (pageSize.height - image.scaledHeight) / 2

                // PDF coordinates are measured from the bottom-left corner, so x and y give the
                // image's lower-left point.
                image.setAbsolutePosition(x, y)
                pdfDocument.add(image)
                pdfDocument.close()

                status = true
            }

            progressDialog.dismiss()

            if (status) {
                startActivity(
                    Intent(context, PDFPreviewActivity::class.java)
                        .putExtra(
                            resources.getString(R.string.save_image_path),
                            pdfFile.absolutePath
                        )
                )
                finish()
            }
        }
    }

    /**
     * Shows a loading dialog, requests an interstitial and shows it once it is ready; the dialog
     * is dismissed when the ad is ready, when loading fails and when showing fails.
     */
    private fun showInterstitialAd() {
        progressDialog = ProgressDialog(context)
        progressDialog.binding.messageText.text = resources.getString(R.string.ads_loading)
        progressDialog.show()
        IronSource.init(this, resources.getString(R.string.app_key), IronSource.AD_UNIT.INTERSTITIAL)
        IronSource.setMetaData("Facebook_IS_CacheFlag", "ALL")
        IronSource.loadInterstitial()
        IronSource.setInterstitialListener(object : InterstitialListener {
            override fun onInterstitialAdReady() {
                progressDialog.dismiss()
                IronSource.showInterstitial()
            }

            override fun onInterstitialAdLoadFailed(error: IronSourceError) {
                progressDialog.dismiss()
            }

            override fun onInterstitialAdOpened() {}
            override fun onInterstitialAdClosed() {}
            override fun onInterstitialAdShowSucceeded() {}
            override fun onInterstitialAdShowFailed(error: IronSourceError) {
                progressDialog.dismiss()
            }

            override fun onInterstitialAdClicked() {}
        })
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener { v -> onToolbarNavigate(v) }
    }

    private fun onToolbarNavigate(view: View) {
        // The toolbar's back arrow behaves like the system Back action.
        onBackPressed()
    }

    private fun loadPreviewImage() {
        // Glide loads the file from its path and puts the result into the preview view.
        Glide.with(context).load(filePath).into(binding.previewImage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.card1)
        // The binding must be inflated and set as content before any setup touches its views, and
        // readIntentExtras follows because the later steps depend on context and filePath.
        binding = ActivityLayerPreviewBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        readIntentExtras()
        setupToolbar()
        loadPreviewImage()
        setupExportButton()
        if (showAds) {
            showInterstitialAd()
        }
    }

    override fun onPause() {
        super.onPause()
        // Every resume builds a new banner, so each pause destroys the current one.
        IronSource.destroyBanner(banner)
        // The destroyed banner leaves the container, so resumes do not pile them up.
        binding.bannerContainer.removeView(banner)
    }

    override fun onResume() {
        super.onResume()
        // Builds a fresh banner on every resume, which pairs with the destroy in onPause.
        loadBannerAd()
    }

}
