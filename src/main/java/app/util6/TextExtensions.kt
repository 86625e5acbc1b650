package app.util6

/**
 * Extension and top-level forms of the text helpers in AppTextViewUtils, for callers that import
 * them by name.
 */
fun removeJapanesePunctuation(text: String): String = AppTextViewUtils.removeJapanesePunctuation(text)

@JvmName("removeJapanesePunctuationOf")
fun String.removeJapanesePunctuation(): String = AppTextViewUtils.removeJapanesePunctuation(this)

fun String.stripMarkupTags(): String = AppTextViewUtils.stripMarkupTags(this)

@JvmName("isJapaneseCharOf")
fun Char.isJapaneseChar(): Boolean = AppTextViewUtils.isJapaneseChar(this)

fun isJapaneseChar(ch: Char): Boolean = AppTextViewUtils.isJapaneseChar(ch)

/** True when the text is one character and that character is Japanese. */
fun isJapaneseChar(text: String): Boolean = text.length == 1 && AppTextViewUtils.isJapaneseChar(text[0])

fun Any.toJsonString(): String = AppTextViewUtils.toJsonString(this)

fun String.capitalizeFirst(): String = AppTextViewUtils.capitalizeFirst(this)
