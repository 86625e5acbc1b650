package keys

import app.lesson.buildLessonKey

/**
 * Progress keys of course lessons, as app.ui4.AppHelpers reads them. The alphabet lesson is the one
 * lesson studied on two tracks: its hiragana track keeps the lesson's key and its katakana track the
 * same key with "_katakana" appended (app.lesson.buildLessonKey; LessonRowAdapter's
 * HIRAGANA_TRACK_IDS lists both). Every other lesson has one key, its own.
 */
object LessonKeys {

    private const val ALPHABET_LESSON_KEY = "0edeebc98104e389640b6ecba87204b1"
    private const val KATAKANA_SUFFIX = "_katakana"

    /** True for a key of the two-track alphabet lesson, on either track. */
    @JvmStatic
    fun indicatesFullData(key: String?): Boolean =
        key != null && normalizeId(key) == ALPHABET_LESSON_KEY

    /** The hiragana-track (base) key: a katakana-track key loses its "_katakana" suffix. */
    @JvmStatic
    fun normalizeId(id: String): String = id.removeSuffix(KATAKANA_SUFFIX)

    /** The key progress is saved under; see app.lesson.buildLessonKey. */
    @JvmStatic
    fun buildKey(base: String, isAlphabetUnitGroup: Boolean, isKatakana: Boolean): String =
        buildLessonKey(base, isAlphabetUnitGroup, isKatakana)

    /**
     * The katakana-track key of a two-track lesson key while katakana is studied; null when the key
     * has no other track or hiragana is studied.
     */
    @JvmStatic
    fun alternateKey(key: String, katakana: Boolean): String? =
        if (katakana && indicatesFullData(key)) buildLessonKey(normalizeId(key), true, true) else null
}
