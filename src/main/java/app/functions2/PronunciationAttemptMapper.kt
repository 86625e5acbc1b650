package app.functions2

import app.practice2.PronunciationAttempt
import app.pronunciation.model.PronunciationAnalyzeDto
import app.pronunciation.model.PronunciationContentErrorDto
import app.pronunciation.model.PronunciationSoundErrorDto
import app.pronunciation.model.PronunciationSyllable
import app.pronunciation.model.PronunciationWord

/**
 * Moved from [SwitchFunction] (app.functions2) kind 13: another version's PronunciationAttempt and CoursePronunciationAnalyzeDto words mapped into a pronunciation result. Nothing in the tree creates a SwitchFunction; an earlier round had
 * dropped these branches. The lines stand as they stood in the first commit, with the fields they read as constructor parameters.
 */
class PronunciationAttemptMapper(@JvmField val payload: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(t: Any?): Any? {
        return when (kind) {
            13 -> {
                val payload = payload as PronunciationAttempt
                val batchData = t as PronunciationAnalyzeDto

                val s = payload.words
                val batchData2 = batchData

                /* Map each sound error onto one character of its target word, in turn */
                fun truncSoundToCharWithTracker(
                    rawList: List<PronunciationSoundErrorDto>?,
                    words: List<PronunciationWord>
                ): List<PronunciationSoundErrorDto>? {
                    // A null list stays null, so absence stays distinct from an empty list.
                    rawList ?: return null
                    // Counts the errors already placed on each word, so later errors on the same
                    // word take the next character, wrapping round. Four errors on "abc" become a,
                    // b, c, a.
                    val tracker = mutableMapOf<Int, Int>()
                    return rawList.mapNotNull { error ->
                        val wordIndex = error.wordIndex
                            ?.takeIf { it in words.indices }
                        wordIndex?.let {
                            val targetWord  = words[wordIndex].surface ?: ""
                            val pick        = tracker.getOrDefault(wordIndex, 0)
                            tracker[wordIndex] = pick + 1
                            // An empty surface keeps the original sound, which also avoids a
                            // modulo by zero.
                            val targetChar  = if (targetWord.isEmpty()) error.sound
                            else targetWord[pick % targetWord.length].toString()

                            error.copy(sound = targetChar)
                        }
                    }

                }

                /* Extra words point at the last word; the others take the words in order */
                fun truncContentErrorsWithTracker(
                    raw:     List<PronunciationContentErrorDto>?,
                    words:   List<PronunciationWord>
                ): List<PronunciationContentErrorDto>? {
                    raw ?: return null
                    var pointer = 0
                    return raw.mapNotNull { error ->
                        when (error.expected?.lowercase()) {
                            "extra" ->
                                error.copy(
                                    prevWord = words.lastOrNull()?.surface ?: error.prevWord
                                )
                            else -> {
                                // Only non-extra errors advance the pointer; once the words run
                                // out, the rest are dropped.
                                words.getOrNull(pointer++)?.let { w ->
                                    error.copy(actual = w.surface)
                                }
                            }
                        }
                    }

                }

                val processedErrors = truncSoundToCharWithTracker(
                    rawList   = batchData2.pronunciationErrors,
                    words     = s
                )

                val contentErrors2 = truncContentErrorsWithTracker(
                    raw     = batchData2.contentErrors,
                    words   = s
                )

                /* Build the pitch object from the letters of the reference */
                val reference = payload.reference.filter { it.isLetter() }

                val align = reference.toList().map { it.toString() }

                fun cloneStubs(stubs: List<PronunciationSyllable>, text: List<String>): List<PronunciationSyllable> {
                    return text.mapIndexed { i, t ->
                        val stub = stubs[i % stubs.size]
                        // Spreads positions evenly from 0 to 1. Five letters give 0, 0.25, 0.5,
                        // 0.75, 1; a single letter gives 0.
                        val ratio = if (text.size > 1) i / (text.size - 1).toFloat() else 0f
                        stub.copyWithMoraAndX(moraChar = t, xRatio = ratio)
                    }
                }

                // With no pitch the result keeps a null pitch.
                val pitchDetails = batchData2.pitch?.let { ref ->
                    val highlightStubs = ref.tf ?: emptyList()
                    val splitStubs = ref.split ?: emptyList()

                    // one split entry per word, reusing the stubs in turn
                    val newSplit = if (splitStubs.isEmpty()) ref.split
                    else s.mapIndexed { i, w -> splitStubs[i % splitStubs.size].copy(text = w.surface) }

                    // based on current align list
                    val newHighlights = if (highlightStubs.isEmpty()) ref.tf
                    else cloneStubs(highlightStubs, align)

                    ref.copy(tf = newHighlights, split = newSplit)
                }

                /* Return the updated response */
                batchData2.copy(
                    pronunciationErrors = processedErrors,
                    contentErrors     = contentErrors2,
                    pitch             = pitchDetails
                )
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
