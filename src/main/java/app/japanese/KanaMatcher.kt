/*
 * Scores a learner's typed answer against a reference Japanese sentence and returns a percentage
 * with a highlight on each reference token. buildMatchResult cleans the reference and runs it
 * through JapaneseSentenceParser to get tokens. compareAnswer then tries several whole-answer
 * shortcuts before it falls back to scoring by mora or by token. Both sides are brought to one
 * form by the normalizers: full-width characters folded, numbers read out as kana, katakana turned
 * to hiragana, kanji replaced by tokenizer readings, and everything but letters and digits
 * dropped. The object holds only read-only tables; kanji reading goes through
 * AppServiceHolder.instance, and a throwing call leaves the text as it was.
 */
package app.japanese

import app.util6.AppTextViewUtils
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import kotlin.math.max
import kotlin.math.min

object KanaMatcher {

    /**
     * Small kana that attach to the character before them; splitMoras uses this set to keep pairs
     * such as きょ as one mora. The sokuon っ and the long mark are not in the set, so each counts as
     * a mora of its own.
     */
    val smallKana = setOf(
        'ゃ', 'ゅ', 'ょ', 'ぁ', 'ぃ', 'ぅ', 'ぇ', 'ぉ', 'ゎ',
        'ャ', 'ュ', 'ョ', 'ァ', 'ィ', 'ゥ', 'ェ', 'ォ', 'ヮ'
    )

    /**
     * Kanji used for numbers. A token whose surface contains any of these is treated as numeric,
     * which lets compareAnswer add tokenizer reading combinations even when some candidate has no
     * kanji.
     */
    val kanjiDigits = "〇零一二三四五六七八九十百千万億".toCharArray().toSet()

    /**
     * Other readings for a digit that stands alone in the answer; compareAnswer swaps each option
     * in and retries, so "4" is also tried as し and as よ.
     */
    val digitReadings: Map<Char, List<String>> = mapOf(
        '0' to listOf("れい"),
        '4' to listOf("し", "よ"),
        '7' to listOf("しち"),
        '9' to listOf("く")
    )

    /**
     * Readings for 1 to 9, used by numberToKana for single digits and as the prefix before せん, ひゃく
     * and じゅう.
     */
    val numberReadings: Map<Int, String> = mapOf(
        1 to "いち", 2 to "に", 3 to "さん", 4 to "よん", 5 to "ご",
        6 to "ろく", 7 to "なな", 8 to "はち", 9 to "きゅう"
    )

    /**
     * Greetings stored without 。 and ！, so a reference equal to one of them after stripPunctuation
     * is accepted with no comparison.
     */
    val greetings: Set<String> = listOf("オッス。", "おっはー！", "ヤッホー！")
        .map { stripPunctuation(it) }.toSet()

    /**
     * Fixed surface-to-kana substitutions, longest surface first, so a long phrase is rewritten
     * before a shorter surface inside it can break it up.
     */
    val replacements: List<Anchor> = (
        JapaneseWordLists.politeVerbs +
            JapaneseWordLists.sentenceEndings +
            JapaneseWordLists.commonWords
        ).sortedByDescending { it.surface.length }

    /**
     * Replaces kanji tokens with a tokenizer reading and prefers the reading that hint already
     * contains. Example: a token with readings [A, B], where only toHiragana(B) occurs in hint,
     * appends B. Readings are appended as the tokenizer gives them, katakana included, so callers
     * pass the result through normalizeReading.
     */
    fun readKanjiWithHint(text: String, hint: String): String {
        // Blank text and text with no kanji skip the tokenizer entirely.
        if (text.isBlank() || text.none { isKanji(it) }) return text
        // Any throwable from tokenizing, including a missing instance, returns the input
        // unchanged.
        val tokens = try {
            AppServiceHolder.instance!!.tokenize(text)
        } catch (e: Throwable) {
            return text
        }
        if (tokens.isEmpty()) return text
        return buildString {
            for (token in tokens) {
                // Tokens with a null surface are dropped from the output.
                val surface = token.surface ?: continue
                if (surface.none { isKanji(it) }) { append(surface); continue }
                val readings = token.morpheme?.readings.orEmpty().filterNotNull().filter { it.isNotBlank() }
                // With no reading found in hint, the first listed reading is used; with no usable
                // reading at all, the surface is kept.
                val match = readings.firstOrNull { hint.contains(toHiragana(it)) }
                    ?: readings.firstOrNull()
                append(match?.takeIf { !it.isNullOrBlank() } ?: surface)
            }
        }
    }

    /**
     * Applies every substitution in order to the running result, so a later entry also sees text
     * written by an earlier one.
     */
    fun applyReplacements(text: String): String {
        var out = text
        for (a in replacements) out = out.replace(a.surface, a.kana)
        return out
    }

    /**
     * Comparison key for answers that contain numbers: full-width folded, kanji numerals turned to
     * digits, then only letters and digits kept, lowercased. Example: "二十五円。" becomes "25円".
     */
    fun normalizeKey(s: String): String {
        val half = kanjiNumeralsToDigits(toHalfWidth(s))
        return buildString {
            for (c in half) {
                if (Character.isLetterOrDigit(c)) append(Character.toLowerCase(c))
            }
        }
    }

    /**
     * Shifts full-width ASCII U+FF01..U+FF5E down by 0xFEE0 onto U+0021..U+007E, so "５" becomes
     * "5". The ideographic space becomes a plain space; every other character passes through.
     */
    fun toHalfWidth(input: String): String {
        if (input.isEmpty()) return input
        val sb = StringBuilder(input.length)
        for (ch in input) {
            sb.append(
                when (ch) {
                    in '\uFF01'..'\uFF5E' -> ch - 0xFEE0
                    '\u3000' -> ' '
                    else -> ch
                }
            )
        }
        return sb.toString()
    }

    /**
     * Treats as kanji the CJK unified ideographs U+4E00..U+9FFF, plus the iteration mark, 〆, and
     * the small counters ヵ and ヶ.
     */
    fun isKanji(c: Char): Boolean = c in '一'..'鿿' || c == '々' || c == '〆' || c == 'ヵ' || c == 'ヶ'

    /**
     * Moves katakana U+30A1..U+30F6 down by 0x60 onto hiragana, so "カ" becomes "か"; ー and all
     * other characters are left as they are.
     */
    fun toHiragana(input: String): String {
        val sb = StringBuilder(input.length)
        for (ch in input) {
            val code = ch.code
            if (code in 0x30A1..0x30F6) sb.append((code - 0x60).toChar()) else sb.append(code.toChar())
        }
        return sb.toString()
    }

    /**
     * Gives the romaji for one mora, or an empty string for the sokuon and long marks, so those
     * take no width when romaji is sliced by mora.
     */
    fun stripSokuonMark(str: String): String {
        if (str == "っ" || str == "ッ" || str == "ー" || str == "ｰ") return ""
        return KanaRomaji.kanaToRomaji(str)
    }

    /**
     * Brings a reading to comparable form: full-width folded, each run of digits read out in kana,
     * katakana turned to hiragana, then only letters and digits kept, lowercased. This last step
     * drops punctuation and spaces.
     */
    fun normalizeReading(input: String): String {
        var computed = toHalfWidth(input)
        // The digit scan runs only when some ASCII digit is present.
        if (computed.any { it in '0'..'9' }) {
            computed = buildString {
                var i = 0
                while (i < computed.length) {
                    val c = computed[i]
                    if (c !in '0'..'9') { append(c); i++; continue }
                    var j = i
                    // j stops at the first non-digit, so the whole run from i until j is read as
                    // one number.
                    while (j < computed.length && computed[j] in '0'..'9') j++
                    val segment = computed.substring(i, j)
                    // Runs above 99999, or too long for a Long, stay as digits.
                    val asNumber = segment.toLongOrNull()
                        ?.takeIf { it in 0..99999 }
                        ?.toInt()
                    if (asNumber == null) {
                        append(computed, i, j)
                    } else {
                        append(
                            when {
                                asNumber == 0 -> "ぜろ"
                                asNumber in 0..99999 -> buildString {
                                    // Splits at ten thousand: 12345 gives man 1 and rest 2345,
                                    // which produce いちまん and then にせんさんびゃくよんじゅうご.
                                    val man = asNumber / 10000
                                    val rest = asNumber % 10000
                                    if (man > 0) {
                                        append(if (man == 1) "いちまん" else "${numberToKana(man)}まん")
                                    }
                                    if (rest > 0) append(numberToKana(rest))
                                }
                                else -> asNumber.toString()
                            }
                        )
                    }
                    // Resume just after the digit run that was read.
                    i = j
                }
            }
        }
        // Hiragana and the long mark ー count as letters here and are kept; 。 and spaces are not.
        return buildString {
            for (ch in toHiragana(computed)) if (Character.isLetterOrDigit(ch)) append(Character.toLowerCase(ch))
        }
    }

    /**
     * Removes 。, full-width ！ and ASCII ! anywhere in the text, then trims whitespace at both
     * ends.
     */
    fun stripPunctuation(text: String): String =
        text.replace("。", "").replace("！", "").replace("!", "").trim()

    /**
     * Reads a number place by place in kana, with the sound changes for 300, 600, 800, 3000 and
     * 8000 written out. A place whose digit is 1 is read without いち, so 1000 is せん and 10 is じゅう.
     * Example: 3600 gives さんぜん and then ろっぴゃく; 25 gives にじゅう and then ご. normalizeReading splits
     * off ten thousands before it calls this.
     */
    fun numberToKana(n: Int): String {
        if (n == 0) return numberReadings[0].orEmpty()
        if (n < 10) return numberReadings[n].orEmpty()
        return buildString {
            val sen = n / 1000
            if (sen > 0) {
                val senKana = when (sen) {
                    1 -> "せん"
                    3 -> "さんぜん"
                    8 -> "はっせん"
                    else -> "${numberReadings[sen]}せん"
                }
                append(senKana)
            }
            val hyaku = (n % 1000) / 100
            if (hyaku > 0) {
                val hyakuKana = when (hyaku) {
                    1 -> "ひゃく"
                    3 -> "さんびゃく"
                    6 -> "ろっぴゃく"
                    8 -> "はっぴゃく"
                    else -> "${numberReadings[hyaku]}ひゃく"
                }
                append(hyakuKana)
            }
            val juu = (n % 100) / 10
            if (juu > 0) {
                append(if (juu == 1) "じゅう" else "${numberReadings[juu]}じゅう")
            }
            val ichi = n % 10
            if (ichi > 0) append(numberReadings[ichi] ?: "")
        }
    }

    /**
     * Turns runs of kanji numerals into decimal digits and leaves other characters in place.
     * Digits build up in num, so 二〇 gives 20. A unit 十, 百 or 千 multiplies the pending digit (1 if
     * there is none) into section: 二十五 is 2*10 plus 5, giving 25, and 三百 gives 300. Any character
     * outside the two maps ends the number, so 万 and 億 are copied unchanged.
     */
    fun kanjiNumeralsToDigits(input: String): String {
        val digitMap = mapOf(
            '零' to 0, '〇' to 0, '一' to 1, '二' to 2, '三' to 3, '四' to 4,
            '五' to 5, '六' to 6, '七' to 7, '八' to 8, '九' to 9
        )
        val unitMap = mapOf('十' to 10, '百' to 100, '千' to 1000)
        val out = StringBuilder()
        // num holds digits seen since the last unit, section the sum of finished unit terms, and
        // inNumber whether a number is still open.
        var num = 0; var section = 0; var inNumber = false
        for (ch in input) {
            if (ch in digitMap) { num = num * 10 + digitMap[ch]!!; inNumber = true }
            else if (ch in unitMap) { if (num == 0) num = 1; section += num * unitMap[ch]!!; num = 0; inNumber = true }
            else { if (inNumber) { out.append(section + num); num = 0; section = 0; inNumber = false }; out.append(ch) }
        }
        // A number that runs to the end of the input is flushed here.
        if (inNumber) out.append(section + num)
        return out.toString()
    }

    /**
     * Strips markup from the reference, fills a blank surface from the kana and a blank kana from
     * the surface, then runs the parser steps in order (parse, split particles, split compound
     * kana, merge trailing punctuation) and scores answerRaw against the tokens that result.
     */
    fun buildMatchResult(surface: String, kana: String, romajiInput: String?, answerRaw: String?): ScoreResult {
        val input = AppTextViewUtils.stripMarkupTags(if (surface.isNotBlank()) surface else kana)
        val reading = AppTextViewUtils.stripMarkupTags(if (kana.isNotBlank()) kana else input)
        val romaji = AppTextViewUtils.stripMarkupTags(romajiInput.orEmpty())

        val tokens = JapaneseSentenceParser.parseSentence(input, reading, romaji)
        val resolved = JapaneseSentenceParser.splitParticles(tokens)
        val split = JapaneseSentenceParser.splitCompoundKana(resolved)
        return compareAnswer(answerRaw, JapaneseSentenceParser.mergeTrailingPunctuation(split))
    }

    /**
     * Returns the percentage, the tokens with highlights, and a boolean. Shortcuts are tried in
     * order: blank answer, greeting reference, numeric key match, digit-reading variants. After
     * that, a kana-only reference is scored mora by mora; otherwise an exact full-reading match or
     * a cursor scan over the tokens decides.
     */
    fun compareAnswer(answerRaw: String?, referenceTokens: List<JapaneseToken>): ScoreResult {
        // A blank answer scores 0, with every token red.
        if (answerRaw.isNullOrBlank()) return ScoreResult(0, referenceTokens.map { it.copy(highlight = "red") }, true)
        // Joins all tokens into one, so the greeting check sees the whole reference surface.
        val oneLine = referenceTokens.fold(JapaneseToken("", "", "")) { acc, t -> acc.copy(surface = acc.surface + t.surface, kana = acc.kana + t.kana, romaji = acc.romaji + t.romaji) }
        if (stripPunctuation(oneLine.surface) in greetings) return ScoreResult(100, referenceTokens.map { it.copy(highlight = "green") }, true)

        val correctKana = normalizeReading(referenceTokens.joinToString("") { it.kana })
        val correctKey = normalizeKey(referenceTokens.joinToString("") { it.kana })
        // Only references whose key contains digits take this path, so "２５円" or "25円" matches a
        // reference of 二十五円 directly.
        if (correctKey.any { it in '0'..'9' } && normalizeKey(answerRaw) == correctKey) {
            return ScoreResult(100, referenceTokens.map { it.copy(highlight = "green") }, true)
        }

        val kanaReadingHint = normalizeReading(referenceTokens.joinToString("") { it.kana })

        // Lone digits that have alternative kana readings; try each combination
        val halfWidthAnswer = toHalfWidth(answerRaw)
        // Picks digits found in digitReadings that have no digit on either side, so the 4 in "4時"
        // qualifies but the 4 in "14" does not.
        val ambiguousDigits = halfWidthAnswer.indices.filter { idx ->
            halfWidthAnswer[idx] in digitReadings &&
                !(idx > 0 && halfWidthAnswer[idx - 1] in '0'..'9') &&
                !(idx + 1 < halfWidthAnswer.length && halfWidthAnswer[idx + 1] in '0'..'9')
        }
        // Variants are built only for one or two such digits, which gives at most four strings.
        val digitVariants: List<String> = if (ambiguousDigits.isNotEmpty() && ambiguousDigits.size <= 2) {
            var variants = listOf(halfWidthAnswer)
            // Substituting from the right keeps the earlier indexes valid, because a reading such
            // as しち is longer than the digit it replaces.
            for (idx in ambiguousDigits.reversed()) {
                val options = digitReadings[halfWidthAnswer[idx]] ?: emptyList()
                variants = variants.flatMap { v -> options.map { opt -> v.substring(0, idx) + opt + v.substring(idx + 1) } }
            }
            variants
        } else emptyList()
        for (variant in digitVariants) {
            // Each variant goes through the same substitution, kanji reading and normalizing as
            // the main answer.
            val variantReading = normalizeReading(readKanjiWithHint(applyReplacements(variant), kanaReadingHint))
            if (variantReading.isNotEmpty() && (variantReading == kanaReadingHint || variantReading == correctKana)) {
                return ScoreResult(100, referenceTokens.map { it.copy(highlight = "green") }, true)
            }
        }

        // The answer gets the fixed substitutions first, then its kanji are read with the
        // reference reading as hint, then it is normalized.
        val answer = readKanjiWithHint(applyReplacements(answerRaw), kanaReadingHint)
        val normalizedAnswer = normalizeReading(answer)

        val romaji = referenceTokens.joinToString("") { it.romaji }
        val isKana = { c: Char -> c in 'ぁ'..'ゖ' || c in 'ァ'..'ヺ' || c == 'ー' || c == 'ｰ' }
        // Kana-only reference: score mora by mora
        if (romaji.any(isKana) && romaji.none { !isKana(it) && Character.isLetterOrDigit(it) }) {
            val out = ArrayList<JapaneseToken>(referenceTokens.size)
            // attemptedTargets holds the normalized reading of each scorable mora and
            // attemptedIndexes its position in out; the two lists grow together.
            val attemptedTargets = ArrayList<String>()
            val attemptedIndexes = ArrayList<Int>()
            for (tok in referenceTokens) {
                val kana = tok.kana.ifBlank { tok.surface }
                val chunk = splitMoras(kana)
                val romWhole = tok.romaji.trim()
                // Builds one romaji string for each mora of this token.
                val rom: List<String> = when {
                    romWhole.isEmpty() -> chunk.map { stripSokuonMark(it) }
                    else -> {
                        val splitRx = Regex("\\s+")
                        val parts = splitRx.split(romWhole).filter { it.isNotEmpty() }
                        when {
                            // Whitespace-separated romaji that already has one part per mora is
                            // used as is.
                            parts.size == chunk.size -> parts
                            chunk.size == 1 -> listOf(romWhole)
                            else -> {
                                val rx = Regex("\\s+")
                                // Otherwise the romaji, spaces removed, is cut into pieces as long
                                // as each mora's own romanization from stripSokuonMark; sokuon and
                                // long marks get empty pieces.
                                val flat = rx.replace(romWhole, "")
                                val split = ArrayList<String>(chunk.size)
                                var pos = 0
                                var fits = true
                                for (mora in chunk) {
                                    val len = stripSokuonMark(mora).length
                                    if (len == 0) {
                                        split.add("")
                                        continue
                                    }
                                    val end = pos + len
                                    if (end > flat.length) {
                                        fits = false
                                        break
                                    }
                                    split.add(flat.substring(pos, end))
                                    pos = end
                                }
                                // The cut is kept only when it used up the romaji exactly;
                                // otherwise each mora's own romanization is used. Either way rom
                                // has one entry per mora, which rom[idx] relies on.
                                if (fits && pos == flat.length) split else chunk.map { stripSokuonMark(it) }
                            }
                        }
                    }
                }

                chunk.forEachIndexed { idx, mora ->
                    val morphReading = normalizeReading(mora)
                    // Moras that normalize to nothing, such as punctuation, get no highlight and
                    // are not counted.
                    if (morphReading.isEmpty()) {
                        out.add(JapaneseToken(surface = mora, kana = mora, romaji = "", highlight = null))
                    } else {
                        attemptedTargets.add(morphReading)
                        attemptedIndexes.add(out.size)
                        out.add(JapaneseToken(surface = mora, kana = mora, romaji = rom[idx], highlight = "red"))
                    }
                }
            }

            val targets = attemptedTargets
            val answerMorphs = splitMoras(normalizedAnswer).filter { it.isNotEmpty() }
            // Longest common subsequence between target moras and answer moras. Targets on the
            // aligned path turn green, so a mora inserted or skipped in the answer does not push
            // the rest out of line.
            val alignedTargetIndices = if (targets.isEmpty() || answerMorphs.isEmpty()) emptySet<Int>() else {
                val n = targets.size
                val m = answerMorphs.size
                val lcs = Array(n + 1) { IntArray(m + 1) }
                for (i in 0 until n) for (j in 0 until m) {
                    lcs[i + 1][j + 1] = if (targets[i] == answerMorphs[j]) lcs[i][ j] + 1 else max(lcs[i + 1][j], lcs[i][j + 1])
                }
                val aligned = LinkedHashSet<Int>()
                var i = n; var j = m
                // Walks back from the end; when the two moves tie, the target index moves first.
                while (i > 0 && j > 0) {
                    if (targets[i - 1] == answerMorphs[j - 1]) { aligned.add(i - 1); i--; j-- }
                    else if (lcs[i - 1][j] >= lcs[i][j - 1]) i-- else j--
                }
                aligned
            }

            alignedTargetIndices.forEach { ti ->
                val at = attemptedIndexes[ti]
                out[at] = out[at].copy(highlight = "green")
            }

            val totalActual = attemptedTargets.size
            val totalGreen = out.count { it.highlight == "green" }
            // Integer percentage of green moras: 3 aligned out of 4 gives 75.
            val percentage = if (totalActual == 0) 0 else (100 * totalGreen / totalActual)
            val complete = totalActual > 0 && totalGreen == totalActual
            return ScoreResult(percentage, out, complete)
        }

        // The raw answer, normalized with no substitution or kanji reading, may equal the
        // reference reading outright.
        if (correctKana.isNotEmpty() && normalizeReading(answerRaw) == correctKana) {
            return ScoreResult(100, referenceTokens.map { it.copy(highlight = "green") }, true)
        }

        val output = normalizeReading(normalizedAnswer)
        val results = ArrayList<ScoredToken>(referenceTokens.size)
        // cursor marks how far into output earlier tokens have matched; each token is searched
        // from there.
        var cursor = 0

        for (token in referenceTokens) {
            // Candidates are the forms this token may be typed as: its kana, its surface, the
            // surface with kanji numerals as digits (read out by normalizeReading), and a
            // tokenizer reading of that digit form.
            val candidates = ArrayList<String>()
            val kanaText = token.kana
            val surfaceText = token.surface
            if (kanaText.isNotBlank()) candidates.add(normalizeReading(kanaText))
            if (surfaceText.isNotBlank()) {
                candidates.add(normalizeReading(surfaceText))
                val withDigits = kanjiNumeralsToDigits(surfaceText)
                if (withDigits != surfaceText) {
                    candidates.add(normalizeReading(withDigits))
                    val hint = if (kanaText.isNotBlank()) kanaText else surfaceText
                    val withKanji = readKanjiWithHint(withDigits, normalizeReading(hint))
                    if (withKanji != withDigits) candidates.add(normalizeReading(withKanji))
                }
            }
            val isNumeric = surfaceText.any { it in kanjiDigits }
            val hasNoKanji = candidates.any { it.none { ch -> isKanji(ch) } }
            // Reading combinations are added only when every candidate still has kanji or the
            // surface contains a numeral kanji.
            if (candidates.isNotEmpty() && (!hasNoKanji || isNumeric)) {
                var middle: List<String>? = null
                if (surfaceText.isNotBlank() && surfaceText.any { isKanji(it) }) {
                    val toks = try {
                        AppServiceHolder.instance!!.tokenize(surfaceText)
                    } catch (e: Throwable) {
                        null
                    }
                    middle = if (toks.isNullOrEmpty()) null
                    else {
                        // Reading combinations of the surface, capped at 8
                        var combos = listOf("")
                        for (t in toks) {
                            val s = t.surface ?: continue
                            // A kanji token adds each of its distinct readings, or its surface
                            // when it has none; any other token adds its surface.
                            val parts = if (s.any { isKanji(it) }) t.morpheme?.readings.orEmpty()
                                .filterNotNull().filter { it.isNotBlank() }.map { toHiragana(it) }.distinct().ifEmpty { listOf(s) }
                            else listOf(s)
                            val next = ArrayList<String>()
                            for (p in combos) for (q in parts) next.add(p + q)
                            // Readings multiply across tokens. The list is cut to the first 8 and
                            // later tokens are still appended to those.
                            if (next.size > 8) {
                                combos = next.take(8)
                                continue
                            }
                            combos = next
                        }
                        // The raw surface is dropped because its normalized form is already a
                        // candidate.
                        combos.filter { !it.isNullOrBlank() && it != surfaceText }.distinct()
                    }
                }
                middle?.forEach { candidates.add(normalizeReading(it)) }
            }

            // A token with no nonempty candidate is left unhighlighted and is excluded from the
            // score.
            val expected = candidates.distinct().filter { it.isNotEmpty() }
            val scored: ScoredToken = if (expected.isEmpty()) {
                ScoredToken(token.copy(highlight = null), 0.0)
            } else {
                val sortedDesc = expected.sortedByDescending { it.length }
                // Exact match at the cursor, longest candidate first, so a full reading wins over
                // a shorter one it begins with.
                val exact = sortedDesc.firstOrNull { len -> cursor + len.length <= output.length && output.regionMatches(cursor, len, 0, len.length, false) }
                if (exact != null) {
                    cursor += exact.length
                    ScoredToken(token.copy(highlight = "green"), 1.0)
                } else {
                    val nearMatches = ArrayList<Pair<String, Int>>()
                    for (len in expected) {
                        val idx = output.indexOf(len, startIndex = cursor, ignoreCase = false)
                        // Candidates of three or more characters may be found anywhere ahead;
                        // shorter ones only within three characters of the cursor. The earliest
                        // hit wins, and the characters skipped are ignored.
                        val maxDist = if (len.length >= 3) output.length else cursor + 3
                        if (idx != -1 && idx in cursor..maxDist) nearMatches.add(len to idx)
                    }
                    val near = nearMatches.minByOrNull { it.second }
                    if (near != null) {
                        cursor = near.second + near.first.length
                        ScoredToken(token.copy(highlight = "green"), 1.0)
                    } else {
                        // Near-miss within a small edit distance just after the cursor
                        var fuzzyNext = -1
                        for (len in expected) {
                            // The search window starts at the cursor and reaches three characters
                            // past the candidate's length, clipped to output.
                            val maxEnd = min(output.length, cursor + len.length + 3)
                            val window = if (cursor >= maxEnd) "" else output.substring(cursor, maxEnd)
                            if (len.length > window.length) continue
                            val fuzzy = window.windowedSequence(len.length, 1, partialWindows = false).withIndex()
                                .firstOrNull { levenshtein(it.value, len) <= when (len.length) { 3 -> 1; 2, 1 -> 0; else -> 2 } }
                            if (fuzzy != null) {
                                // The cursor moves past the window slice that matched.
                                fuzzyNext = cursor + fuzzy.index + len.length; break
                            }
                        }
                        if (fuzzyNext != -1) {
                            cursor = fuzzyNext
                            ScoredToken(token.copy(highlight = "yellow"), 0.5)
                        } else {
                            var bestCoverage = 0.0
                            for (len in expected) {
                                // Partial credit applies only to candidates of four or more
                                // characters. Coverage is the common-subsequence length over the
                                // candidate length, so 3 out of 4 gives 0.75 and yellow. The
                                // cursor does not move.
                                if (len.length < 4) continue
                                val end = min(output.length, cursor + len.length + 3)
                                if (cursor >= end) continue
                                val window = output.substring(cursor, end)
                                val coverage = longestCommonSubsequence(window, len).toDouble() / len.length
                                if (coverage > bestCoverage) bestCoverage = coverage
                            }
                            val highlight = if (bestCoverage >= 0.5) "yellow" else "red"
                            ScoredToken(token.copy(highlight = highlight), bestCoverage)
                        }
                    }
                }
            }
            results.add(scored)
        }

        // Tokens with a null highlight are left out of both totals.
        val scoredOnly = results.filter { it.token.highlight != null }
        val allGreen = scoredOnly.isNotEmpty() && scoredOnly.all { it.token.highlight == "green" }
        // Each token is weighted by its mora count, with a minimum of 1. Example: a green two-mora
        // token (1.0) and a yellow three-mora token (0.5) give (2 + 1.5) / 5 = 0.7, which scores
        // 70.
        val totalMorphs = scoredOnly.sumOf { scoredItem ->
            val tokenKana = normalizeReading(scoredItem.token.kana.ifBlank { scoredItem.token.surface })
            val cnt = splitMoras(tokenKana).size
            if (cnt < 1) 1 else cnt
        }
        val score = if (totalMorphs == 0) 0 else {
            val weightedTotal = scoredOnly.sumOf { scoredItem ->
                val v = scoredItem.fraction
                val tokenKana = normalizeReading(scoredItem.token.kana.ifBlank { scoredItem.token.surface })
                val cnt = splitMoras(tokenKana).size
                val weight = if (cnt < 1) 1 else cnt
                v * weight
            }
            (100.0 * (weightedTotal / totalMorphs)).toInt()
        }
        // The boolean is true only when there is at least one scored token and every scored token
        // is green.
        return ScoreResult(score, results.map { it.token }, allGreen)
    }

    /**
     * Edit distance using one reused row: before row[j] is overwritten it still holds the previous
     * row's value, and diagonal carries the previous row's value at j-1.
     */
    private fun levenshtein(a: String, b: String): Int {
        if (a == b) return 0
        if (a.isEmpty()) return b.length
        if (b.isEmpty()) return a.length
        val row = IntArray(b.length + 1) { it }
        for (i in 1..a.length) {
            var diagonal = row[0]
            row[0] = i
            for (j in 1..b.length) {
                val above = row[j]
                val cost = if (a[i - 1] == b[j - 1]) 0 else 1
                row[j] = min(row[j] + 1, min(row[j - 1] + 1, diagonal + cost))
                diagonal = above
            }
        }
        return row[b.length]
    }

    /**
     * Length of the longest common subsequence, using the same single-row scheme; diagonal
     * restarts at 0 on each row.
     */
    private fun longestCommonSubsequence(a: String, b: String): Int {
        if (a.isEmpty() || b.isEmpty()) return 0
        val row = IntArray(b.length + 1)
        for (i in 1..a.length) {
            var diagonal = 0
            for (j in 1..b.length) {
                val above = row[j]
                row[j] = if (a[i - 1] == b[j - 1]) diagonal + 1 else max(row[j], row[j - 1])
                diagonal = above
            }
        }
        return row[b.length]
    }

    /**
     * Splits kana into moras by joining a character with a small kana that follows it, so "きょうと"
     * gives きょ, う, と. Any other character, including っ and ー, forms a mora alone, and empty input
     * gives an empty list.
     */
    fun splitMoras(input: String): ArrayList<String> {
        val out = ArrayList<String>()
        var i = 0
        while (i < input.length) {
            if (i + 1 < input.length && smallKana.contains(input[i + 1])) {
                out.add(input.substring(i, i + 2))
                i += 2
            } else {
                out.add(input[i].toString())
                i += 1
            }
        }
        return out
    }
}
