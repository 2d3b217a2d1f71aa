/*
 * Runs the browser screen in private mode: it reports itself as incognito, records no history, and
 * applies a separate cookie preference. It inflates its own menu entries before the base menu is
 * built, and passes new intents to the shared handler before the superclass sees them.
 */
package org.fenvidex.prosuperfast

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.Menu
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import io.reactivex.Completable
import org.fenvidex.prosuperfast.browser.activity.BrowserActivity

class IncognitoActivity : BrowserActivity() {

    companion object {

        fun createIntent(context: Context, uri: Uri? = null): Intent {
            val intent = Intent(context, IncognitoActivity::class.java)
            // Brings an existing instance forward instead of starting another, so later links
            // arrive through onNewIntent.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.data = uri
            return intent
        }
    }

    override fun updateCookiePreference(): Completable = Completable.fromAction {
        val cookieManager = CookieManager.getInstance()
        // Older releases need a CookieSyncManager instance created before CookieManager is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this@IncognitoActivity)
        }
        cookieManager.setAcceptCookie(userPreferences.incognitoCookiesEnabled)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.incognito, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun isIncognito(): Boolean = true

    override fun onNewIntent(intent: Intent) {
        handleNewIntent(intent)
        super.onNewIntent(intent)
    }

    /**
     * A no-op, so visited pages are never written to history.
     */
    override fun updateHistory(title: String?, url: String) = Unit

    override fun onPause() {
        super.onPause()
    }

    /**
     * The browser closes only in the callback, after the drawers have closed.
     */
    override fun closeActivity() = closeDrawers {
        closeBrowser()
    }

}
