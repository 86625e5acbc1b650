/*
 * Splits a Japanese sentence and its whitespace-separated kana reading into JapaneseToken values,
 * each pairing a piece of the written text with its kana and romaji. parseSentence first collects
 * the tagged segments from both inputs and strips the tags. It then cuts the text into
 * single-script runs with tokenize and walks those runs and the kana words together with two
 * cursors, using findBoundary to decide how much of the current kana word each non-hiragana run
 * takes. After the walk it tags the collected segments with applyReplacements and adjusts particle
 * romaji with fixParticleRomaji. splitParticles, splitCompoundKana and mergeTrailingPunctuation
 * are separate public passes over an already built token list.
 */
package app.japanese

import java.util.regex.Pattern

object JapaneseSentenceParser {

    /**
     * Each pattern matches exactly one character. tokenize tests text one character at a time and
     * groups consecutive matches of the same pattern into one note. The kanji class also admits a
     * few marks outside the main ideograph block.
     */
    private val KANJI = Regex("[\\u4E00-\\u9FAF\\u3005\\u3006\\u30F5\\u30F6]")
    private val HIRAGANA = Regex("[\\u3041-\\u3093]")
    /**
     * The class includes the long-vowel mark, so a word such as コーヒー stays one katakana run
     * instead of being cut at each mark.
     */
    private val KATAKANA = Regex("[\\u30A1-\\u30F4\\u30FC]")
    /**
     * Only full-width marks are listed. An ASCII "!" or "?" in the text is not matched here and
     * reaches tokenize's final branch as a one-character SummaryNote.
     */
    private val PUNCTUATION = Regex("[。、！？…？]")
    private val LATIN = Regex("[A-Za-z]")
    /**
     * ASCII and full-width digits both match. tokenize turns digit runs into FeedbackNote just
     * like katakana runs, and parseSentence tells them apart afterwards with isFeedbackNumeral.
     */
    private val DIGIT = Regex("[0-9０-９]")

    /**
     * Katakana spellings of each uppercase letter, used to measure how much of a kana word a Latin
     * HintNote covers. Where a letter has two spellings they are tried in list order, so 'A' tries
     * エー before エイ.
     */
    private val LETTER_READINGS = mapOf(
        'A' to listOf("エー", "エイ"), 'B' to listOf("ビー"), 'C' to listOf("シー"),
        'D' to listOf("ディー"), 'E' to listOf("イー"), 'F' to listOf("エフ"),
        'G' to listOf("ジー"), 'H' to listOf("エイチ", "エッチ"), 'I' to listOf("アイ"),
        'J' to listOf("ジェー", "ジェイ"), 'K' to listOf("ケー", "ケイ"), 'L' to listOf("エル"),
        'M' to listOf("エム"), 'N' to listOf("エヌ"), 'O' to listOf("オー"),
        'P' to listOf("ピー"), 'Q' to listOf("キュー"), 'R' to listOf("アール"),
        'S' to listOf("エス"), 'T' to listOf("ティー"), 'U' to listOf("ユー"),
        'V' to listOf("ブイ", "ヴィー"), 'W' to listOf("ダブリュー", "ダブル"), 'X' to listOf("エックス"),
        'Y' to listOf("ワイ"), 'Z' to listOf("ゼット"),
    )

    /**
     * Sorted longest first so the greedy scan for digit readings takes the longest word at each
     * position. For example, it tries しち before し, so a reading of 7 is not cut short after one
     * character.
     */
    private val SORTED_KANA_WORDS = listOf(
        "ひゃく", "びゃく", "ぴゃく", "じゅう", "きゅう", "ちょう",
        "せん", "ぜん", "まん", "おく", "いち", "さん", "よん", "ろく",
        "なな", "しち", "はち", "ぜろ", "れい", "じっ",
        "に", "し", "ご", "く",
    ).sortedByDescending { it.length }

    /**
     * Used only by findBoundary to find where a digit note's reading ends, which is the earliest
     * position of any of these words.
     */
    private val NUMBER_WORDS =
        listOf("せん", "ひゃく", "じゅう", "いち", "に", "さん", "よん", "ご", "ろく", "なな", "はち", "きゅう")

    /**
     * Trailing particles checked by splitParticles. The first one that qualifies wins, so the
     * order of this list decides ties.
     */
    private val PARTICLES = listOf("を", "に", "が", "は", "で", "と")

    /**
     * Built on first use by splitCompoundKana. It holds the two-character common words made of a
     * hiragana character followed by small ya, yu or yo, and such tokens are left unsplit.
     */
    private val YOUON_WORDS = lazy {
        val smallYa = '\u3083'
        val smallYu = '\u3085'
        val smallYo = '\u3087'
        JapaneseWordLists.commonWords.filter { word ->
            val surface = word.surface
            if (surface.length != 2) {
                return@filter false
            }
            (surface[0] in '\u3041'..'\u3093') && (surface[1] == smallYa || surface[1] == smallYu || surface[1] == smallYo)
        }.map { it.surface }.toSet()
    }

    /**
     * Tags every run of tokens whose joined surface and kana equal a tagged
     * segment of the sentence. A matched run is skipped before searching on.
     */
    private fun applyReplacements(
        tokens: ArrayList<JapaneseToken>,
        replacements: List<Replacement>,
    ) {
        // An empty list on either side leaves the tokens unchanged.
        if (replacements.isEmpty() || tokens.isEmpty()) return

        for (replacement in replacements) {
            val surface = replacement.surface
            val kana = replacement.kana

            // Each replacement scans the whole token list from the start, so one tagged segment
            // can tag several separate runs.
            var startIdx = 0
            while (startIdx < tokens.size) {
                var accumulatedSurface = StringBuilder()
                var accumulatedKana = StringBuilder()
                var endIdx = startIdx

                // The run grows token by token while either joined string is still shorter than
                // its target, so the run that is tested is the shortest one reaching both lengths.
                while (endIdx < tokens.size &&
                    (accumulatedSurface.length < surface.length ||
                     accumulatedKana.length < kana.length)
                ) {
                    accumulatedSurface.append(tokens[endIdx].surface)
                    accumulatedKana.append(tokens[endIdx].kana)

                    val currentSurface = accumulatedSurface.toString()
                    val currentKana = accumulatedKana.toString()

                    // Overshoot means no run starting at startIdx can match. For example, with
                    // target surface 東京, tokens 東 and 京都 join to 東京都, which is longer, so the
                    // search moves on to the next start.
                    if (currentSurface.length > surface.length || currentKana.length > kana.length) {
                        break
                    }

                    // Both surface and kana must match exactly. Tokens 東 (とう) and 京 (きょう) match
                    // surface 東京 with kana とうきょう, and both get the tag name as highlight.
                    if (currentSurface == surface && currentKana == kana) {
                        for (i in startIdx..endIdx) {
                            tokens[i] = tokens[i].copy(highlight = replacement.romaji)
                        }
                        // Together with the startIdx++ below, this resumes the search on the token
                        // after the matched run, so tokens in that run are not tested again as a
                        // new start.
                        startIdx = endIdx
                        break
                    }

                    endIdx++
                }
                startIdx++
            }
        }
    }

    /**
     * contentRaw is the written sentence and kanaRaw its reading, with words separated by
     * whitespace. soundFile, when not null, has its tags stripped and is handed to RomajiMatcher
     * as the romaji source for every piece. Without it, each piece goes through
     * KanaRomaji.toRomaji instead. Tokens come back in sentence order.
     */
    fun parseSentence(
        contentRaw: String,
        kanaRaw: String,
        soundFile: String?,
    ): ArrayList<JapaneseToken> {
        // Matches <name>inner</name> with the same name at both ends through the backreference.
        // Group 1 is the name and group 2 is the inner text, taken non-greedily so two tagged
        // segments on one line stay separate.
        val tagRegex = Pattern.compile("<(\\w+)>(.*?)</\\1>")

        val contentMatcher = tagRegex.matcher(contentRaw)
        val kanaMatcher = tagRegex.matcher(kanaRaw)

        val contentReplacements = mutableListOf<Pair<String, String>>()
        while (contentMatcher.find()) {
            contentReplacements.add(contentMatcher.group(1) to contentMatcher.group(2))
        }
        val kanaReplacements = mutableListOf<Pair<String, String>>()
        while (kanaMatcher.find()) {
            kanaReplacements.add(kanaMatcher.group(1) to kanaMatcher.group(2))
        }

        val pairedReplacements = mutableListOf<Replacement>()
        // Tags are paired by position: the i-th tag in the text goes with the i-th tag in the
        // reading, and extra tags on the longer side are dropped. The text tag's name is stored as
        // romaji and later becomes the token highlight.
        val count = minOf(contentReplacements.size, kanaReplacements.size)
        for (i in 0 until count) {
            val (tag, surface) = contentReplacements[i]
            pairedReplacements.add(Replacement(
                surface = surface,
                kana = kanaReplacements[i].second,
                romaji = tag,
            ))
        }

        val text = stripTags(contentRaw)
        val kana = stripTags(kanaRaw)
        // A null soundFile gives an empty string here, which leaves romajiMatcher null below.
        val romaji = soundFile?.let { stripTags(it) } ?: ""

        // An empty or whitespace-only reading gives no words. ifEmpty then returns from
        // parseSentence with one token per note, each using the note text as its own kana and
        // romaji, and only the two post-passes applied.
        val kanaWords = kana.split(Regex("\\s+")).filter { it.isNotBlank() }.ifEmpty {
            return ArrayList(tokenize(text).map { noteText ->
                JapaneseToken(noteText.text, noteText.text, noteText.text)
            }.let { ArrayList(it) }).also { applyReplacements(it, pairedReplacements); fixParticleRomaji(it) }
        }

        // The list is mutable on purpose. The TokenNote branch may shorten the following ScoreNote
        // or remove it once its start has been consumed.
        val notes = tokenize(text)
        val tokens = ArrayList<JapaneseToken>()
        val romajiMatcher = if (romaji.isNotBlank()) RomajiMatcher(romaji) else null
        // The kana words are consumed in place. A word is trimmed from the front as notes claim it
        // and set to "" when used up, and wordIndex always points at the word currently being
        // consumed.
        val remainingKana = ArrayList(kanaWords)
        var wordIndex = 0
        var noteIndex = 0

        while (noteIndex < notes.size) {
            val nextKanaWord = remainingKana.getOrNull(wordIndex)
            // True when the current kana word starts with a punctuation mark that is also the next
            // note. In that case the mark is left in place for the SummaryNote branch to consume,
            // rather than being flushed early as a separate token.
            val nextIsPunctuation = nextKanaWord?.let { it.firstOrNull()?.toString()?.matches(PUNCTUATION) == true && (notes.getOrNull(noteIndex + 1) as? SummaryNote)?.text == it.first().toString() } == true

            // Before every note except punctuation, leading punctuation of the current kana word
            // is emitted first, so marks in the reading come out before the text that follows
            // them.
            if (notes[noteIndex] !is SummaryNote && !nextIsPunctuation) {
                flushKanaPrefix(remainingKana, wordIndex, romajiMatcher, tokens)
            }

            when (val note = notes[noteIndex]) {
                is ScoreNote -> {
                    // Hiragana is matched against the kana words character by character. For note
                    // のは and kana words の and は, the first pass takes の and empties that word, and
                    // the second pass takes は from the next word.
                    var remainingText = note.text
                    while (remainingText.isNotEmpty() && wordIndex < remainingKana.size) {
                        if (remainingKana[wordIndex].isNotEmpty()) {
                            val matchLen = commonPrefixLength(remainingText, remainingKana[wordIndex])
                            // No shared prefix means the reading disagrees here. The rest of the
                            // note is emitted as its own kana, and the kana words are left as they
                            // are for later notes.
                            if (matchLen == 0) {
                                tokens.add(JapaneseToken(
                                    surface = remainingText,
                                    kana = remainingText,
                                    romaji = if (romajiMatcher != null) romajiMatcher.convertKana(remainingText) else KanaRomaji.toRomaji(remainingText),
                                ))
                                remainingText = ""
                                break
                            }
                            val segment = remainingText.substring(0, matchLen)
                            tokens.add(JapaneseToken(
                                surface = segment,
                                kana = segment,
                                romaji = if (romajiMatcher != null) romajiMatcher.convertKana(segment) else KanaRomaji.toRomaji(segment),
                            ))
                            remainingText = remainingText.drop(matchLen)
                            remainingKana[wordIndex] = remainingKana[wordIndex].drop(matchLen)
                            if (remainingKana[wordIndex].isEmpty()) {
                                wordIndex++
                            }
                        } else {
                            // Words already used up are skipped so the comparison starts on a
                            // non-empty word.
                            wordIndex++
                        }
                    }
                    // Any text still left over, because the kana words ran out, becomes a token
                    // read as written.
                    if (remainingText.isNotEmpty()) {
                        tokens.add(JapaneseToken(
                            surface = remainingText,
                            kana = remainingText,
                            romaji = if (romajiMatcher != null) romajiMatcher.convertKana(remainingText) else KanaRomaji.toRomaji(remainingText),
                        ))
                    }
                    noteIndex++
                }
                is SummaryNote -> {
                    val noteText = note.text
                    // punctuationToRomaji is the fallback. When a matcher exists, its answer for
                    // the mark replaces it.
                    var resolvedRomaji = punctuationToRomaji(noteText)
                    if (romajiMatcher != null) {
                        resolvedRomaji = romajiMatcher.matchPunctuation(noteText)
                    }
                    // Consume the same punctuation from the start of the current kana word.
                    if (wordIndex < remainingKana.size && remainingKana[wordIndex].isNotEmpty()) {
                        val remaining = remainingKana[wordIndex]
                        // Both sides go through asciiPunctuationToFullWidth, so a "?" at the start
                        // of the reading matches a "？" in the text. On a match the mark is removed
                        // from the word so it is not emitted twice.
                        val endsWithPunctuation = remaining.take(noteText.length).run {
                            asciiPunctuationToFullWidth(this) == asciiPunctuationToFullWidth(noteText)
                        }
                        if (endsWithPunctuation) {
                            remainingKana[wordIndex] = remainingKana[wordIndex].drop(noteText.length)
                            if (remainingKana[wordIndex].isEmpty()) {
                                wordIndex++
                            }
                        }
                    }
                    // Any full-width full stop or comma still present in the romaji is turned into
                    // its ASCII form.
                    tokens.add(JapaneseToken(noteText, noteText, resolvedRomaji.replace("。", ".").replace("、", ",")))
                    noteIndex++
                }
                is TokenNote -> {
                    val noteText = note.text
                    // Empty words are skipped so the kanji takes its reading from the next word
                    // that still has kana.
                    while (wordIndex < remainingKana.size && remainingKana[wordIndex].isEmpty()) {
                        wordIndex++
                    }
                    // With no reading left, the kanji is emitted with its own text as kana and
                    // romaji.
                    if (wordIndex >= remainingKana.size) {
                        tokens.add(JapaneseToken(noteText, noteText, noteText))
                        noteIndex++
                        continue
                    }
                    // A kanji numeral spread over several kana words is split evenly between them
                    if (noteText.length > 1 &&
                        findBoundary(noteIndex + 1, remainingKana[wordIndex], notes) <= 0
                    ) {
                        // Example: 三百 alone, with kana words さん and びゃく. There is no next
                        // ScoreNote, so nextKanaIndex is 2 and wordSpan is 2. Since 2 % 2 is 0 and
                        // 三 and 百 are numerals, the result is 三/さん and 百/びゃく.
                        val nextScoreNote = notes.getOrNull(noteIndex + 1) as? ScoreNote
                        val nextKanaIndex = if (nextScoreNote != null) {
                            (wordIndex until remainingKana.size).firstOrNull { idx ->
                                remainingKana[idx].isNotEmpty() && commonPrefixLength(nextScoreNote.text, remainingKana[idx]) > 0
                            } ?: remainingKana.size
                        } else {
                            remainingKana.size
                        }
                        val wordSpan = nextKanaIndex - wordIndex
                        if (wordSpan > 1 &&
                            noteText.length % wordSpan == 0
                        ) {
                            // Only the first character of each chunk is checked against the
                            // numeral set, and the split happens only when all of them are
                            // numerals.
                            val allNumeric = (0 until wordSpan).all { i ->
                                "一二三四五六七八九十百千万零〇".contains(noteText[i * (noteText.length / wordSpan)])
                            }
                            if (allNumeric) {
                                val charsPerWord = noteText.length / wordSpan
                                for (offset in 0 until wordSpan) {
                                    val kanaIdx = wordIndex + offset
                                    val kanaWord = remainingKana[kanaIdx]
                                    val chunk = noteText.substring(offset * charsPerWord, (offset + 1) * charsPerWord)
                                    val romaji = if (romajiMatcher != null) romajiMatcher.convertKana(kanaWord) else KanaRomaji.toRomaji(kanaWord)
                                    tokens.add(JapaneseToken(chunk, kanaWord, romaji))
                                    remainingKana[kanaIdx] = ""
                                }
                                // wordIndex jumps past every word that was handed out, and those
                                // words were also cleared above.
                                noteIndex++
                                wordIndex = nextKanaIndex
                                continue
                            }
                        }
                    }

                    val currentKanaWord = remainingKana[wordIndex]

                    // When only punctuation follows the next hiragana note, the kana word
                    // may end with the start of that hiragana text
                    var summaryDropChars = 0
                    // Example: text 食べる。 with reading たべる. The kanji's next note is べる and only 。
                    // follows it. The word たべる ends with べる, so summaryDropChars is 2, which gives
                    // 食/た followed by a separate べる token.
                    if (noteIndex + 1 < notes.size) {
                        val afterNext = noteIndex + 2
                        val restAllSummary = (afterNext until notes.size).all { notes[it] is SummaryNote }
                        if (restAllSummary) {
                            val nextText = (notes[noteIndex + 1] as? ScoreNote)?.text ?: ""
                            // Longer prefixes of the next hiragana note are tried first, so the
                            // largest overlap at the end of the word is taken.
                            for (i in minOf(nextText.length, currentKanaWord.length) downTo 1) {
                                val tail = nextText.substring(0, i)
                                if (currentKanaWord.endsWith(tail)) {
                                    summaryDropChars = i
                                    break
                                }
                            }
                        }
                    }

                    if (summaryDropChars > 0) {
                        val nextText = (notes[noteIndex + 1] as ScoreNote).text
                        val surface = currentKanaWord.dropLast(summaryDropChars)
                        val hiragana = nextText.take(summaryDropChars)
                        tokens.add(JapaneseToken(noteText, surface,
                            if (romajiMatcher != null) romajiMatcher.convertKana(surface) else KanaRomaji.toRomaji(surface)))
                        // Split ScoreNote: keep unmatched tail and discard matched portion
                        val remaining = nextText.drop(summaryDropChars)
                        if (remaining.isEmpty()) {
                            // Removing or shortening the next note keeps the loop from emitting
                            // the hiragana twice. The noteIndex++ at the end of this branch then
                            // moves to the note after the kanji.
                            notes.removeAt(noteIndex + 1)
                        } else {
                            notes[noteIndex + 1] = ScoreNote(remaining)
                        }
                        tokens.add(JapaneseToken(
                            surface = hiragana, kana = hiragana,
                            romaji = if (romajiMatcher != null) romajiMatcher.convertKana(hiragana) else KanaRomaji.toRomaji(hiragana),
                        ))
                        remainingKana[wordIndex] = ""
                        wordIndex++
                    } else {
                        // Example: 食べます with reading たべます. The next note べます is found in the word
                        // at index 1, so 食 gets た and the word keeps べます for the hiragana note.
                        val boundary = findBoundary(noteIndex + 1, currentKanaWord, notes)

                        if (boundary > 0) {
                            val kanaPart = currentKanaWord.substring(0, boundary)
                            val (surface, punctuation) = splitTrailingSymbols(kanaPart)

                            // A comma-separated reading is spread evenly over the kanji
                            var solved = false
                            // Example: 東西 with kana part とう、ざい splits into two parts over two
                            // kanji, giving 東/とう, a comma token, and 西/ざい.
                            if (noteText.length > 1 && surface.contains("、")) {
                                val parts = surface.split("、").filter { it.isNotEmpty() }
                                if (parts.size > 1 && noteText.length % parts.size == 0) {
                                    val charsPerPart = noteText.length / parts.size
                                    for (pi in parts.indices) {
                                        val part = parts[pi]
                                        val noteChunk = noteText.substring(pi * charsPerPart, (pi + 1) * charsPerPart)
                                        val partRomaji = if (romajiMatcher != null) romajiMatcher.convertKana(part) else KanaRomaji.toRomaji(part)
                                        tokens.add(JapaneseToken(noteChunk, part, partRomaji))
                                        if (pi < parts.lastIndex) {
                                            val commaRomaji = if (romajiMatcher != null) romajiMatcher.matchPunctuation("、") else ","
                                            tokens.add(JapaneseToken("、", "、", commaRomaji.replace("。", ".").replace("、", ",")))
                                        }
                                    }
                                    appendCharacters(punctuation, romajiMatcher, tokens)
                                    // Only the part before the boundary is consumed. The rest of
                                    // the word stays at wordIndex for the next note.
                                    remainingKana[wordIndex] = currentKanaWord.substring(boundary)
                                    solved = true
                                }
                            }

                            if (!solved) {
                                val romaji = if (romajiMatcher != null) romajiMatcher.convertKana(surface) else KanaRomaji.toRomaji(surface)
                                tokens.add(JapaneseToken(noteText, surface, romaji))
                                appendCharacters(punctuation, romajiMatcher, tokens)
                                remainingKana[wordIndex] = currentKanaWord.substring(boundary)
                            }
                        } else {
                            // No boundary was found inside the current word. The code decides
                            // whether the whole word belongs to the kanji or whether the reading
                            // is split differently.
                            val nextIsScoreNote = noteIndex + 1 < notes.size && notes[noteIndex + 1] is ScoreNote
                            val nextNoteText = if (nextIsScoreNote) (notes[noteIndex + 1] as ScoreNote).text else ""

                            // Whether the next hiragana note starts one of the following kana words
                            val nextNoteMatchesLater = nextIsScoreNote && nextNoteText.isNotEmpty() &&
                                !currentKanaWord.contains(nextNoteText) &&
                                (wordIndex + 1 until remainingKana.size).any { idx ->
                                    commonPrefixLength(nextNoteText, remainingKana[idx]) > 0
                                }

                            // The next hiragana note is neither in this kana word nor at the start of a later one
                            val noteTextDefeatedBoundary = nextIsScoreNote &&
                                !currentKanaWord.contains(nextNoteText) &&
                                !nextNoteMatchesLater
                            // Looks for a boundary from the note after the next one, which is only
                            // worth doing when the next hiragana note itself cannot be placed.
                            val boundaryForImbalanced =
                                if (noteTextDefeatedBoundary) {
                                    findBoundary(noteIndex + 2, currentKanaWord, notes)
                                } else -1
                            // Position in the next kana word where a prefix of the next hiragana note is found
                            val borrowCharCount = if (noteTextDefeatedBoundary &&
                                wordIndex + 1 < remainingKana.size) {
                                val nextNoteText2 = nextNoteText
                                val maxPrefixLen = nextNoteText2.length
                                var foundBorrowCount = -1
                                for (prefixLen in maxPrefixLen downTo 1) {
                                    val prefix = nextNoteText2.substring(0, prefixLen)
                                    // The search starts at index 1 so at least one character of
                                    // the next word stays with the kanji.
                                    val borrowMatch = remainingKana[wordIndex + 1].indexOf(prefix, 1)
                                    if (borrowMatch > 0) {
                                        foundBorrowCount = borrowMatch
                                        break
                                    }
                                }
                                foundBorrowCount
                            } else -1

                            // The kanji takes the current word up to the boundary found past the
                            // unplaced note.
                            if (noteTextDefeatedBoundary && boundaryForImbalanced > 0) {
                                val kanaPart = currentKanaWord.substring(0, boundaryForImbalanced)
                                val (surface, punctuation) = splitTrailingSymbols(kanaPart)
                                val romaji = if (romajiMatcher != null) romajiMatcher.convertKana(surface) else KanaRomaji.toRomaji(surface)
                                tokens.add(JapaneseToken(noteText, surface, romaji))
                                appendCharacters(punctuation, romajiMatcher, tokens)
                                remainingKana[wordIndex] = currentKanaWord.substring(boundaryForImbalanced)
                            } else if (noteTextDefeatedBoundary && borrowCharCount > 0) {
                                // Borrow the start of the next kana word for this kanji note
                                val nextWordText = remainingKana[wordIndex + 1]
                                // Example: 明日 with kana words あ and したに and next note に. に is in
                                // neither word's start, but it is found at index 2 of したに. The
                                // kanji then gets あした, and the next word becomes に.
                                val borrowedKana = currentKanaWord + nextWordText.substring(0, borrowCharCount)
                                val romaji = if (romajiMatcher != null) romajiMatcher.convertKana(borrowedKana) else KanaRomaji.toRomaji(borrowedKana)
                                tokens.add(JapaneseToken(noteText, borrowedKana, romaji))
                                remainingKana[wordIndex] = ""
                                remainingKana[wordIndex + 1] = nextWordText.substring(borrowCharCount)
                                wordIndex++
                            } else if (noteTextDefeatedBoundary) {
                                // Here the kanji is emitted as written and the kana word is left
                                // untouched, so later notes can still use it.
                                tokens.add(JapaneseToken(noteText, noteText, noteText))
                            } else {
                                // Default case: the kanji takes the whole current word and the
                                // cursor moves to the next word.
                                val romaji = if (romajiMatcher != null) romajiMatcher.convertKana(currentKanaWord) else KanaRomaji.toRomaji(currentKanaWord)
                                tokens.add(JapaneseToken(noteText, currentKanaWord, romaji))
                                remainingKana[wordIndex] = ""
                                wordIndex++
                            }
                        }
                    }
                    noteIndex++
                }
                is FeedbackNote, is HintNote -> {
                    // Katakana, digit and Latin runs share this branch. As with kanji, used-up
                    // words are skipped and, when none remain, the note is emitted as written.
                    while (wordIndex < remainingKana.size && remainingKana[wordIndex].isEmpty()) {
                        wordIndex++
                    }
                    if (wordIndex >= remainingKana.size) {
                        tokens.add(JapaneseToken(note.text, note.text, note.text))
                        noteIndex++
                        continue
                    }

                    val kanaWord = remainingKana[wordIndex]
                    val afterNoteBoundary = findBoundary(noteIndex + 1, kanaWord, notes)
                    val noteText = (note as? FeedbackNote)?.text ?: (note as HintNote).text
                    // A note made only of ASCII or full-width digits. tokenize only produces such
                    // a FeedbackNote from a digit run.
                    val isFeedbackNumeral = note is FeedbackNote &&
                        noteText.all { it in '0'..'9' || it in '０'..'９' }
                    // Katakana in the text is compared with the start of the reading after both
                    // are mapped to hiragana. So パン against ぱんを gives a boundary of 2.
                    val isFeedbackKatakana = note is FeedbackNote &&
                        !isFeedbackNumeral &&
                        kanaWord.length >= noteText.length && noteText.isNotEmpty() &&
                        toHiragana(kanaWord.substring(0, noteText.length)) == toHiragana(noteText)
                    // For Latin notes, a literal prefix is tried first, then letter-by-letter
                    // spelling from LETTER_READINGS. For CD against シーディーを, the letters consume シー
                    // and ディー, so the boundary is 5.
                    val hintBoundary = if (note is HintNote) {
                        if (kanaWord.startsWith(noteText)) {
                            noteText.length
                        } else {
                            val answer = noteText.uppercase()
                            var pos = 0
                            var matched = true
                            for (ch in answer) {
                                val readings = LETTER_READINGS[ch]
                                if (readings != null) {
                                    val reading = readings.firstOrNull { r -> kanaWord.startsWith(r, pos) }
                                    if (reading != null) {
                                        pos += reading.length
                                    } else {
                                        matched = false
                                        break
                                    }
                                } else {
                                    matched = false
                                    break
                                }
                            }
                            if (matched && pos > 0) pos else {
                                var kanaEnd = 0
                                // Last resort for Latin notes: the leading katakana run of the
                                // word. It is used only if it stops short of the word's end and
                                // another note follows.
                                while (kanaEnd < kanaWord.length && kanaWord[kanaEnd].toString().matches(KATAKANA)) {
                                    kanaEnd++
                                }
                                if (kanaEnd in 1..<kanaWord.length && noteIndex + 1 < notes.size) kanaEnd else -1
                            }
                        }
                    } else -1

                    // Checked in order: a boundary set by the following note, a digit reading
                    // written in digits, a spelled-out number reading, a katakana match, then the
                    // Latin rules.
                    val effectiveBoundary = when {
                        afterNoteBoundary > 0 -> afterNoteBoundary
                        isFeedbackNumeral && fullWidthDigitsToAscii(kanaWord).startsWith(fullWidthDigitsToAscii(noteText)) -> noteText.length
                        isFeedbackNumeral -> {
                            // A spelled-out number reading may use at most five characters per
                            // digit. For 3 against さんこ, the scan takes さん and stops at こ, giving
                            // 2.
                            val maxScan = noteText.length * 5
                            var scanPos = 0
                            while (scanPos < kanaWord.length && scanPos < maxScan) {
                                val matchedWord = SORTED_KANA_WORDS.firstOrNull { word ->
                                    scanPos + word.length <= maxScan && kanaWord.startsWith(word, scanPos)
                                }
                                if (matchedWord != null) {
                                    scanPos += matchedWord.length
                                } else {
                                    break
                                }
                            }
                            if (scanPos > 0) scanPos else -1
                        }
                        isFeedbackKatakana -> noteText.length
                        hintBoundary > 0 -> hintBoundary
                        else -> -1
                    }

                    // With a boundary, the note takes that prefix and any trailing marks in it
                    // become separate tokens. Without one, it takes the whole current word.
                    if (effectiveBoundary > 0) {
                        val kanaPart = kanaWord.substring(0, effectiveBoundary)
                        val (surface, punctuation) = splitTrailingSymbols(kanaPart)
                        val romaji = if (romajiMatcher != null) romajiMatcher.convertKana(surface) else KanaRomaji.toRomaji(surface)
                        tokens.add(JapaneseToken(noteText, surface, romaji))
                        appendCharacters(punctuation, romajiMatcher, tokens)
                        remainingKana[wordIndex] = kanaWord.substring(effectiveBoundary)
                    } else {
                        val romaji = if (romajiMatcher != null) romajiMatcher.convertKana(kanaWord) else KanaRomaji.toRomaji(kanaWord)
                        tokens.add(JapaneseToken(noteText, kanaWord, romaji))
                        remainingKana[wordIndex] = ""
                        wordIndex++
                    }
                    noteIndex++
                }
            }
        }

        // Only the leading punctuation of the current word is emitted here. Any other kana still
        // left produces no token.
        flushKanaPrefix(remainingKana, wordIndex, romajiMatcher, tokens)

        val result = ArrayList(tokens)
        // Tags are matched on surface and kana only, so running this before the particle pass does
        // not depend on any romaji.
        applyReplacements(result, pairedReplacements)
        fixParticleRomaji(result)
        return result
    }

    /**
     * Matching uses each token's kana. A romaji is changed only if it is exactly ha, he or wo, and
     * a list of a single token is left unchanged.
     */
    private fun fixParticleRomaji(tokens: ArrayList<JapaneseToken>) {
        for (i in tokens.indices) {
            val token = tokens[i]
            val surface = token.kana
            val currentRomaji = token.romaji
            when (surface) {
                "は" -> {
                    // "は" is read "wa" only when it stands between other tokens
                    if (tokens.size == 1) continue
                    if (currentRomaji == "ha") {
                        val hasPrev = i > 0
                        val hasNext = i < tokens.size - 1
                        // は becomes wa only with a token on each side. For [わたし, は, ねこ] it
                        // changes, but a は at either end of the list keeps ha. へ and を change
                        // wherever they stand.
                        if (hasPrev && hasNext) {
                            tokens[i] = token.copy(romaji = "wa")
                        }
                    }
                }
                "へ" -> {
                    if (tokens.size == 1) continue
                    if (currentRomaji == "he") {
                        tokens[i] = token.copy(romaji = "e")
                    }
                }
                "を" -> {
                    if (tokens.size == 1) continue
                    if (currentRomaji == "wo") {
                        tokens[i] = token.copy(romaji = "o")
                    }
                }
            }
        }
    }

    /**
     * Returns the prefix's romaji and the romaji of the rest. If the full romaji starts with the
     * prefix's romaji, the rest is cut from fullRomaji. Otherwise it is converted again from the
     * kana after the prefix.
     */
    fun splitRomanization(fullKana: String, fullRomaji: String, prefix: String): Pair<String, String> {
        val prefixRomaji = KanaRomaji.toRomaji(prefix)
        if (fullRomaji.startsWith(prefixRomaji)) {
            return Pair(prefixRomaji, fullRomaji.substring(prefixRomaji.length))
        }
        return Pair(prefixRomaji, KanaRomaji.toRomaji(fullKana.removePrefix(prefix)))
    }

    /**
     * Splits tokens at a leading particle, at a known word prefix, before a
     * sentence-final か/ね/よ or before a trailing particle, repeating the pass
     * until it changes nothing.
     */
    fun splitParticles(tokens: ArrayList<JapaneseToken>): List<JapaneseToken> {
        // Each pass splits a token at most once. Pieces can split further on the next pass, for
        // example a stem left after removing a trailing particle.
        var current = tokens
        while (true) {
            val result = ArrayList<JapaneseToken>()
            for (token in current) {
                val surface = token.surface
                val kana = token.kana
                val romaji = token.romaji
                // Tokens whose surface is their own kana and whose romaji equals the plain
                // conversion pass through unchanged.
                if (surface == kana && KanaRomaji.toRomaji(kana) == romaji) {
                    result.add(token)
                    continue
                }

                // A leading particle is split only from an all-hiragana token, and only when the
                // text after it is exactly the kana of a dictionary word.
                val leadingParticle = listOf("は", "が", "を", "に", "で", "の").firstOrNull { particle ->
                    surface.startsWith(particle) &&
                        surface.all { it in '\u3041'..'\u3093' } &&
                        surface.length > particle.length &&
                        JapaneseWordLists.dictionaryWords.any { it.kana == surface.drop(particle.length) }
                }
                if (leadingParticle != null) {
                    val (particleRomaji, restRomaji) = splitRomanization(kana, romaji, leadingParticle)
                    result.add(JapaneseToken(leadingParticle, leadingParticle, particleRomaji))
                    result.add(JapaneseToken(surface.drop(leadingParticle.length), kana.drop(leadingParticle.length), restRomaji))
                    continue
                }

                // Tokens that match a PHRASE entry in both surface and kana are kept whole.
                if (JapaneseWordLists.allEntries.any { it.type == AnchorType.PHRASE && it.surface == surface && it.kana == kana }) {
                    result.add(token)
                    continue
                }

                // The longest dictionary word that is a prefix of both surface and kana is taken.
                // A word covering the whole token is not a split.
                val prefixWord = JapaneseWordLists.dictionaryWords
                    .filter { surface.startsWith(it.surface) && kana.startsWith(it.kana) }
                    .maxByOrNull { it.surface.length }
                if (prefixWord != null && prefixWord.surface.length < surface.length) {
                    val (prefixRomaji, restRomaji) = splitRomanization(kana, romaji, prefixWord.kana)
                    result.add(JapaneseToken(prefixWord.surface, prefixWord.kana, prefixRomaji))
                    result.add(JapaneseToken(surface.drop(prefixWord.surface.length), kana.drop(prefixWord.kana.length), restRomaji))
                    continue
                }

                // A final か, ね or よ is split off when the stem starts with any entry, or when the
                // stem is a single kanji.
                val endingParticle = listOf("か", "ね", "よ").firstOrNull { ending ->
                    if (!kana.endsWith(ending) || !surface.endsWith(ending)) return@firstOrNull false
                    val stem = surface.dropLast(ending.length)
                    val stemKana = kana.dropLast(ending.length)
                    JapaneseWordLists.allEntries.any { stem.startsWith(it.surface) && stemKana.startsWith(it.kana) } ||
                        (stem.length == 1 && Regex("[\u4e00-\u9faf]").matches(stem[0].toString()))
                }
                if (endingParticle != null) {
                    val stemKana = kana.dropLast(endingParticle.length)
                    val (stemRomaji, endingRomaji) = splitRomanization(kana, romaji, stemKana)
                    result.add(JapaneseToken(surface.dropLast(endingParticle.length), stemKana, stemRomaji))
                    result.add(JapaneseToken(endingParticle, endingParticle, endingRomaji))
                    continue
                }

                // Only all-hiragana tokens qualify. A stem ending in っ is refused, and any stem of
                // two or more kana is enough. For ねこに, を fails and に is split, giving ねこ and に.
                val trailingParticle = PARTICLES.firstOrNull { particle ->
                    if (!surface.all { it in '\u3041'..'\u3093' }) return@firstOrNull false
                    if (!kana.endsWith(particle) || kana.dropLast(particle.length).endsWith("っ")) return@firstOrNull false
                    val stem = surface.dropLast(particle.length)
                    val stemKana = kana.dropLast(particle.length)
                    JapaneseWordLists.dictionaryWords.any { stem == it.surface && stemKana == it.kana } ||
                        stemKana.endsWith("ちゃん") || stemKana.endsWith("さん") ||
                        stemKana.endsWith("さま") || stemKana.length >= 2
                }
                if (trailingParticle != null) {
                    val stemKana = kana.dropLast(trailingParticle.length)
                    val (stemRomaji, particleRomaji) = splitRomanization(kana, romaji, stemKana)
                    result.add(JapaneseToken(surface.dropLast(trailingParticle.length), stemKana, stemRomaji))
                    result.add(JapaneseToken(trailingParticle, trailingParticle, particleRomaji))
                    continue
                }

                result.add(token)
            }
            // Stops once a pass yields a list equal to its input, compared element by element.
            if (result == current) {
                return current
            }
            current = result
        }
    }

    /**
     * Splits hiragana tokens into single morae, each taking its romaji from the
     * token's romaji via [RomajiMatcher]. Words in YOUON_WORDS stay whole, and so
     * does any token with a mora that cannot be matched.
     */
    fun splitCompoundKana(tokens: List<JapaneseToken>): ArrayList<JapaneseToken> {
        val result = arrayListOf<JapaneseToken>()
        for (token in tokens) {
            val surface = token.surface
            // This variable holds the token's romaji, which is passed to RomajiMatcher as the
            // source for each mora's romaji.
            val kana = token.romaji
            if (surface.isNotEmpty() && surface.all { it in '\u3041'..'\u3093' }) {
                if (YOUON_WORDS.value.contains(surface)) {
                    result.add(token)
                    continue
                }
                val smallCombining = listOf('\u3083', '\u3085', '\u3087')
                val moraCharacters = buildList {
                    var position = 0
                    while (position < surface.length) {
                        val character = surface[position]
                        when {
                            // A small tsu joins the character after it, plus a following small ya,
                            // yu or yo. So きって gives き and って, and しゃしん gives しゃ, し and ん.
                            character == '\u3063' && position + 1 < surface.length -> {
                                val end = if (position + 2 < surface.length && surface[position + 2] in smallCombining) position + 3 else position + 2
                                add(surface.substring(position, end))
                                position = end
                            }
                            position + 1 < surface.length && surface[position + 1] in smallCombining -> {
                                add(surface.substring(position, position + 2))
                                position += 2
                            }
                            else -> {
                                add(character.toString())
                                position++
                            }
                        }
                    }
                }
                // One matcher per token is asked for each mora in order.
                val matcher = RomajiMatcher(kana)
                val splitTokens = moraCharacters.mapNotNull { mora ->
                    val romaji = matcher.convertKana(mora)
                    if (romaji.isEmpty()) return@mapNotNull null
                    JapaneseToken(mora, mora, romaji)
                }
                // If any mora has empty romaji, the original token is kept whole rather than
                // splitting only part of it.
                if (splitTokens.size != moraCharacters.size) {
                    result.add(token)
                } else {
                    result.addAll(splitTokens)
                }
            } else {
                result.add(token)
            }
        }
        return result
    }

    /**
     * Maps ASCII ! ? . , to their full-width forms so marks in the reading and in the text can be
     * compared.
     */
    private fun asciiPunctuationToFullWidth(text: String): String =
        text.map { when (it) { '!' -> '！'; '?' -> '？'; '.' -> '。'; ',' -> '、'; else -> it } }.joinToString("")

    /**
     * Example: "１２" becomes "12", using each character's offset from full-width zero.
     */
    private fun fullWidthDigitsToAscii(text: String): String =
        text.map { c -> if (c in '０'..'９') ('0' + (c - '０')) else c }.joinToString("")

    /**
     * Moves a katakana character to the hiragana one 0x60 below it. For example ア (0x30A2) becomes
     * あ (0x3042), and anything outside the range is unchanged.
     */
    private fun toHiragana(text: String): String =
        text.map { c ->
            if (c.code in 0x30A1..0x30F6) (c.code - 0x60).toChar() else c
        }.joinToString("")

    /**
     * Example: "たべる。" gives ("たべる", "。"). A string made only of marks gives ("", the whole
     * string).
     */
    private fun splitTrailingSymbols(text: String): Pair<String, String> {
        var endIndex = text.length
        while (endIndex > 0 && text[endIndex - 1].toString().matches(PUNCTUATION)) {
            endIndex--
        }
        return Pair(text.substring(0, endIndex), text.substring(endIndex))
    }

    /**
     * Example: "たべる" and "たべた" give 2. An empty string on either side gives 0.
     */
    private fun commonPrefixLength(text: String, kana: String): Int {
        val limit = minOf(text.length, kana.length)
        var length = 0
        while (length < limit && text[length] == kana[length]) {
            length++
        }
        return length
    }

    /**
     * Removes opening and closing tags of word-character names but keeps the text between them.
     */
    private fun stripTags(raw: String): String {
        val pattern = Pattern.compile("</?\\w+>")
        return pattern.matcher(raw).replaceAll("")
    }

    /**
     * Hiragana, katakana, kanji, Latin and digit runs each become one note, and each punctuation
     * mark or unclassified character becomes its own SummaryNote. A note is never empty.
     */
    private fun tokenize(text: String): ArrayList<TextNote> {
        val notes = arrayListOf<TextNote>()
        var index = 0

        while (index < text.length) {
            val character = text[index].toString()
            if (character.matches(PUNCTUATION)) {
                notes.add(SummaryNote(character))
                index++
            } else if (character.matches(HIRAGANA)) {
                val start = index
                index++
                while (index < text.length && text[index].toString().matches(HIRAGANA)) {
                    index++
                }
                notes.add(ScoreNote(text.substring(start, index)))
            } else if (character.matches(KATAKANA)) {
                val start = index
                index++
                while (index < text.length && text[index].toString().matches(KATAKANA)) {
                    index++
                }
                notes.add(FeedbackNote(text.substring(start, index)))
            } else if (character.matches(KANJI)) {
                val start = index
                index++
                while (index < text.length && text[index].toString().matches(KANJI)) {
                    index++
                }
                notes.add(TokenNote(text.substring(start, index)))
            } else if (character.matches(LATIN)) {
                val start = index
                index++
                while (index < text.length && text[index].toString().matches(LATIN)) {
                    index++
                }
                notes.add(HintNote(text.substring(start, index)))
            } else if (character.matches(DIGIT)) {
                val start = index
                index++
                while (index < text.length && text[index].toString().matches(DIGIT)) {
                    index++
                }
                notes.add(FeedbackNote(text.substring(start, index)))
            } else {
                notes.add(SummaryNote(character))
                index++
            }
        }
        return notes
    }

    /**
     * Returns the index in kanaWord where the text of the notes starting at noteIndex begins, or
     * -1. The search always starts at index 1, so a found boundary leaves at least one character
     * for the current note.
     */
    private fun findBoundary(
        noteIndex: Int,
        kanaWord: String,
        notes: ArrayList<TextNote>,
    ): Int {
        for (i in noteIndex until notes.size) {
            when (val note = notes[i]) {
                is ScoreNote -> {
                    val noteText = note.text
                    // The longest prefix of the hiragana note is tried first. A hiragana note
                    // always ends the search, found or not.
                    for (matchLen in noteText.length downTo 1) {
                        val candidate = noteText.substring(0, matchLen)
                        val idx = kanaWord.indexOf(candidate, startIndex = 1)
                        if (idx > 0) {
                            return idx
                        }
                    }
                    return -1
                }
                is SummaryNote -> {
                    // A mark that is not in the word does not end the search. The following notes
                    // are tried next.
                    val punct = note.text
                    val idx = kanaWord.indexOf(punct, startIndex = 1)
                    if (idx > 0) {
                        return idx
                    }
                }
                is HintNote -> {
                    val noteText = note.text
                    val idxText = kanaWord.indexOf(noteText, startIndex = 1)
                    if (idxText > 0) return idxText
                    // The lowercase form is tried as well, so a reading can contain the letters in
                    // lowercase.
                    val lower = noteText.lowercase()
                    val idxLower = kanaWord.indexOf(lower, startIndex = 1)
                    if (idxLower > 0) return idxLower
                    return -1
                }
                is FeedbackNote -> {
                    val noteText = note.text
                    val idx = kanaWord.indexOf(noteText, startIndex = 1)
                    if (idx > 0) return idx
                    // Katakana notes are also looked up in their hiragana form. A digit note uses
                    // the number words below instead.
                    if (noteText.any { it !in '0'..'9' && it !in '０'..'９' }) {
                        val hiragana = toHiragana(noteText)
                        if (hiragana != noteText) {
                            val idxRead = kanaWord.indexOf(hiragana, startIndex = 1)
                            if (idxRead > 0) return idxRead
                        }
                        return -1
                    }
                    // A digit note ends where the first number word starts
                    val numberIdx = NUMBER_WORDS
                        .map { kanaWord.indexOf(it, startIndex = 1).takeIf { i -> i >= 1 } ?: -1 }
                        .filter { it > 0 }
                        .minOrNull() ?: -1
                    if (numberIdx > 0) return numberIdx
                    return -1
                }
                is TokenNote -> {
                    // A following kanji run gives no place to cut the reading.
                    return -1
                }
            }
        }
        return -1
    }

    /**
     * Each character becomes its own token, with romaji from the matcher when one exists.
     */
    private fun appendCharacters(
        text: String,
        romajiMatcher: RomajiMatcher?,
        tokens: ArrayList<JapaneseToken>,
    ) {
        if (text.isEmpty()) {
            return
        }
        for (char in text) {
            val charStr = char.toString()
            val romajiChar = if (romajiMatcher != null) romajiMatcher.matchPunctuation(charStr) else punctuationToRomaji(charStr)
            tokens.add(JapaneseToken(charStr, charStr, romajiChar.replace("。", ".").replace("、", ",")))
        }
    }

    /**
     * Full-width comma, full stop, question and exclamation marks map to ASCII; any other symbol
     * is returned unchanged.
     */
    private fun punctuationToRomaji(symbol: String): String {
        return when (symbol) {
            "、" -> ","
            "。" -> "."
            "？" -> "?"
            "！" -> "!"
            else -> symbol
        }
    }

    /**
     * Example: [食べる, 。] becomes [食べる。], with surface, kana and romaji joined. A mark at the start
     * of the list stays a token of its own.
     */
    fun mergeTrailingPunctuation(tokens: ArrayList<JapaneseToken>): ArrayList<JapaneseToken> {
        val punctuation = listOf("。", "？", "！")
        return tokens.fold(arrayListOf<JapaneseToken>()) { result, token ->
            if (token.kana in punctuation && result.isNotEmpty()) {
                val lastIndex = result.lastIndex
                val last = result.removeAt(lastIndex)
                result.add(JapaneseToken(
                    surface = last.surface + token.surface,
                    kana = last.kana + token.kana,
                    romaji = last.romaji + token.romaji,
                ))
            } else {
                result.add(token)
            }
            result
        }
    }

    /**
     * Emits the leading punctuation of the current word one character at a time and stores the
     * shortened word back in the list. An index past the end does nothing.
     */
    private fun flushKanaPrefix(
        remainingKana: ArrayList<String>,
        wordIndex: Int,
        romajiMatcher: RomajiMatcher?,
        tokens: ArrayList<JapaneseToken>,
    ) {
        if (wordIndex >= remainingKana.size) return
        // Emit the leading punctuation of the current kana word as separate tokens.
        var token = remainingKana[wordIndex]
        while (token.isNotEmpty() && token[0].toString().matches(PUNCTUATION)) {
            val symbol = token[0].toString()
            val romaji = if (romajiMatcher != null) romajiMatcher.matchPunctuation(symbol) else punctuationToRomaji(symbol)
            tokens.add(JapaneseToken(symbol, symbol, romaji.replace("。", ".").replace("、", ",")))
            token = token.drop(1)
        }
        remainingKana[wordIndex] = token
    }

}
