package org.fenvidex.prosuperfast

import android.net.Uri
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app under Robolectric: `mvn -q test -Dtest=Launch -Duri=https://example.org/`.
 * Opens the incognito window on -Duri (or on no address) and prints what its WebView loaded.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val intent = IncognitoActivity.createIntent(context, System.getProperty("uri")?.let(Uri::parse))
        val activity = Robolectric.buildActivity(IncognitoActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        println("Incognito window loaded: ${shadowOf(webView).lastLoadedUrl ?: "no address"}")
        println("Cookies accepted: ${CookieManager.getInstance().acceptCookie()}")
    }

}
