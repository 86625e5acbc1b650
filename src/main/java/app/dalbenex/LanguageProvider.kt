package app.dalbenex

import android.content.Context

/**
 * Source of the device language, with the context its callers use for localized strings.
 */
interface LanguageProvider {
    val context: Context

    fun getDeviceLanguage(): String
}
