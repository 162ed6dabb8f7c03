/*
 * Displays a PDF whose path arrives in the intent extra keyed by the save_image_path string,
 * paging horizontally by swipe. It reuses setupPreview for the toolbar actions. It reuses
 * loadBanner for a banner that lives from each onResume to the following onPause.
 */
package com.evvelix.aipsdepsviewerconverter.activity

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ActivityPdfpreviewBinding
import com.evvelix.aipsdepsviewerconverter.R
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import java.io.File

/**
 * Shows a saved PDF (the save_image_path extra) with share, info and delete.
 */
class PDFPreviewActivity : AppCompatActivity() {
    lateinit var binding: ActivityPdfpreviewBinding
    lateinit var banner: IronSourceBannerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfpreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast throws when the extra is absent, so the activity cannot start without a path.
        val file = File(intent.getStringExtra(resources.getString(R.string.save_image_path)) as String)
        setupPreview(binding.toolbar, file, "application/pdf", binding.shareButton, binding.infoButton, binding.deleteButton)
        binding.pdfView.fromFile(file)
            .enableSwipe(true)
            .swipeHorizontal(true)
            .onError {
                // A file that fails to open only produces this toast; the activity stays open, so
                // share, info and delete still act on the file.
                Toast.makeText(this, resources.getString(R.string.file_is_corrupted), Toast.LENGTH_SHORT).show()
            }
            .load()
    }

    override fun onResume() {
        super.onResume()
        banner = loadBanner(binding.bannerContainer)
    }

    override fun onPause() {
        super.onPause()
        IronSource.destroyBanner(banner)
        // The destroyed banner leaves the container, so resumes do not pile them up.
        binding.bannerContainer.removeView(banner)
    }
}
