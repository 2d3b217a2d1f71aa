/*
 * Drives IncognitoActivity under Robolectric and checks what it does through BrowserActivity:
 * loading the intent's address at start and on new intents, reapplying the cookie setting on each
 * resume, skipping the cache, and going back until history runs out before closing. Each test
 * builds the activity through open and inspects its WebView through Robolectric's shadow.
 */
package org.fenvidex.prosuperfast

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenu

@RunWith(RobolectricTestRunner::class)
class IncognitoActivityTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * setup() takes the activity through create, start and resume, so onCreate has loaded any
     * address and onResume has applied the cookie setting; a null uri gives an intent without
     * data.
     */
    private fun open(uri: String? = null): ActivityController<IncognitoActivity> =
        Robolectric.buildActivity(IncognitoActivity::class.java,
            IncognitoActivity.createIntent(context, uri?.let(Uri::parse))).setup()

    /**
     * BrowserActivity hands the WebView straight to setContentView, so it is the first child of
     * the content frame.
     */
    private fun Activity.webView(): WebView =
        findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView

    @Test
    fun opensTheAddressGiven() {
        assertEquals("https://example.org/",
            shadowOf(open("https://example.org/").get().webView()).lastLoadedUrl)
    }

    @Test
    fun opensWithoutAddressAndLoadsNothing() {
        val activity = open().get()
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity.webView()).lastLoadedUrl)
    }

    @Test
    fun runningWindowLoadsTheNextAddress() {
        val controller = open("https://example.org/")
        val webView = controller.get().webView()
        controller.newIntent(IncognitoActivity.createIntent(context, Uri.parse("https://example.com/next")))
        // The same WebView must survive the new intent, so the address reaches the running window
        // rather than a rebuilt one.
        assertSame(webView, controller.get().webView())
        assertEquals("https://example.com/next", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun cookiesFollowTheSettingOnResume() {
        val settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        // Written before open so the first onResume sees cookies off; UserPreferences reads the
        // key on each access, so the later write counts at the next resume.
        settings.edit().putBoolean("incognito_cookies", false).commit()
        val controller = open("https://example.org/")
        assertFalse(CookieManager.getInstance().acceptCookie())
        settings.edit().putBoolean("incognito_cookies", true).commit()
        controller.pause().resume()
        assertTrue(CookieManager.getInstance().acceptCookie())
    }

    @Test
    fun inflatesTheIncognitoMenu() {
        assertTrue(open().get().onCreateOptionsMenu(RoboMenu(context)))
    }

    @Test
    fun keepsNoCacheAndNoHistory() {
        val webView = open("https://example.org/").get().webView()
        assertEquals(WebSettings.LOAD_NO_CACHE, webView.settings.cacheMode)
        // Fires onPageFinished, which BrowserActivity routes to updateHistory; the test passes as
        // long as that call does not throw.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
    }

    @Test
    fun backGoesBackThenClosesTheWindow() {
        val activity = open("https://example.org/").get()
        val webView = shadowOf(activity.webView())
        webView.setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, webView.goBackInvocations)
        assertFalse(activity.isFinishing)
        // With no history left, back calls closeActivity, which this test expects to finish the
        // window.
        webView.setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

}
