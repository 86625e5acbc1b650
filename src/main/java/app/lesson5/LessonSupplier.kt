/*
 * Supplies values or runs actions for the lesson activity when invoked, with `branch` choosing
 * which. Branches 0 and 7 build the same `ExerciseItem` from `buildPronunciationContext` and gate
 * on `isEligibleFor`. Branch 0 then returns a `SpeechTranscriber` or null, and branch 7 returns a
 * speech engine or null. Branch 6 returns an analytics parameter map, and the default branch
 * returns the cache directory. The rest perform side effects and return Unit: refreshing settings,
 * recording a hide-listen time and skipping, finishing, or exiting with tracking and promo data.
 */
package app.lesson5

import app.model2.QuestionKind
import app.exercise.ExerciseItem
import app.pronunciation3.SyncRecord

import app.io.pipeline.LessonCacheManager
import app.lesson.pronunciation2.SpeechTranscriber
import app.lesson4.LessonHistoryRepository
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
import promo.LessonPlusPromo
import speech2.EngineKind

class LessonSupplier(
    val activity: LessonActivity,
    val branch: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val c = activity
        when (branch) {
            0 -> {
            val state = c.coursePronunciationViewModel
            // Missing kana or audio become empty strings; with no pronunciation context the item
            // is null.
            val resumeState = c.buildPronunciationContext()?.let { ExerciseItem(it.questionKey, SyncRecord(it.question.kanaQuestion.orEmpty(), it.question.audioQuestion.orEmpty())) }
            val immersiveState = resumeState?.key
            // A transcriber is built only when the item has a non-null key and the view model
            // accepts it.
            return if (immersiveState != null && state.isEligibleFor(resumeState)) {
                SpeechTranscriber(state, immersiveState, resumeState)
            } else {
                null
            }
        }
            1 -> {
            c.lessonViewModel.refreshSettingDisplay()
            return Unit
        }
            2 -> {
            // Both casts assume these concrete types and throw ClassCastException otherwise.
            val remote = (c.lessonViewModel.keyboardRepositoryAccessor.repository as LessonCacheManager).remote as LessonHistoryRepository
            // The current wall-clock time is saved under "time_hide_listen_active" before the
            // question is skipped.
            remote.preferences.putValue(System.currentTimeMillis(), "time_hide_listen_active")
            c.skipCurrentQuestion()
            return Unit
        }
            3 -> {
            // Branches 3 and 4 both run the same finish request.
            c.onLessonFinishRequested()
            return Unit
        }
            4 -> {
            c.onLessonFinishRequested()
            return Unit
        }
            5 -> {
            val question = c.lessonViewModel.currentQuestion()
            // The exit event is sent only for a current, unfinished question with a non-null id
            // whose kind maps to a non-empty key.
            if (question != null && !c.lessonViewModel.isLessonFinished) {
                val questionId = question.questionId
                if (questionId != null) {
                    val kindString = question.kind
                        ?.let { QuestionKind.fromCode(it) }
                        ?.key.orEmpty()
                    if (kindString.isNotEmpty()) {
                        c.analytics.tracker.logEvent(
                            "practice_exit_click",
                            mapOf(
                                "lesson_id" to c.lessonViewModel.lessonId,
                                "unit_number" to c.lessonViewModel.unitNumber.toString(),
                                "question_id" to questionId,
                                "question_kind" to kindString,
                            ),
                        )
                    }
                }
            }
            // Without the promo extra nothing is stored; otherwise the level defaults to empty and
            // the unit number to 1.
            if (c.intent.getBooleanExtra("ULT_PROMO_QUIT_CANDIDATE", false)) {
                val courseLevel = c.intent.getStringExtra("ULT_PROMO_COURSE_LEVEL").orEmpty()
                val courseKeyId = c.lessonViewModel.courseKeyId
                val unitNumber = c.intent.getIntExtra("ULT_PROMO_UNIT_NUMBER", 1)
                LessonPlusPromo.promoShown = true
                // Empty level and course key are left out, but "unit_number" is always present.
                LessonPlusPromo.promoDialogTask = buildMap {
                    if (courseLevel.isNotEmpty()) {
                        put("course_level", courseLevel)
                    }
                    if (courseKeyId.isNotEmpty()) {
                        put("course_key_id", courseKeyId)
                    }
                    put("unit_number", unitNumber.toString())
                }
            }
            // The activity finishes on every path through this branch.
            c.finish()
            return Unit
        }
            6 -> {
            val question = c.lessonViewModel.currentQuestion()
            // Blank strings and non-positive counts become null, and "test_out" is kept only when
            // true; for example, idCount 0 gives null and isTestOut false gives null.
            return mapOf(
                "lesson_id" to c.lessonViewModel.lessonId.takeUnless { it.isBlank() },
                "lesson_key_id" to c.lessonViewModel.keyId.takeUnless { it.isBlank() },
                "id_count_lesson" to c.lessonViewModel.idCount.takeUnless { it <= 0 },
                "test_out" to c.lessonViewModel.isTestOut.takeUnless { it != true },
                "unit" to c.lessonViewModel.unitId,
                "q" to question?.countQuestion,
                "kind" to question?.kind,
                "question_id" to (question?.questionId?.takeUnless { it.isBlank() }),
            )
        }
            7 -> {
            val vm = c.coursePronunciationViewModel
            val state = c.buildPronunciationContext()?.let { ExerciseItem(it.questionKey, SyncRecord(it.question.kanaQuestion.orEmpty(), it.question.audioQuestion.orEmpty())) }
            val session = vm.session
            // A forced Google session gives GOOGLE, an ASR session with Google fallback also gives
            // GOOGLE, any other eligible session gives ASR, and an ineligible item gives null.
            return if (vm.isEligibleFor(state)) {
                if (session.forceGoogle) {
                    EngineKind.GOOGLE
                } else if (session.engine == EngineKind.ASR && session.googleFallback) {
                    EngineKind.GOOGLE
                } else {
                    EngineKind.ASR
                }
            } else {
                null
            }
        }
            else -> {
            // Every `branch` value not handled above returns the activity's cache directory.
            return c.cacheDir
        }
        }
    }
}
