package org.fenvidex.prosuperfast.preference

import android.content.Context

/**
 * The app's settings, kept in the app's SharedPreferences.
 */
class UserPreferences(context: Context) {

    private val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * Whether incognito windows accept cookies. Off unless the user turned it on.
     */
    val incognitoCookiesEnabled: Boolean
        get() = preferences.getBoolean("incognito_cookies", false)

}
