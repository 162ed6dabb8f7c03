/*
 * Takes a file path and type from the launching intent, uploads the file to a conversion service,
 * then downloads what the service links to. For type 0 the result is saved as a PDF next to the
 * source and opened in AIFileActivity. Any other type downloads a zip, extracts it into a folder
 * named after the source, and opens PSDFileActivity on that folder. handleIntent must run first:
 * it sets context, file, fileType and apiInterface, which the later steps read. Every failure path
 * shows a toast and finishes the screen.
 */
package com.evvelix.aipsdepsviewerconverter.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import api.ConversionApi
import app.ui.binding.ActivityConvertFileBinding
import com.google.android.material.snackbar.Snackbar
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.evvelix.aipsdepsviewerconverter.R
import com.evvelix.aipsdepsviewerconverter.api.APIClient
import com.evvelix.aipsdepsviewerconverter.model.EPSModel
import utils.ResourceUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.UnsupportedEncodingException
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConvertFileActivity : AppCompatActivity() {

	private var filePath: String = ""
	/**
	 * Stays -1 when the intent has no type extra. In convertFile, 0 selects the PDF download and
	 * any other value selects the zip download.
	 */
	var fileType: Int = -1
		private set
	lateinit var file: File
	lateinit var context: Context
	lateinit var binding: ActivityConvertFileBinding
	lateinit var apiInterface: ConversionApi
	/**
	 * Set in setupBannerAd. It is destroyed before finishing after a successful download, and
	 * again in onDestroy.
	 */
	lateinit var banner: IronSourceBannerLayout

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityConvertFileBinding.inflate(layoutInflater)
		setContentView(binding.root)

		// Only queues the upload. The response is handled after onCreate returns, so by then
		// banner has been assigned.
		handleIntent()

		// Setup banner
		setupBannerAd()
	}

	private fun setupBannerAd() {
		/** IronSource Initiation */
		IronSource.init(this, resources.getString(R.string.app_key), IronSource.AD_UNIT.BANNER)
		banner = IronSource.createBanner(this, ISBannerSize.RECTANGLE)

		val layoutParams = FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.WRAP_CONTENT
		)

		// Index 0 puts the banner ahead of any other child of the container.
		binding.bannerContainer.addView(banner, 0, layoutParams)

		//add the listener to the banner
		banner.setBannerListener(object : BannerListener {
			override fun onBannerAdLoaded() {

			}

			override fun onBannerAdLoadFailed(error: IronSourceError) {
				// The listener may be called off the main thread, so the view removal is posted to
				// it.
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

		// load the banner once the listener is set
		IronSource.loadBanner(banner)
	}

	/**
	 * Sends the file as a multipart part named "file" with a wildcard media type. It also sends
	 * the file name as a separate plain-text body, plus a key, resource text and fileType.
	 */
	private fun convertFile(file: File) {

		val requestBody: RequestBody =
			RequestBody.create(MediaType.parse("*/*"), file)
		val fileToUpload = MultipartBody.Part.createFormData("file", file.name, requestBody)
		val filename = RequestBody.create(MediaType.parse("text/plain"), file.name)
		// The key comes from the native t7 call. It is Base64-decoded and then built into a String
		// with the default charset.
		val decodedKey = Base64.decode(t7(), Base64.DEFAULT)

		val vectorKey = try {
			String(decodedKey)
		} catch (e: UnsupportedEncodingException) {
			e.printStackTrace()
			""
		}

		val call: Call<EPSModel> =
			apiInterface.vectorConversion(
				vectorKey,
				ResourceUtils.loadResourceText(context, resources.getString(R.string.c5)),
				fileType,
				fileToUpload,
				filename
			)
		call.enqueue(object : Callback<EPSModel> {
			override fun onResponse(call: Call<EPSModel?>, response: Response<EPSModel?>) {
				// Success needs a non-null body, a status of true and a non-null pdfs link. Only
				// then does the return skip the error handling below.
				if (response.body() != null && response.body()!!.status == true) {
					val obj: EPSModel = response.body()!!
					val pdfsOrPsd = obj.pdfs
					if (pdfsOrPsd != null) {
						if (fileType == 0) {
							downloadPDFFile(pdfsOrPsd)
						} else {
							downloadZipFile(pdfsOrPsd)
						}
						return
					}
				}
				Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show()
				finish()
				// This snackbar is shown after finish has already been called on this screen.
				val snackbar = Snackbar.make(
					binding.coordinator,
					"App was unable to convert the selected file. Sorry for inconvenience.",
					Snackbar.LENGTH_LONG
				)
				snackbar.show()
			}

			override fun onFailure(call: Call<EPSModel?>, t: Throwable) {
				Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show()
				finish()
			}
		})

	}

	private fun downloadPDFFile(downloadUrl: String) {
		CoroutineScope(Dispatchers.Main).launch {
			var flag = false
			// The output name is the source name up to its first dot, plus ".pdf", in the same
			// folder. For example, "art.v2.ai" becomes "art.pdf". The name must contain a dot.
			val outFile = File(
				file.parent,
				file.name.substring(0, file.name.indexOf(".")) + ".pdf"
			)
			withContext(Dispatchers.IO) {
				try {
					val url = URL(downloadUrl)
					val c = url.openConnection()
					c.connect()
					c.contentLength
					// Copies the stream in 1024-byte chunks until read returns -1.
					val input = BufferedInputStream(url.openStream())
					val output = FileOutputStream(outFile.absolutePath)
					val data = ByteArray(1024)
					var count: Int
					while (input.read(data).also { count = it } != -1) {
						output.write(data, 0, count)
					}
					output.flush()
					output.close()
					input.close()
					// Reached only if every step above succeeds. Any exception is swallowed, so
					// the flag stays false.
					flag = true
				} catch (e: Exception) {
				}
			}

			// Only a completed copy opens the viewer, with file type 3. On failure the screen
			// closes with a message.
			if (flag) {
				startActivity(
					Intent(context, AIFileActivity::class.java)
						.putExtra(
							resources.getString(R.string.file_path),
							outFile.absolutePath
						).putExtra(resources.getString(R.string.file_type), 3)
				)
				// RESULT_OK is set before finish so that the caller receives it.
				setResult(Activity.RESULT_OK)

				IronSource.destroyBanner(banner)
				finish()
			} else {
				Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show()
				finish()
			}
		}
	}

	private fun downloadZipFile(downloadUrl: String) {
		CoroutineScope(Dispatchers.Main).launch {
			var flag = false
			// Named like the PDF output, for example "art.eps" becomes "art.zip". unzipFile
			// extracts it into a folder named "art".
			val outFile = File(
				file.parent,
				file.name.substring(0, file.name.indexOf(".")) + ".zip"
			)
			withContext(Dispatchers.IO) {
				try {
					val url = URL(downloadUrl)
					val c = url.openConnection()
					c.connect()
					val input = BufferedInputStream(url.openStream())
					val output = FileOutputStream(outFile.absolutePath)
					val data = ByteArray(1024)
					var count: Int
					while (input.read(data).also { count = it } != -1) {
						output.write(data, 0, count)
					}
					output.flush()
					output.close()
					input.close()

					// Extraction runs only after a complete download. A download or extraction
					// error leaves the flag false.
					flag = unzipFile(
						outFile.parent + File.separator, outFile.name
					)
				} catch (e: Exception) {
				}
			}

			if (flag) {
				val intent = Intent(context, PSDFileActivity::class.java)
				startActivity(
					intent.putExtra(
						resources.getString(R.string.file_path),
						outFile.parent + File.separator + file.name.substring(
							0, file.name.indexOf(".")
						)
					)
				)
				IronSource.destroyBanner(banner)
				finish()
			} else {
				Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show()
				finish()
			}
		}

	}

	private fun handleIntent() {
		context = this

		if (intent.hasExtra(resources.getString(R.string.file_to_convert))) {
			// Without a type extra, fileType falls back to -1.
			filePath = intent.getStringExtra(resources.getString(R.string.file_to_convert)) as String
			fileType = intent.getIntExtra(resources.getString(R.string.file_type), -1)

			file = File(filePath)
			apiInterface = APIClient.getRetrofit().create(ConversionApi::class.java)

			binding.fileNameText.text = file.name
			// The conversion starts only when the file extra is present. Otherwise the screen
			// closes at once.
			convertFile(file)
		} else {
			Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show()
			finish()
		}
	}

	/**
	 * Returns true once every entry has been processed. Exceptions are not caught here: they
	 * propagate to downloadZipFile, where the flag stays false.
	 */
	private fun unzipFile(basePath: String, zipName: String): Boolean {

		// The folder name is the zip name up to its first dot.
		val folderName = zipName.substring(0, zipName.indexOf("."))
		if (!File(basePath + folderName).exists()) {
			File(basePath + folderName).mkdirs()
		}

		val fis: FileInputStream
		//create a buffer to improve copy performance later.
		val buffer = ByteArray(1024)
		// The trailing separator keeps the prefix check from matching a sibling folder. For
		// example, target /x/art/ would otherwise match /x/art2. An entry "../y" resolves to /x/y,
		// fails the check and is skipped.
		val targetDirPath = File(basePath + folderName).canonicalPath + File.separator
		//open the zip file stream
		fis = FileInputStream(basePath + zipName)
		val zis = ZipInputStream(
			BufferedInputStream(fis)
		)
		//now iterate through each item in the zip file
		var ze: ZipEntry?
		while (zis.nextEntry.also { ze = it } != null) {
			//the full path and name to this item
			val fileName = ze!!.name
			val outEntry = File(basePath + folderName + File.separator + fileName)

			//skip items that would end up outside the target folder
			if (!outEntry.canonicalPath.startsWith(targetDirPath)) {
				zis.closeEntry()
				continue
			}

			//check if its a directory
			if (ze!!.isDirectory) {
				// Directory entries are only created, never written.
				outEntry.mkdirs()
				continue
			}
			// Entries may name files in folders that have no entry of their own.
			outEntry.parentFile?.mkdirs()
			// An existing file at this path is overwritten.
			val fout = FileOutputStream(outEntry)
			var length: Int
			while (zis.read(buffer).also { length = it } != -1) {
				fout.write(buffer, 0, length)
			}

			fout.close()

			//close the current entry
			zis.closeEntry()
		}
		zis.close()
		return true
	}

	/**
	 * Back presses do nothing, so the screen leaves only through its finish calls.
	 */
	override fun onBackPressed() {

	}

	override fun onDestroy() {
		super.onDestroy()
		// setupBannerAd runs in every onCreate, so the banner is set whichever way the screen closes.
		IronSource.destroyBanner(banner)
	}

	/**
	 * Its body is native code. convertFile Base64-decodes the string it returns.
	 */
	external fun t7(): String
}
