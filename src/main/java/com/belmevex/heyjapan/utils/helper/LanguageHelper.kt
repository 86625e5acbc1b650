package com.belmevex.heyjapan.utils.helper

/** Checks on the app's language codes ("vi", "en", "ru", ...). */
object LanguageHelper {
    /** True for the Russian language code. */
    @JvmStatic
    fun isRussian(code: String?): Boolean = code == "ru"
}
