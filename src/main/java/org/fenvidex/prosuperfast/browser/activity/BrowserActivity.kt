package org.fenvidex.prosuperfast.browser.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import io.reactivex.Completable
import org.fenvidex.prosuperfast.preference.UserPreferences

/**
 * A browser window: its screen is one WebView. Subclasses decide how cookies, history and closing
 * behave.
 */
abstract class BrowserActivity : Activity() {

    protected lateinit var userPreferences: UserPreferences

    private lateinit var webView: WebView

    abstract fun updateCookiePreference(): Completable

    abstract fun isIncognito(): Boolean

    abstract fun updateHistory(title: String?, url: String)

    abstract fun closeActivity()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userPreferences = UserPreferences(this)
        webView = WebView(this)
        if (isIncognito()) {
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) = updateHistory(view.title, url)
        }
        setContentView(webView)
        handleNewIntent(intent)
    }

    /**
     * Loads the intent's address, when it has one.
     */
    protected fun handleNewIntent(intent: Intent) {
        intent.data?.let { webView.loadUrl(it.toString()) }
    }

    override fun onResume() {
        super.onResume()
        updateCookiePreference().subscribe()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            closeActivity()
        }
    }

    /**
     * Closes the drawers that are open, then runs [action]. This screen has no drawer.
     */
    protected fun closeDrawers(action: () -> Unit) = action()

    protected fun closeBrowser() {
        webView.destroy()
        finish()
    }

}
