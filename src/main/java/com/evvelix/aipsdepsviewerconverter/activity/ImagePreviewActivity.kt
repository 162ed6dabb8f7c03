package com.evvelix.aipsdepsviewerconverter.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ActivityImagePreviewBinding
import com.bumptech.glide.Glide
import com.evvelix.aipsdepsviewerconverter.R
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import java.io.File

/**
 * Shows a saved PNG or JPEG (the save_image_path extra) with share, info and delete.
 */
class ImagePreviewActivity : AppCompatActivity() {
    lateinit var binding: ActivityImagePreviewBinding
    lateinit var banner: IronSourceBannerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImagePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val file = File(intent.getStringExtra(resources.getString(R.string.save_image_path)) as String)
        setupPreview(binding.toolbar, file, "image/*", binding.shareButton, binding.infoButton, binding.deleteButton)
        Glide.with(this).load(file.absolutePath).into(binding.previewImage)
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
