/*
 * Aligns kana segments, one call at a time, against a single romaji string and returns the part of
 * that string each segment accounts for. convertKana and matchPunctuation share one cursor that
 * advances through the normalized romaji, so calls must follow the order of the text. convertKana
 * splits its segment into mora-like groups and matches each group's accepted spellings at the
 * cursor. On any mismatch it rolls back and falls back to a generated romanization.
 * matchPunctuation consumes a mapped punctuation mark only when that mark appears next.
 */
package app.japanese

import java.util.Locale

class RomajiMatcher(romajiRaw: String) {

    /**
     * Normalizing means "Ko-n nichi wa" becomes "konnichiwa", so later matching ignores case,
     * spaces and hyphens.
     */
    private val romaji: String = romajiRaw
        .lowercase(Locale.ROOT)
        .replace(" ", "")
        .replace("-", "")

    /**
     * Index of the next unmatched romaji char. It never passes romaji.length, because it only
     * grows by the lengths of prefixes that actually matched.
     */
    private var cursor: Int = 0

    fun convertKana(kanaSeg: String): String {
        // An empty segment returns at once and leaves the cursor where it was.
        if (kanaSeg.isEmpty()) return ""

        // Group kana characters (handle っ + digraphs and digraph pairs)
        val groups = mutableListOf<String>()
        var i = 0
        // For "きょうっしゃ" this loop yields the groups "きょ", "う" and "っしゃ".
        while (i < kanaSeg.length) {
            val c = kanaSeg[i]
            // A small tsu at the very end of the segment fails this test and becomes a lone group
            // in the last branch.
            if ((c == 'っ' || c == 'ッ') && i + 1 < kanaSeg.length) {
                // っ + next char (+ next char if digraph partner)
                var len = 2
                // Small ya/yu/yo (hiragana or katakana) join the group.
                if (i + 2 < kanaSeg.length && kanaSeg[i + 2] in listOf('ゃ', 'ゅ', 'ょ', 'ャ', 'ュ', 'ョ')) {
                    len = 3
                }
                groups.add(kanaSeg.substring(i, i + len))
                i += len
            } else if (i + 1 < kanaSeg.length && kanaSeg[i + 1] in listOf('ゃ', 'ゅ', 'ょ', 'ャ', 'ュ', 'ョ')) {
                // digraph: kana + small ya/yu/yo
                groups.add(kanaSeg.substring(i, i + 2))
                i += 2
            } else {
                groups.add(c.toString())
                i += 1
            }
        }

        // The start position is kept both for rolling back and for slicing out the result.
        val startPos = cursor
        for (grp in groups) {
            val remaining = if (cursor < romaji.length) romaji.substring(cursor) else ""
            var consumed = 0

            // Once the cursor reaches the end, consumed stays 0 and the segment rolls back.
            if (cursor < romaji.length) when {
                // A long-vowel mark consumes one char only when the previous romaji char is a
                // vowel that repeats. For example, after "ra" in "raamen", the remaining "amen"
                // starts with 'a', so one char is taken.
                grp == "ー" -> {
                    // Check if next romaji char is the same vowel
                    if (cursor > 0 && cursor - 1 < romaji.length && romaji[cursor - 1] in "aeiou") {
                        val lastVowel = romaji[cursor - 1]
                        if (remaining.startsWith(lastVowel.toString())) {
                            consumed = 1
                        }
                    }
                }
                grp == "ん" -> {
                    // Only "n" is accepted, so any other spelling of this kana makes the whole
                    // segment fall back.
                    for (alt in listOf("n")) {
                        if (remaining.startsWith(alt)) {
                            consumed = alt.length
                            break
                        }
                    }
                }
                else -> {
                    // Check kanaAlternatives: find which alternative matches first
                    val alts = kanaAlternatives[grp]
                    if (alts != null) {
                        var matchedAlt: String? = null
                        // Forms are tried longest first. For example, は against the remaining
                        // "watashi" takes "wa".
                        for (alt in alts) {
                            if (remaining.startsWith(alt)) {
                                matchedAlt = alt
                                break
                            }
                        }
                        if (matchedAlt != null) {
                            consumed = matchedAlt.length
                        }
                    } else {
                        // Normal romaji matching
                        val romajiForm = KanaRomaji.toRomaji(grp).replace(" ", "").lowercase(Locale.ROOT)
                        if (remaining.startsWith(romajiForm)) {
                            consumed = romajiForm.length
                        }
                    }
                }
            }

            // A single unmatched group restores the cursor, so the segment consumes nothing and
            // the next call resumes at startPos.
            if (consumed == 0) {
                cursor = startPos
                return KanaRomaji.toRomaji(kanaSeg)
            }
            cursor += consumed
        }

        // Returns the user's own spelling, so a は written as "wa" comes back as "wa".
        return romaji.substring(startPos, cursor)
    }

    fun matchPunctuation(punct: String): String {
        if (punct.isEmpty()) return ""

        val remaining = romaji.substring(cursor)
        // Map Japanese punctuation to romaji
        val mapped = when (punct) {
            "\u3001" -> "," // 、
            "\u3002" -> "." // 。
            "\uff1f" -> "?" // ？
            "\uff01" -> "!" // ！
            else -> punct
        }

        // On a match, the ASCII form is returned and consumed. Otherwise the original mark comes
        // back and the cursor stays put.
        return if (remaining.startsWith(mapped)) {
            val result = mapped
            cursor += mapped.length
            result
        } else {
            punct
        }
    }

    companion object {

        // Kana where multiple valid romaji forms exist
        // All forms are accepted when matching
        private val kanaAlternatives: Map<String, List<String>>

        init {
            val alts = mutableMapOf<String, List<String>>()

            fun add(hiragana: String, katakana: String, vararg forms: String) {
                // Longer forms come first. Because sortedWith is stable, forms of equal length
                // keep the order given, so は tries "wa" before "ha".
                val sorted = forms
                    .sortedWith(compareByDescending<String> { it.length })
                val list = listOf(*sorted.toTypedArray())
                // The hiragana and katakana keys share one list.
                alts[hiragana] = list
                alts[katakana] = list
            }

            add("は", "ハ", "wa", "ha")
            add("へ", "ヘ", "he", "e")
            add("を", "ヲ", "wo", "o")
            add("ぢ", "ヂ", "ji", "di")
            add("づ", "ヅ", "zu", "du")

            kanaAlternatives = alts
        }
    }
}
