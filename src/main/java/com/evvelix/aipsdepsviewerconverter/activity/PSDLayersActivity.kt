/*
 * Shows the layer image paths handed in by the launching screen in a list, opens a preview screen
 * when a layer is tapped, and copies the layers zip into an app media folder on request. onCreate
 * reads the intent extras before building the adapter and zip button, because both depend on
 * layerList and zipFilePath. An IronSource interstitial is requested once in onCreate behind a
 * loading dialog. A banner is built on every resume and destroyed on every pause. A preview that
 * returns RESULT_OK for request code 100 closes this screen as well.
 */
package com.evvelix.aipsdepsviewerconverter.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.adapter.ImageAdapter
import binding.ActivityPsdLayersBinding
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.evvelix.aipsdepsviewerconverter.R
import dialogs.ProgressDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import utils.AppUtils

class PSDLayersActivity : AppCompatActivity() {
    lateinit var context: Context
    lateinit var psdLayersAdapter: ImageAdapter
    private var layerList: ArrayList<String> = ArrayList()
    lateinit var binding: ActivityPsdLayersBinding
    lateinit var progressDialog: ProgressDialog
    /**
     * Filled only from the "ZIP_FILE_PATH" extra. It is an empty string until readIntentExtras
     * runs.
     */
    var zipFilePath = ""
        private set
    /**
     * Starts true, so the first tapped layer forwards true to the preview and every later tap
     * forwards false.
     */
    var showAds = true
    lateinit var banner: IronSourceBannerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.card1)
        binding = ActivityPsdLayersBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)


        context = this
        // Must run before setupAdapter and setupZipButton, which read layerList and zipFilePath.
        readIntentExtras()
        setupToolbar()
        setupAdapter()
        // Uses the context field, so it has to follow context = this.
        loadInterstitialAd()
        setupZipButton()
    }

    private fun setupBanner() {
        // Runs from onResume, so init, creation and loading repeat after every pause.
        IronSource.init(this, resources.getString(R.string.app_key), IronSource.AD_UNIT.BANNER)
        banner = IronSource.createBanner(this, ISBannerSize.BANNER)
        val contentView = binding.bannerContainer
        // Index 0 puts the banner ahead of any other child in the container.
        contentView.addView(banner, 0, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        banner.bannerListener = object : BannerListener {
            override fun onBannerAdLoaded() {}

            override fun onBannerAdLoadFailed(error: IronSourceError) {
                runOnUiThread {
                    // Emptying the container on failure leaves no blank banner area behind.
                    // runOnUiThread keeps this view change on the main thread.
                    binding.bannerContainer.removeAllViews()
                }
            }

            override fun onBannerAdClicked() {}
            override fun onBannerAdScreenPresented() {}
            override fun onBannerAdScreenDismissed() {}
            override fun onBannerAdLeftApplication() {}
        }
        IronSource.loadBanner(banner)
    }


    private fun setupZipButton() {
        binding.downloadZipButton.setOnClickListener { view: View ->
            downloadAllLayers(
                this,
                view
            )
        }
    }

    private fun downloadAllLayers(activity: PSDLayersActivity, view: View) {
        // This local dialog is separate from the ad-loading progressDialog field and is shown only
        // for the copy.
        val progressDialog = ProgressDialog(activity.context)

        lifecycleScope.launch {
            progressDialog.show()
            // Directory creation and copying run on the IO dispatcher; the toast and dismiss run
            // back on Main only after the copy returns, and not once the screen is destroyed.
            withContext(Dispatchers.IO) {
                // The target is the first external media directory plus the directory_path string
                // resource. mkdirs also creates any missing parent folders.
                val creationsFolder = File(activity.externalMediaDirs.get(0).absolutePath + File.separator + activity.resources.getString(R.string.directory_path))
                if (!creationsFolder.exists()) creationsFolder.mkdirs()

                val input = File(activity.zipFilePath)
                // The copy keeps the source file name, so every download of the same zip writes to
                // the same output path.
                val output = File(creationsFolder, File(activity.zipFilePath).name)
                AppUtils.copyFile(input, output)
            }

            // Reached only if copyFile returns without throwing. If it throws, neither the toast
            // nor the dismiss runs.
            Toast.makeText(
                activity.context,
                "All layers zip is downloaded successfully",
                Toast.LENGTH_SHORT
            ).show()
            progressDialog.dismiss()
        }
    }


    private fun readIntentExtras() {
        // The !! throws NullPointerException when the extra is absent, so both extras are required
        // to open this screen.
        layerList = intent.getStringArrayListExtra(resources.getString(R.string.layer_list))!!
        zipFilePath = intent.getStringExtra("ZIP_FILE_PATH")!!
    }

    private fun setupAdapter() {
        psdLayersAdapter = ImageAdapter()
        psdLayersAdapter.setClickListener(object : ImageAdapter.ImageClickListener {
            override fun onItemClick(imagePath: String) {
                val intent = Intent(context, LayerPreviewActivity::class.java)
                intent.putExtra(resources.getString(R.string.file_path), imagePath)
                intent.putExtra("SHOW_ADS", showAds)
                // Request code 100 is the one onActivityResult checks before finishing.
                startActivityForResult(intent, 100)
                // Cleared after the extra already holds true, so only the first preview gets ads.
                showAds = false
            }
        })
        psdLayersAdapter.setImagePaths(layerList)
        binding.layersRecyclerView.adapter = psdLayersAdapter
    }

    private fun loadInterstitialAd() {
        progressDialog = ProgressDialog(context)
        // The message is replaced before showing, so this dialog reads as ad loading rather than a
        // generic progress dialog.
        progressDialog.binding.messageText.text = resources.getString(R.string.ads_loading)
        progressDialog.show()


IronSource.init(this,resources.getString(R.string.app_key),
    IronSource.AD_UNIT.INTERSTITIAL);
IronSource.setMetaData("Facebook_IS_CacheFlag", "ALL")
IronSource.loadInterstitial()
IronSource.setInterstitialListener(object : InterstitialListener {
    override fun onInterstitialAdReady() {
        // Once the ad is ready, the loading dialog closes and the ad is shown at once.
        progressDialog.dismiss()
        IronSource.showInterstitial()
    }

    override fun onInterstitialAdLoadFailed(error: IronSourceError) {
        // Dismissing on load failure, and likewise on show failure below, keeps the loading dialog
        // from staying on screen.
        progressDialog.dismiss()
    }

    override fun onInterstitialAdOpened() {
    }

    override fun onInterstitialAdClosed() {

    }

    override fun onInterstitialAdShowSucceeded() {

    }

    override fun onInterstitialAdShowFailed(error: IronSourceError) {
        progressDialog.dismiss()
    }

    override fun onInterstitialAdClicked() {
    }
})


    }


    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener { view: View -> onToolbarBackClicked(this, view) }
    }

    private fun onToolbarBackClicked(activity: PSDLayersActivity, view: View) {
        // The toolbar arrow behaves exactly like the system back action.
        activity.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Close this screen when the layer preview finishes with a positive result
        if (requestCode == 100 ) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // This pairs with setupBanner in onResume, so each pause tears down the banner that the
        // last resume created.
        IronSource.destroyBanner(banner);
        // The destroyed banner leaves the container, so resumes do not pile them up.
        binding.bannerContainer.removeView(banner)
    }

    override fun onResume() {
        super.onResume()
        setupBanner()
    }

}
