package app.util5

import android.content.Context

/** The string resId in the given language (a language tag such as "vi" or "zh-TW"). */
fun Context.getStringAuto(resId: Int, language: String): String =
    AppUtils.getStringForLocale(this, resId, language)
