package app.support5

import app.adapter3.CallbackAdapter
import app.vocab.notebook2.VocabDataSourceHolder
import app.vocab.notebook2.VocabSyncRepository2
import app.words.SkippedChars
import syrevel.BelmeRiaSessionWord
import syrevel.BelmeRiaWritingChar
import syrevel.WritingMode
import syrevel.WritingPlan
import syrevel.BelmeRiaWritingSegment

// First-commit members of VungleAdListener (an R8-merged holder whose members cast target to the collaborator they need),
// moved here unchanged (only the receiver added to their headers): nothing in the tree calls them. The vocabulary
// word-writing plan (stroke data per character, kanji or kana mode) and two repository reads, over members of another
// version (app.words.SkippedChars, CallbackAdapter.strokeSource, VocabDataSourceHolder.textProvider and
// VocabSyncRepository2.lookup are in no file).

    suspend fun VungleAdListener.buildWritingPlan(
        word: BelmeRiaSessionWord,
        mode: WritingMode,
        language: String
    ): WritingPlan {
        // When no segment comes back, one is built from the word's own text, reading and detail.
        val segment = word.writingSegments.firstOrNull() ?: BelmeRiaWritingSegment(word.word, word.wordKana, word.wordRomaji)
        // Shared by both passes, so each distinct character is fetched at most once per plan.
        val cache = LinkedHashMap<String, BelmeRiaWritingChar>()
        // A kanji form exists only when the text differs from a non-blank reading and contains Han characters.
        val hasKanji = !segment.kana.isBlank() && segment.text != segment.kana &&
            VungleAdListener.splitCharacters(segment.text).any {
                Character.UnicodeScript.of(it.codePointAt(0)) == Character.UnicodeScript.HAN
            }
        var chars: List<BelmeRiaWritingChar> =
            if (hasKanji) VungleAdListener.resolveWritingChars(this, cache, word, language, segment.text) else emptyList()
        // Only Han characters must have strokes; kana inside the text may lack them without
        // blocking kanji mode.
        val kanjiStrokesComplete = hasKanji && chars
            .filter { Character.UnicodeScript.of(it.char.codePointAt(0)) == Character.UnicodeScript.HAN }
            .all { it.hasStrokeSvg }
        // Requesting kanji mode is not enough: any Han character without strokes drops the plan to
        // kana.
        val useKanji = mode == WritingMode.KANJI && kanjiStrokesComplete
        if (!useKanji) {
            // A blank reading means the text is written as is.
            chars = VungleAdListener.resolveWritingChars(
                this,
                cache,
                word,
                language,
                if (segment.kana.isBlank()) segment.text else segment.kana
            )
        }
        // The last flag is also true when the text yields no characters at all.
        val missing = chars.filter { !it.hasStrokeSvg }.mapTo(ArrayList()) { it.char[0] }
        return WritingPlan(
            word.vocabularyId,
            if (useKanji) WritingMode.KANJI else WritingMode.KANA,
            segment,
            chars,
            missing,
            kanjiStrokesComplete,
            chars.none { it.hasStrokeSvg }
        )
    }

    fun VungleAdListener.currentText(): String {
        // Needs the VocabDataSourceHolder constructor.
        return (target as VocabDataSourceHolder).textProvider.invoke()
    }

    suspend fun VungleAdListener.lookup(key: String): Result<Any?> {
        // Needs the VocabSyncRepository2 constructor.
        return (target as VocabSyncRepository2).lookup(key)
    }

        // Resolves stroke data for each character of the text, reusing entries already in the cache.
        suspend fun VungleAdListener.Companion.resolveWritingChars(
            listener: VungleAdListener,
            cache: MutableMap<String, BelmeRiaWritingChar>,
            word: BelmeRiaSessionWord,
            language: String,
            text: String
        ): List<BelmeRiaWritingChar> {
            return splitCharacters(text).map { character ->
                if (SkippedChars.values.contains(character)) {
                    BelmeRiaWritingChar(character, null, 0)
                } else {
                    cache.getOrPut(character) {
                        // A per-character override wins; the word-level one applies only when the
                        // whole word is this one character.
                        val strokeOverride = word.charStrokeSvgUrls[character]
                            ?: if (character == word.word) word.strokeSvgUrl else null
                        // Needs the CallbackAdapter constructor.
                        val strokes = (listener.target as CallbackAdapter).strokeSource
                            .fetchStrokes(character, strokeOverride, language)
                        // Characters without strokes are cached too, so a failed fetch is not
                        // retried within the plan.
                        BelmeRiaWritingChar(
                            character,
                            if (strokes != null) strokes.svg else null,
                            if (strokes != null) strokes.strokeCount else 0
                        )
                    }
                }
            }
        }
