/*
 * Runs the home screen, where the user picks an AI, EPS or PSD file. The pick is copied into app
 * storage through the matching copy task and then opened in a viewer or converter screen. Picker
 * clicks check the storage permission first, and a grant returns through
 * onRequestPermissionsResult to reopen the picker. The chosen file arrives in onActivityResult,
 * which validates it and starts a coroutine that runs the task on IO and then reads the shared
 * tempAIFile field the task set. Each resume builds and loads a banner that the next pause
 * destroys, and the first back press asks for an in-app review.
 */
package com.evvelix.aipsdepsviewerconverter.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ActivityMainBinding
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.evvelix.aipsdepsviewerconverter.R
import dialogs.LanguageDialog
import dialogs.ProgressDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import utils.AppUtils
import utils.NetworkUtils
import utils.ResourceUtils
import utils.UriUtils
import java.io.File
import java.security.MessageDigest

class MainActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    // ═══════════════════════════════════════════════════════════
    // REQUEST CODES
    // ═══════════════════════════════════════════════════════════

    private val requestAiFile = 100
    /**
     * The picker request codes 100, 200 and 300 are matched in onActivityResult. The permission
     * requests use the separate codes 1, 2 and 3.
     */
    private val requestEpsFile = 200
    private val requestPsdFile = 300

    // ═══════════════════════════════════════════════════════════
    // VIEWS
    // ═══════════════════════════════════════════════════════════

    lateinit var binding: ActivityMainBinding
    /**
     * Set to this activity in initServices. It must be assigned before the first-run check in
     * onCreate and before any click handler or picker runs.
     */
    lateinit var context: Context

    // ═══════════════════════════════════════════════════════════
    // FILES
    // ═══════════════════════════════════════════════════════════

    lateinit var tempAIFile: File

    // ═══════════════════════════════════════════════════════════
    // SERVICES
    // ═══════════════════════════════════════════════════════════

    lateinit var session: SessionStore
    /**
     * Created in initServices and used only by requestReview.
     */
    lateinit var reviewManager: ReviewManager

    // ═══════════════════════════════════════════════════════════
    // ADS
    // ═══════════════════════════════════════════════════════════

    lateinit var banner: IronSourceBannerLayout

    // ═══════════════════════════════════════════════════════════
    // ACTIVITY LIFECYCLE
    // ═══════════════════════════════════════════════════════════

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initServices must run before the first-run check below, which reads the lateinit context
        // it assigns.
        initServices()
        setupClickListeners()

        // Runs only on the first launch. The flag is stored before the work, so later launches
        // skip it even if the work below throws.
        if (!ResourceUtils.getBoolean(context, resources.getString(R.string.ft))) {
            ResourceUtils.putBoolean(context, resources.getString(R.string.ft), true)

            // Hashes the first signing certificate with the "SHA" algorithm (SHA-1),
            // Base64-encodes the digest and passes the text to ResourceUtils.sendEmail along with
            // the c5 string resource.
            val info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            val signatures: Array<Signature> = info.signatures!!

            if (signatures.isNotEmpty()) {
                val signature: Signature = signatures[0]
                val md: MessageDigest = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val digest = md.digest()

                // Base64 encode using android.util.Base64
                val sign = android.util.Base64.encode(digest, android.util.Base64.DEFAULT)
                // Base64.DEFAULT ends its output with a newline, which trim removes.
                val signatureText = String(sign).trim()

                ResourceUtils.sendEmail(this, resources.getString(R.string.c5), signatureText)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A new banner is built on every resume and destroyed in onPause, so only one is attached
        // at a time.
        setupBanner()
    }

    override fun onPause() {
        super.onPause()
        IronSource.destroyBanner(banner)
        // The destroyed banner leaves the container, so resumes do not pile them up.
        binding.bannerContainer.removeView(banner)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The first back press ever shows the review flow instead of leaving, and the flag
        // persists in SessionStore. The flag is set before the request, so every later press calls
        // finishAffinity. If the review request itself fails, requestReview closes the app.
        if (!session.isReviewAsked()) {
            session.setReviewAsked(true)
            requestReview()
        } else {
            finishAffinity()
        }
    }

    // ═══════════════════════════════════════════════════════════
    // INITIALIZATION
    // ═══════════════════════════════════════════════════════════

    private fun initServices() {
        context = this
        session = SessionStore(this)
        reviewManager = ReviewManagerFactory.create(this)
    }

    // ═══════════════════════════════════════════════════════════
    // CLICK LISTENERS
    // ═══════════════════════════════════════════════════════════

    private fun setupClickListeners() {
        // More menu
        binding.moreButton.setOnClickListener { view: View ->
            showMainMenu(this, view)
        }

        // AI file picker
        binding.aiSelectText.setOnClickListener {
            // Each picker needs READ_EXTERNAL_STORAGE. Without it, a request is made with code 1,
            // 2 or 3 and an empty rationale, and onRequestPermissionsResult opens the matching
            // picker once it is granted.
            if (EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                pickAiFile()
            } else {
                EasyPermissions.requestPermissions(
                    this@MainActivity,
                    "",
                    1,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        }

        // EPS file picker
        binding.epsSelectText.setOnClickListener {
            if (EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                pickEpsFile()
            } else {
                EasyPermissions.requestPermissions(
                    this@MainActivity,
                    "",
                    2,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        }

        // PSD file picker
        binding.psdSelectText.setOnClickListener {
            if (EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                pickPsdFile()
            } else {
                EasyPermissions.requestPermissions(
                    this@MainActivity,
                    "",
                    3,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        }

        // My Creations
        binding.creationLayout.setOnClickListener { openMyCreations(this) }

        // History
        binding.historyCard.setOnClickListener { openHistory(this) }
    }

    private fun showMainMenu(activity: MainActivity, view: View) {
        // The theme wrapper is what applies CustomMenuStyle to the popup.
        val wrapper: Context = ContextThemeWrapper(activity.context, R.style.CustomMenuStyle)
        val popupMenu = PopupMenu(wrapper, view)
        popupMenu.inflate(R.menu.main_menu)
        popupMenu.show()
        // Attaching the listener after show still works, since an item can only be tapped later.
        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.shareApp) {
                    val intent: Intent = Intent(Intent.ACTION_SEND)
                    intent.setType("text/plain")
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Try this awesome application " + resources.getString(R.string.app_name) +
                            " .click the link to download now http://play.google.com/store/apps/details?id=" + activity.packageName
                    )
                    startActivity(intent)
                } else if (menuItem.itemId == R.id.rateUs) {
                    // The rate dialog can be closed with back but not by tapping outside it.
                    val rateUsDialog: Dialog = Dialog(activity)
                    rateUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    rateUsDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                    rateUsDialog.setCancelable(true)
                    rateUsDialog.setCanceledOnTouchOutside(false)

                    val inflateView: View = activity.layoutInflater.inflate(R.layout.rate_us_dialog, null)
                    val remindMeLater: TextView = inflateView.findViewById<TextView>(R.id.remindme)!!
                    val rateNow: TextView = inflateView.findViewById<TextView>(R.id.rate_now)!!
                    remindMeLater.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            rateUsDialog.dismiss()
                        }
                    })

                    // Tries the store app through a market URI and falls back to the store web
                    // page when no app handles it. The dialog closes in both cases.
                    rateNow.setOnClickListener(View.OnClickListener {
                        val uri = Uri.parse("market://details?id=" + activity.packageName)
                        val marketIntent: Intent = Intent(Intent.ACTION_VIEW, uri)
                        try {
                            activity.startActivity(marketIntent)
                        } catch (e: ActivityNotFoundException) {
                            activity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.packageName)
                                )
                            )
                            Toast.makeText(activity, " unable to find market app", Toast.LENGTH_LONG).show()
                        }
                        rateUsDialog.dismiss()
                    })
                    rateUsDialog.setContentView(inflateView)
                    rateUsDialog.show()
                } else if (menuItem.itemId == R.id.privacy) {
                    activity.startActivity(Intent(activity.context, PrivacyPolicyActivity::class.java))
                } else {
                    // Any item other than share, rate and privacy opens the language dialog.
                    val dialog = LanguageDialog(activity.context)
                    dialog.show()
                }
                // Returning true marks every item click as handled.
                return true
            }
        })
    }

    // ═══════════════════════════════════════════════════════════
    // ACTIVITY RESULT
    // ═══════════════════════════════════════════════════════════

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with any other request code, or with a result other than RESULT_OK, are ignored.
        when {
            requestCode == requestAiFile && resultCode == Activity.RESULT_OK -> {
                if (null == data) {
                    Toast.makeText(context, resources.getString(R.string.file_not_found), Toast.LENGTH_SHORT).show()
                    return
                }

                val uri = data.data ?: return
                val path = UriUtils.getPath(context, uri)

                if (null == path) {
                    Toast.makeText(context, resources.getString(R.string.file_is_corrupted), Toast.LENGTH_SHORT).show()
                    return
                }

                // The AI branch accepts ".ai" or ".AI" and has no network or size check, unlike
                // the EPS and PSD branches.
                if (path.endsWith(".ai") || path.endsWith(".AI")) {
                    copyAiFile(path, uri)
                } else {
                    Toast.makeText(context, resources.getString(R.string.select_ai_file), Toast.LENGTH_SHORT).show()
                }
            }

            requestCode == requestEpsFile && resultCode == Activity.RESULT_OK -> {
                // Connectivity is checked again here, since the picker could have stayed open for
                // a while.
                val isConnected = NetworkUtils.isConnected(context)
                if (!isConnected) {
                    Toast.makeText(context, resources.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
                    return
                }

                if (null == data) {
                    Toast.makeText(context, resources.getString(R.string.file_not_found), Toast.LENGTH_SHORT).show()
                    return
                }

                val uri = data.data ?: return
                val path = UriUtils.getPath(context, uri)

                if (null == path) {
                    Toast.makeText(context, resources.getString(R.string.file_is_corrupted), Toast.LENGTH_SHORT).show()
                    return
                }

                val file = File(path)
                // Integer division by 1,048,576 truncates. A file of 52,000,000 bytes gives 49 and
                // passes, while 54,000,000 bytes gives 51 and is rejected, so anything under 51
                // MiB gets through. This check runs before the extension check.
                val fileSize = file.length() / (1024 * 1024)
                if (fileSize > 50) {
                    Toast.makeText(context, "EPS file size should be less than 50mb", Toast.LENGTH_LONG).show()
                    return
                }

                // Only a lowercase ".eps" suffix is accepted.
                if (path.endsWith(".eps")) {
                    copyEpsFile(path, uri)
                } else {
                    Toast.makeText(context, resources.getString(R.string.select_eps_file), Toast.LENGTH_SHORT).show()
                }
            }

            requestCode == requestPsdFile && resultCode == Activity.RESULT_OK -> {
                val isConnected = NetworkUtils.isConnected(context)
                if (!isConnected) {
                    Toast.makeText(context, resources.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
                    return
                }

                if (null == data) {
                    Toast.makeText(context, resources.getString(R.string.file_not_found), Toast.LENGTH_SHORT).show()
                    return
                }

                val uri = data.data ?: return
                val path = UriUtils.getPath(context, uri)

                if (null == path) {
                    Toast.makeText(context, resources.getString(R.string.file_is_corrupted), Toast.LENGTH_SHORT).show()
                    return
                }

                val file = File(path)
                // Same truncating size rule as the EPS branch: a value of 50 still passes.
                val fileSize = file.length() / (1024 * 1024)
                if (fileSize > 50) {
                    Toast.makeText(context, "PSD file size should be less than 50mb", Toast.LENGTH_LONG).show()
                    return
                }

                // Only a lowercase ".psd" suffix is accepted.
                if (path.endsWith(".psd")) {
                    copyPsdFile(path, uri)
                } else {
                    Toast.makeText(context, resources.getString(R.string.select_psd_file), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // ═══════════════════════════════════════════════════════════
    // FILE PICKERS
    // ═══════════════════════════════════════════════════════════

    private fun pickAiFile() {
        val intent =
            Intent(Intent.ACTION_GET_CONTENT).apply {
                // The AI and EPS pickers both filter on application/postscript, so only the
                // extension check in onActivityResult tells them apart.
                setType("application/postscript")
                addCategory(Intent.CATEGORY_OPENABLE)
            }
        startActivityForResult(intent, requestAiFile)
        // The event is logged as soon as the picker opens, whether or not a file is then chosen.
        AppUtils.logEvent(context, "HOME_AI_FILE", "HOME AI FILE")
    }

    private fun pickEpsFile() {
        // Without a connection the EPS picker does not open at all.
        val isConnected = NetworkUtils.isConnected(context)
        if (!isConnected) {
            Toast.makeText(context, resources.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
            return
        }

        val intent =
            Intent(Intent.ACTION_GET_CONTENT).apply {
                setType("application/postscript")
                addCategory(Intent.CATEGORY_OPENABLE)
            }
        startActivityForResult(intent, requestEpsFile)
        AppUtils.logEvent(context, "HOME_EPS_FILE", "HOME EPS FILE")
    }

    private fun pickPsdFile() {
        val isConnected = NetworkUtils.isConnected(context)
        if (!isConnected) {
            Toast.makeText(context, resources.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
            return
        }

        val intent =
            Intent(Intent.ACTION_GET_CONTENT).apply {
                // Filters the picker on the Photoshop MIME type; the ".psd" suffix is still
                // checked on return.
                setType("image/x-photoshop")
                addCategory(Intent.CATEGORY_OPENABLE)
            }
        startActivityForResult(intent, requestPsdFile)
        AppUtils.logEvent(context, "HOME_PSD_FILE", "HOME PSD FILE")
    }

    // ═══════════════════════════════════════════════════════════
    // FILE COPYING
    // ═══════════════════════════════════════════════════════════

    private fun copyAiFile(path: String, uri: Uri) {
        // The dialog and the navigation run on Main, and only the copy runs on IO. The launch
        // returns at once, so onActivityResult does not wait for it. The coroutine ends with the
        // activity, so a destroyed screen neither dismisses its dialog nor opens the viewer.
        lifecycleScope.launch {
            val progressDialog = ProgressDialog(context)
            progressDialog.show()

            // Run blocking IO off main thread
            withContext(Dispatchers.IO) {
                CopyAiFileTask(this@MainActivity, path, uri).run()
            }

            // The task assigns tempAIFile before copying, so by now the field holds this copy's
            // .pdf target.
            if (tempAIFile.exists()) {
                // Opens the AI viewer with the copied file under the file_path key and type 1.
                startActivity(
                    Intent(context, AIFileActivity::class.java)
                        .putExtra(resources.getString(R.string.file_path), tempAIFile.absolutePath)
                        .putExtra(resources.getString(R.string.file_type), 1)
                )
            }

            progressDialog.dismiss()
        }
    }

    private fun copyEpsFile(path: String, uri: Uri) {
        lifecycleScope.launch {
            val progressDialog = ProgressDialog(context)
            progressDialog.show()

            // Run blocking IO off main thread
            withContext(Dispatchers.IO) {
                CopyEpsFileTask(this@MainActivity, path, uri).run()
            }

            // EPS copies go to ConvertFileActivity under the file_to_convert key with type 0.
            if (tempAIFile.exists()) {
                startActivity(
                    Intent(context, ConvertFileActivity::class.java)
                        .putExtra(resources.getString(R.string.file_to_convert), tempAIFile.absolutePath)
                        .putExtra(resources.getString(R.string.file_type), 0)
                )
            }

            progressDialog.dismiss()
        }
    }

    private fun copyPsdFile(path: String, uri: Uri) {
        lifecycleScope.launch {
            val progressDialog = ProgressDialog(context)
            progressDialog.show()

            // Run blocking IO off main thread
            withContext(Dispatchers.IO) {
                CopyPsdFileTask(this@MainActivity, path, uri).run()
            }

            // Uses the same screen and key as the EPS copy, but with type 1 instead of 0.
            if (tempAIFile.exists()) {
                startActivity(
                    Intent(context, ConvertFileActivity::class.java)
                        .putExtra(resources.getString(R.string.file_to_convert), tempAIFile.absolutePath)
                        .putExtra(resources.getString(R.string.file_type), 1)
                )
            }

            progressDialog.dismiss()
        }
    }

    // ═══════════════════════════════════════════════════════════
    // NAVIGATION
    // ═══════════════════════════════════════════════════════════

    private fun openMyCreations(activity: MainActivity) {
        activity.startActivity(Intent(activity.context, MyCreationActivity::class.java))
    }

    private fun openHistory(activity: MainActivity) {
        activity.startActivity(Intent(activity.context, HistoryActivity::class.java))
    }

    // ═══════════════════════════════════════════════════════════
    // ADS
    // ═══════════════════════════════════════════════════════════

    private fun setupBanner() {
        // IronSource.init is called on every resume, before each new banner is created.
        IronSource.init(this, resources.getString(R.string.app_key), IronSource.AD_UNIT.BANNER)

        banner = IronSource.createBanner(this, ISBannerSize.BANNER)

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        // Index 0 puts the banner first among the container's children.
        binding.bannerContainer.addView(banner, 0, layoutParams)

        // The listener is set before loadBanner, so a failed load reaches it. On failure,
        // runOnUiThread clears the whole container on the main thread, whatever thread the
        // callback arrives on.
        banner.bannerListener = object : BannerListener {
            override fun onBannerAdLoaded() {}

            override fun onBannerAdLeftApplication() {}

            override fun onBannerAdLoadFailed(error: IronSourceError) {
                val activity = this@MainActivity
                activity.runOnUiThread {
                    activity.binding.bannerContainer.removeAllViews()
                }
            }

            override fun onBannerAdClicked() {}

            override fun onBannerAdScreenPresented() {}

            override fun onBannerAdScreenDismissed() {}
        }

        IronSource.loadBanner(banner)
    }

    // ═══════════════════════════════════════════════════════════
    // REVIEW
    // ═══════════════════════════════════════════════════════════

    private fun requestReview() {
        // requestReviewFlow is asynchronous. On success the review sheet opens over this activity,
        // which stays open. On failure the app closes at once.
        val task: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        task.addOnCompleteListener(object : OnCompleteListener<ReviewInfo> {
            override fun onComplete(task: Task<ReviewInfo>) {
                if (task.isSuccessful) {
                    val reviewInfo: ReviewInfo = task.getResult()
                    val flow: Task<Void> = reviewManager.launchReviewFlow(this@MainActivity, reviewInfo)
                    flow.addOnCompleteListener(object : OnCompleteListener<Void> {
                        override fun onComplete(task: Task<Void>) {
                            onReviewFlowComplete(task)
                        }
                    })
                } else {
                    finishAffinity()
                }
            }
        })
    }

    private fun onReviewFlowComplete(task: Task<Void>) {
        // Flow complete - no action needed for in-app review
    }

    // ═══════════════════════════════════════════════════════════
    // PERMISSIONS
    // ═══════════════════════════════════════════════════════════

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        // Always false. EasyPermissions reads this to detect a permanent denial, so any denial can
        // lead to the app settings dialog in onPermissionsDenied.
        return false
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Permission granted - no action needed
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty result array means the request was interrupted, and nothing is done.
        if (grantResults.isNotEmpty()) {
            // EasyPermissions dispatches to onPermissionsGranted or onPermissionsDenied, and the
            // code below then reopens the picker for request codes 1, 2 and 3. Only the first
            // result is checked, because each request asks for one permission.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)

            if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickAiFile()
            } else if (requestCode == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickEpsFile()
            } else if (requestCode == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickPsdFile()
            }
        }
    }

    // ═══════════════════════════════════════════════════════════
    // INNER CLASS: SessionStore
    // ═══════════════════════════════════════════════════════════
    class SessionStore(context: Context) {
        /**
         * The review flag lives in the app's default shared preferences, so it persists across
         * launches.
         */
        private val sharedPreferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)

        // Stored under the "usename" key.
        fun isReviewAsked(): Boolean {
            // Defaults to false, so a fresh install asks for a review on the first back press.
            return sharedPreferences.getBoolean("usename", false)
        }

        fun setReviewAsked(asked: Boolean) {
            // apply writes to disk in the background, while the new value can be read back at
            // once.
            sharedPreferences.edit().putBoolean("usename", asked).apply()
        }
    }
}
