/*
 * Turns each word of a notebook session into a SyncChanges that lists what to fetch for a study
 * mode, and drops words with nothing to fetch. Audio is considered in every mode. Images count
 * only in MEANING, READING and WRITING, and stroke images only in WRITING. Every url goes through
 * trimToNull, so blank urls are skipped, and each result carries the session's markDoneLessonId.
 */
package app.words

import syrevel.NotebookSession
import syrevel.StudyMode
import syrevel.SyncChanges
import syrevel.BelmeRiaStrokeRef

abstract class ItemBuilder {
    companion object {
        val supportedModes = setOf(
            StudyMode.MEANING,
            StudyMode.READING,
            StudyMode.WRITING,
        )
        /**
         * Returns null for null, empty or whitespace-only input; for example "  a " gives "a" and
         * "   " gives null.
         */
        fun trimToNull(value: String?): String? {
            val trimmed = value?.trim()
            return trimmed?.takeIf { it.isNotEmpty() }
        }
        fun buildItems(session: NotebookSession, mode: StudyMode): List<SyncChanges> {
            return session.words
                .map { word ->
                    val audioFetch = trimToNull(word.audioUrl)
                        ?.let(::setOf)
                        .orEmpty()
                    val imageFetch = if (mode in supportedModes) {
                        trimToNull(word.imageUrl)?.let(::setOf).orEmpty()
                    } else {
                        emptySet()
                    }
                    val charStrokeFetch = if (mode == StudyMode.WRITING) {
                        val keyKanji = word.word
                        buildList {
                            // Entries follow the iteration order of charStrokeSvgUrls, and those
                            // with blank urls are dropped.
                            word.charStrokeSvgUrls.forEach { (char, strokeSvgUrl) ->
                                trimToNull(strokeSvgUrl)
                                    ?.let { BelmeRiaStrokeRef(char, it) }
                                    ?.let { add(it) }
                            }
                            // the word's own stroke image goes first, only for a single character without its own entry
                            trimToNull(word.strokeSvgUrl)
                                ?.takeIf {
                                    // codePointCount counts a surrogate pair as one character, so
                                    // "日" gives 1 and "日本" gives 2.
                                    keyKanji.codePointCount(0, keyKanji.length) == 1
                                            && word.charStrokeSvgUrls[keyKanji] == null
                                }
                                ?.let { BelmeRiaStrokeRef(keyKanji, it) }
                                ?.let { add(element= it, index= 0) }
                        }
                    }
                    else {
                        emptyList()
                    }
                    SyncChanges(
                        assetsToFetch = audioFetch,
                        bitmapsToFetch = imageFetch,
                        strokeCharsToFetch = charStrokeFetch,
                        markDoneLessonId = session.markDoneLessonId
                    )
                }
                .filter {
                    // A word with no audio, no image and no strokes yields no item, so the result
                    // can be shorter than session.words.
                    it.assetsToFetch.isNotEmpty()
                            || it.bitmapsToFetch.isNotEmpty()
                            || it.strokeCharsToFetch.isNotEmpty()
                }
        }
    }
}
