/*
 * Extension functions on AppCompatActivity shared by the two preview screens. setupPreview is
 * called from onCreate and wires the toolbar and three buttons around one File. loadBanner is
 * called from onResume; it adds a new banner to a FrameLayout and returns it for the caller to
 * destroy in onPause. Share passes a FileProvider content URI to a chooser. Delete waits for
 * confirmation in DeleteDialog, then removes the file, passes its path to AppUtils.scanFile and
 * finishes the screen.
 */
package com.evvelix.aipsdepsviewerconverter.activity

import android.content.Intent
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import com.evvelix.aipsdepsviewerconverter.R
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import dialogs.FileInfoDialog
import dialogs.DeleteDialog
import utils.AppUtils
import java.io.File

/**
 * What the image and PDF previews of a saved file share: the toolbar's back, share, info and a
 * confirmed delete, and the banner.
 */
internal fun AppCompatActivity.setupPreview(
    toolbar: Toolbar, file: File, mimeType: String,
    shareButton: android.view.View, infoButton: android.view.View, deleteButton: android.view.View
) {
    setSupportActionBar(toolbar)
    toolbar.setNavigationIcon(R.drawable.ic_back)
    toolbar.setNavigationOnClickListener { onBackPressed() }
    shareButton.setOnClickListener {
        // The authority must match a FileProvider declared for the app, and the file must lie
        // under that provider's configured paths, or getUriForFile throws. The read grant on the
        // intent below lets the receiving app open the URI.
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
        val intent = Intent(Intent.ACTION_SEND)
            .setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, "Send File:"))
    }
    infoButton.setOnClickListener { FileInfoDialog(this).showFileInfo(file) }
    deleteButton.setOnClickListener {
        val dialog = DeleteDialog(this)
        dialog.setOnDeleteClickListener(object : DeleteDialog.OnDeleteClickListener {
            override fun onClick() {
                dialog.dismiss()
                file.delete()
                // this@setupPreview names the activity, because inside the object expression a
                // plain this would be the listener.
                AppUtils.scanFile(this@setupPreview, file.absolutePath)
                // My Creations reloads its list when its preview returns RESULT_OK.
                if (intent.getBooleanExtra(resources.getString(R.string.from_my_creation), false)) {
                    setResult(AppCompatActivity.RESULT_OK)
                }
                finish()
            }
        })
        dialog.show()
    }
}

/** Builds and loads a banner into the container; the caller destroys it on pause. */
internal fun AppCompatActivity.loadBanner(container: FrameLayout): IronSourceBannerLayout {
    // Runs on every resume, so init is repeated each time a banner is rebuilt.
    IronSource.init(this, resources.getString(R.string.app_key), IronSource.AD_UNIT.BANNER)
    val banner = IronSource.createBanner(this, ISBannerSize.BANNER)
    // Index 0 puts the banner first among the container's children, full width and as tall as its
    // content.
    container.addView(
        banner, 0,
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    )
    banner.bannerListener = object : BannerListener {
        override fun onBannerAdLoaded() {}
        override fun onBannerAdLoadFailed(error: IronSourceError) {
            // runOnUiThread keeps the removal on the main thread, whatever thread calls the
            // listener. It clears every child of the container, not only this banner.
            runOnUiThread { container.removeAllViews() }
        }

        override fun onBannerAdClicked() {}
        override fun onBannerAdScreenPresented() {}
        override fun onBannerAdScreenDismissed() {}
        override fun onBannerAdLeftApplication() {}
    }
    // Loading starts only after the listener is set, so a failed load reaches the handler above.
    IronSource.loadBanner(banner)
    return banner
}
