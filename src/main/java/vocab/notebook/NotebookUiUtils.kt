/*
 * Maps card kinds to looks built from theme attribute ids, and turns writing segments into a
 * romaji string or ruby pairs. It also checks whether text is kana only.
 */
package vocab.notebook

import com.belmevex.heyjapan.R
import belmeria.WritingRubyUi
import syrevel.CardKind
import syrevel.BelmeRiaWritingSegment

// Arguments are theme attribute ids.
fun resolveStyle(kind: CardKind): WritingCellLook = when (kind) {
    CardKind.NAMED_GROUP_BACK -> WritingCellLook(R.attr.color_fill, R.attr.disabled, false, false)
    CardKind.NAMED_GROUP_FRONT_INNER -> WritingCellLook(R.attr.theme_color, 2130970769, false, true)
    CardKind.NAMED_GROUP_INNER -> WritingCellLook(2130968771, 2130968768, false, false)
    // Differs from the NAMED_GROUP_INNER case only in its third flag.
    CardKind.NAMED_GROUP_INNER_LAST -> WritingCellLook(2130968771, 2130968768, true, false)
    CardKind.TOPIC_INNER -> WritingCellLook(2130970266, 2130969138, false, false)
}

fun CardSize.isWideLayout(): Boolean = this == CardSize.WIDE_V06 || this == CardSize.WIDE_V03

/**
 * Returns null, not an empty string, when no segment has non-blank romaji.
 */
fun joinNames(segments: List<BelmeRiaWritingSegment>): String? =
    segments.mapNotNull { it.romaji?.takeIf { t -> !t.isBlank() } }
        .takeIf { it.isNotEmpty() }
        ?.joinToString(" ")

/**
 * An empty kana marks a segment whose reading equals its text.
 */
internal fun toNamePairs(segments: List<BelmeRiaWritingSegment>): List<WritingRubyUi> =
    segments.map { WritingRubyUi(it.text, if (it.kana == it.text) "" else it.kana) }

/**
 * Accepts only characters in the Hiragana, Katakana and Katakana Phonetic Extensions blocks. An
 * empty string yields false.
 */
fun isKanaOnly(char: String): Boolean = char.all { it in '\u3041'..'\u309F' || it in '\u30A0'..'\u30FF' || it in '\u31F0'..'\u31FF' } && char.isNotEmpty()
