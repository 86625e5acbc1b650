package app.functions2

import app.adapter.MultiTypeAdapter2
import android.graphics.drawable.Drawable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import app.dispatch5.DispatchTask
import app.gamification3.ExchangeRecordResponse
import app.callback.ExperienceUpdater
import kotlinx.coroutines.flow.update
import app.model2.QuestionKind
import app.lesson.question2.LessonQuestionKind11Fragment
import syrevel.BelmeRiaCollection
import app.practice2.PronunciationAttempt
import app.pronunciation.model.CoursePronunciationAnalyzeDto
import app.pronunciation.model.CoursePronunciationContentErrorDto
import app.pronunciation.model.CoursePronunciationSoundErrorDto
import app.pronunciation.model.CoursePronunciationSyllableDto
import app.pronunciation.model.CoursePronunciationWordDto
import app.lesson.question.BaseQuestionFragment
import app.report4.ReportListUiUpdater
import app.vocab.notebook2.CollectionRepository
import svg.util.SvgUtils
import app.util6.AppTextViewUtils
import app.testmode.TestModeConfig
import app.belmeria.BelmeRiaCollectionDto
import app.belmeria.BelmeRiaCollectionListDto
import app.testmode3.BelmeRiaViewModel

/**
 * One function object whose behaviour is picked by kind: payload is the value captured at
 * construction and t is the call argument. Each branch casts both to the types it expects, so a
 * kind paired with the wrong payload or argument throws ClassCastException.
 */
class SwitchFunction(@JvmField val payload: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * Fixes kind 14 and keeps only request as the payload; repository is not stored.
     */
    constructor(repository: CollectionRepository, request: BelmeRiaCollection) : this(request, 14)

    override fun invoke(t: Any?): Any? {
        return when (kind) {
            6 -> {
                val p0 = payload
                (p0 as Triple<*, *, *>?)?.third as Drawable?
            }
            7 -> {
                val t0 = t
                val builder = t0 as ClassSerialDescriptorBuilder
                builder.annotations = emptyList()
                Unit
            }
            10 -> {
                val p0 = payload
                val t0 = t
                val position = t0 as Int

                p0 as MultiTypeAdapter2
                // With no listener the item is not even fetched.
                p0.listener?.let { listener ->
                    val model = p0.getItem(position)
                    (listener as ReportListUiUpdater).invoke(model)
                }
                Unit
            }
            13 -> {
                val payload = payload as PronunciationAttempt
                val batchData = t as CoursePronunciationAnalyzeDto

                val s = payload.words
                val batchData2 = batchData

                /* Map each sound error onto one character of its target word, in turn */
                fun truncSoundToCharWithTracker(
                    rawList: List<CoursePronunciationSoundErrorDto>?,
                    words: List<CoursePronunciationWordDto>
                ): List<CoursePronunciationSoundErrorDto>? {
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
                    raw:     List<CoursePronunciationContentErrorDto>?,
                    words:   List<CoursePronunciationWordDto>
                ): List<CoursePronunciationContentErrorDto>? {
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

                fun cloneStubs(stubs: List<CoursePronunciationSyllableDto>, text: List<String>): List<CoursePronunciationSyllableDto> {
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
            14 -> {
                val request = payload as BelmeRiaCollection
                val response = t as BelmeRiaCollectionListDto
                val updatedCollections = response.collections?.map { collection ->
                    // Same id rule as CollectionRepository's (private) matchesId.
                    if (collection.collectionId?.toString() == request.collectionId) {
                        collection.copy(
                            name = request.name,
                            updatedAt = request.updatedAt ?: collection.updatedAt,
                        )
                    } else {
                        collection
                    }
                }
                // Null collections stay null.
                response.copy(collections = updatedCollections as ArrayList<BelmeRiaCollectionDto>?)
            }
            15 -> {
                val p0 = payload as BelmeRiaViewModel
                val progress = t as Int
                // update retries with compare-and-set, so this lambda may run more than once.
                p0.uiState.update { state ->
                    state.copy(
                        progress = progress,
                    )
                }
                Unit
            }
            17 -> {
                val p0 = payload
                val t0 = t
                val i = t0 as Int
                // Posting to the main looper runs the update on the main thread whatever the
                // calling thread; this returns before it runs.
                android.os.Handler(android.os.Looper.getMainLooper())
                    .post(DispatchTask(p0 as ExperienceUpdater, i, 29))
                Unit
            }
            18 -> {
                val p0 = payload
                val t0 = t
                val i = t0 as Int
                val cfgMode = p0 as TestModeConfig
                // An unparseable fake config gives null and changes nothing.
                AppTextViewUtils.parseProgressState(cfgMode.getFakeGamification())?.let { fake ->
                    val water = fake.water
                    // The exchange needs a positive amount and enough water. Water 10 and i 4 give
                    // water 6 and hearts plus 1; otherwise the result is null and the config stays
                    // unchanged.
                    if (i > 0 && water >= i) {
                        fake.copy(water = water - i, bottles = fake.bottles + 1)
                            .let { newFake ->
                                val exprTokens3 = listOf(
                                    "streak=${newFake.streak}",
                                    "water=${newFake.water}",
                                    "bottles=${newFake.bottles}",
                                    "stage=${newFake.stage}",
                                    "today=${if (newFake.todayDone) 1 else 0}"
                                )
                                // Hearts are written under the key "bottles", and today is written
                                // as 1 or 0.
                                cfgMode.setFakeGamification(
                                    "custom:" + exprTokens3.joinToString(";")
                                )
                                ExchangeRecordResponse(
                                    water = newFake.water,
                                    bottles = newFake.bottles
                                )
                            }
                    } else null
                }
            }
            19 -> {
                val p0 = payload
                val t0 = t
                (p0 as BaseQuestionFragment<*>).onAiModeChanged(t0 as Boolean)
                Unit
            }
            else -> {
                val p0 = payload
                val frag = p0 as LessonQuestionKind11Fragment
                frag.pollHostTtsSettings()
                val question = frag.question
                // Skipped while TTS is active; a null state counts as inactive.
                if (question != null && frag.lessonViewModel.ttsActive.d() != true) {
                    val kindEnum = question.kind?.let { QuestionKind.fromCode(it) }
                    if (kindEnum == QuestionKind.WRITING) {
                        val questionId = question.questionId
                        if (questionId != null) {
                            val answerText = frag.viewModel6.resultLiveData.value?.text.orEmpty()
                            if (answerText.isNotEmpty()) {
                                // Question "q1" with answer "x" gives "q1:x".
                                val seq = SvgUtils.concatThree(questionId, ":", answerText)
                                // Tracks only when the question and answer pair changes, so
                                // repeated polls do not send the event again; this also resets the
                                // detection state.
                                if (seq != frag.currentText) {
                                    frag.currentText = seq
                                    frag.startTime = android.os.SystemClock.elapsedRealtime()
                                    frag.isFinished = false
                                    frag.retryCount = 0
                                    frag.analytics.tracker.trackEventWithParams(
                                        "writing_step_view",
                                        mapOf(
                                            "character_text" to answerText,
                                            "character_type" to LessonQuestionKind11Fragment.detectScriptType(answerText),
                                            "lesson_id" to frag.lessonViewModel.lessonId,
                                            "unit_number" to frag.lessonViewModel.unitNumber.toString(),
                                            "question_id" to questionId,
                                            "question_kind" to kindEnum.key,
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                Unit
            }
        }
    }
}
