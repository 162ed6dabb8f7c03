/*
 * Launches the home screen once and checks two results of the first start. The five home labels
 * must be among the texts found under the window's view tree. The text loaded from the resource
 * named by R.string.c5 must equal the Base64 SHA-1 digest of the bundled signing-cert.der.
 */
package com.evvelix.aipsdepsviewerconverter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.AppStart
import utils.ResourceUtils
import java.security.MessageDigest
import java.util.Base64

class AppStartTest : AppTest() {
    @Test
    fun firstStartShowsHomeAndStoresCertificateDigest() {
        val home = home()
        idle()
        val shown = AppStart.shownTexts(home.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Select AI file", "Select EPS file", "Select PSD file", "My Creations", "History")))
        val certificate = AppStart::class.java.getResourceAsStream("/signing-cert.der")!!.readBytes()
        val digest = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(certificate))
        assertEquals(digest, ResourceUtils.loadResourceText(home, home.getString(R.string.c5)))
    }
}
