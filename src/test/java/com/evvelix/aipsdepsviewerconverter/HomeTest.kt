/*
 * Covers home's more menu, back handling, the storage-permission flow of the three pickers, the
 * offline check for EPS and PSD, and the banner when no ad fills. Menu items are reached by
 * position in the popup list that moreButton opens. What home starts is read through nextStarted
 * and the Robolectric shadows rather than by launching it. The language test also checks that a
 * saved choice is applied again when the application's onCreate runs.
 */
package com.evvelix.aipsdepsviewerconverter

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.widget.ListView
import android.widget.TextView
import app.ui.binding.ItemLanguageBinding
import com.evvelix.aipsdepsviewerconverter.activity.MainActivity
import com.evvelix.aipsdepsviewerconverter.activity.PrivacyPolicyActivity
import com.ironsource.mediationsdk.c.a
import dialogs.LanguageDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import utils.ResourceUtils
import java.util.Locale

/** Jobs 13 to 16: the home menu, back press, storage permission and ads. */
class HomeTest : AppTest() {
    /** Opens the more menu and taps its item at the position. */
    private fun menu(home: MainActivity, position: Int) {
        home.binding.moreButton.performClick()
        idle()
        // The popup's content is a ListView; performItemClick needs a row view, so one is made
        // from its adapter.
        val list = shadowOf(app).latestPopupWindow.contentView as ListView
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        idle()
    }

    @Test
    fun menuSharesRatesShowsPolicyAndChangesLanguage() {
        val home = home()
        menu(home, 0)
        val share = nextStarted(home)
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text ends with the store details query for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=${app.packageName}"))

        menu(home, 1)
        val rateUs = ShadowDialog.getLatestDialog()
        rateUs.findViewById<TextView>(R.id.rate_now)!!.performClick()
        // Rate now opens the market URI for this package and dismisses the dialog.
        assertEquals("market://details?id=${app.packageName}", nextStarted(home).dataString)
        assertFalse(rateUs.isShowing)

        menu(home, 2)
        // PrivacyPolicyActivity is built from home's recorded intent so that its web view can be
        // inspected.
        val policy: PrivacyPolicyActivity = start(nextStarted(home))
        val web = shadowOf(policy.binding.webView)
        assertEquals(policy.policyUrl, web.lastLoadedUrl)
        // Progress 100 reported to the chrome client is what must hide the progress bar.
        web.webChromeClient.onProgressChanged(policy.binding.webView, 100)
        assertEquals(android.view.View.GONE, policy.binding.progressBar.visibility)

        menu(home, 3)
        val languages = (ShadowDialog.getLatestDialog() as LanguageDialog).binding.rvLanguages
        // The dialog's list is measured and laid out by hand so that holders exist for positions 0
        // and 9.
        languages.measure(0, 0)
        languages.layout(0, 0, 1000, 2000)
        assertEquals(11, languages.adapter!!.itemCount)
        val english = ItemLanguageBinding.bind(languages.findViewHolderForAdapterPosition(0)!!.itemView).txtLanguage
        // English at position 0 is marked by a non-default typeface and a text colour other than
        // #BFBFBF.
        assertTrue(english.typeface != Typeface.DEFAULT && english.currentTextColor != android.graphics.Color.parseColor("#BFBFBF"))
        // Picking position 9 of the 11 saves 9 under LANGUAGE_POS and puts zh-CN first in the
        // app's configuration locales.
        languages.findViewHolderForAdapterPosition(9)!!.itemView.performClick()
        assertEquals(9, ResourceUtils.getInt(app, "LANGUAGE_POS"))
        assertEquals(Locale("zh", "CN"), app.resources.configuration.locales[0])
        val restart = nextStarted(home)
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // Home restarts with both NEW_TASK and CLEAR_TASK set.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0 && restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        // The next start applies the saved language again.
        Locale.setDefault(Locale.US)
        // Re-running onCreate must turn the US default back into zh-CN from the saved position.
        app.onCreate()
        assertEquals(Locale("zh", "CN"), Locale.getDefault())
    }

    @Test
    fun firstBackAsksForReviewThenEveryBackClosesTheApp() {
        val home = home()
        // The first back press does not finish at once; after the looper idles, home finishes and
        // the session records that a review was asked.
        home.onBackPressed()
        assertFalse(home.isFinishing)
        idle()
        assertTrue(home.isFinishing)
        assertTrue(home.session.isReviewAsked())
        // A second home sees the recorded flag, so its back press finishes at once.
        val again = home()
        again.onBackPressed()
        assertTrue(again.isFinishing)
    }

    @Test
    fun pickersAskForStorageAndOpenOnGrant() {
        val home = home()
        // Request codes 1, 2 and 3 pair with the AI, EPS and PSD pickers; AI and EPS both pick
        // application/postscript.
        for ((code, picker, type) in listOf(Triple(1, home.binding.aiSelectText, "application/postscript"),
            Triple(2, home.binding.epsSelectText, "application/postscript"), Triple(3, home.binding.psdSelectText, "image/x-photoshop"))) {
            picker.performClick()
            val asked = shadowOf(home).lastRequestedPermission
            assertEquals(code, asked.requestCode)
            assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
            // The grant is applied to the shadow app before the callback, so the permission check
            // inside the callback passes.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            home.onRequestPermissionsResult(code, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            val picking = nextStarted(home)
            assertEquals(Intent.ACTION_GET_CONTENT, picking.action)
            assertEquals(type, picking.type)
            // Denied again so the next picker asks afresh.
            shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // Denied for good: the app-settings dialog is shown instead.
        home.onRequestPermissionsResult(1, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("pub.devrel.easypermissions.AppSettingsDialogHolderActivity", nextStarted(home).component!!.className)
    }

    @Test
    fun eposAndPsdPickersRefuseOffline() {
        val home = home()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Clearing the active network is what makes both pickers report no internet.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        for (picker in listOf(home.binding.epsSelectText, home.binding.psdSelectText)) {
            picker.performClick()
            assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
            // Offline, neither picker starts any activity.
            assertNull(shadowOf(home).nextStartedActivity)
        }
    }

    @Test
    fun bannerIsClearedWhenNoAdFills() {
        val home = home()
        idle()
        // With no ad filled, the banner container keeps no child views.
        assertEquals(0, home.binding.bannerContainer.childCount)
        // The test only checks that this call returns false and that its text reaches a log under
        // the IronSource tag.
        assertFalse(a.a(null, "no banner"))
        assertTrue(ShadowLog.getLogsForTag("IronSource").any { it.msg.contains("no banner") })
    }
}
