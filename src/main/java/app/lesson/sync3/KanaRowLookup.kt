/*
 * Finds the alphabet tip for one hiragana or katakana character and returns its text in the
 * requested language, falling back to English. The script is chosen from the character's code
 * point, or forced to hiragana when an explicit ん was detected. The tip rows for that script are
 * then loaded on ioDispatcher, and a row is picked among those keyed by the character. For ん, the
 * following character decides which row applies. The result is null for any other character, when
 * no row matches, or when no non-blank text exists.
 */
package app.lesson.sync3

import app.flow4.CharSets
import app.gamification3.SortComparator
import app.provider.FlagSupplier
import app.remote.RecentCache
import app.remote.ScopeHolder
import app.remote.TestModeReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import platinum.challenge.PlatinumAlphabetTip
import platinum.challenge.PlatinumAlphabetTipRow

class KanaRowLookup(
    @JvmField val kanaRepository: RecentCache,
    @JvmField val romajiSource: ScopeHolder,
    @JvmField val notebookRepository: TestModeReader,
    @JvmField val settings: FlagSupplier,
    val ioDispatcher: CoroutineDispatcher,
) {
    suspend fun findRowByKana(
        char: String,
        nextChar: String?,
        language: String,
        explicitNDetected: Boolean,
    ): PlatinumAlphabetTip? {
        val script = if (explicitNDetected) "hiragana" else {
            // Only a single UTF-16 unit is classified; longer or empty strings give a null code.
            val code = if (char.length == 1) char[0].code else null
            when {
                code != null && code in 0x3041..0x3096 -> "hiragana"
                else -> {
                    val k = if (char.length == 1) char[0].code else null
                    when {
                        // Anything outside both ranges, including an empty string, ends the lookup
                        // with null.
                        k != null && (k in 0x30A1..0x30FA || k == 0x30FC) -> "katakana"
                        else -> return null
                    }
                }
            }
        }

        // The loaded map is cast unchecked to row lists keyed by character.
        val rows = withContext(ioDispatcher, ChallengeTipsTask(this, script, null, 0) as suspend CoroutineScope.() -> Any?) as Map<String, List<PlatinumAlphabetTipRow>>
        val firstSet = CharSets.firstSet

        val matchedRow: PlatinumAlphabetTipRow? = if (explicitNDetected) {
            // Here the char is ignored, and the first row with rowIndex 45 across all lists is
            // used.
            rows.values.flatten().firstOrNull { it.rowIndex == 45 }
        } else {
            val rowsForChar = rows[char] ?: emptyList()
            val stable = rowsForChar.sortedWith(SortComparator(15))
            // Katakana is shifted to the matching hiragana before comparing.
            val lookupKey = run {
                val code2 = if (char.length == 1) char[0].code else null
                // For example, ア (0x30A2) minus 0x60 gives あ (0x3042).
                if (code2 != null && code2 in 0x30A1..0x30F6) {
                    (code2 - 0x60).toChar().toString()
                } else char
            }
            if (lookupKey == "ん") {
                val resolvedSecondKey = nextChar?.let {
                    val nc = it
                    val nk = if (nc.length == 1) nc[0].code else null
                    if (nk != null && nk in 0x30A1..0x30F6) {
                        (nk - 0x60).toChar().toString()
                    } else nc
                }
                // A next character in firstSet picks the second sorted row, and one in secondSet
                // picks the third; a null or unlisted next character picks none.
                val partIndex = when {
                    firstSet.contains(resolvedSecondKey) -> 1
                    CharSets.secondSet.contains(resolvedSecondKey) -> 2
                    else -> null
                }
                // If that index is missing, the row with rowIndex 72 is tried, then the first row.
                val picked = partIndex?.let { stable.getOrNull(it) }
                picked
                    ?: stable.firstOrNull { it.rowIndex == 72 }
                    ?: stable.firstOrNull()
            } else {
                stable.firstOrNull()
            }
        }
        val match = matchedRow ?: return null

        // Blank texts count as missing, so a blank translation falls back to en and then to null.
        val text = match.texts[language]?.takeIf { it.isNotBlank() }
            ?: match.texts["en"]?.takeIf { it.isNotBlank() }
            ?: return null

        return PlatinumAlphabetTip(
            rowIndex = match.rowIndex,
            text = text,
        )
    }
}
