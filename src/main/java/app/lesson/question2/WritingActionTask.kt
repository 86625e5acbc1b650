/*
 * Runs the button actions of LessonQuestionKind11Fragment's writing question, one per kind: skip,
 * a progress report, the guide dialog, a handwrite-mode toggle, erase, and a hint toggle. Skip,
 * handwrite toggle, erase and hint first return without effect while isAnswerLockedLiveData is
 * true; the guide and progress branches have no such check. Most branches log an analytics event
 * before acting. State is shared with WritingLayoutTask through viewModel6. Erase flips the
 * current result back to not done in both resultLiveData and cachedResults, which is the list
 * WritingLayoutTask scans for the next answer to draw.
 */
package app.lesson.question2

import android.os.SystemClock
import android.support.v4.media.session.ShapeBackgrounds
import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.helper.GlobalHelper
import com.belmevex.heyjapan.utils.instance.Preference
import app.model2.AnswerItem
import app.model2.AnswerItem.Companion.copyWithStrokeData
import app.io.pipeline.LessonCacheManager
import app.model2.AnswerStrokeData
import app.model2.QuestionAnswered
import app.model2.QuestionKind

internal class WritingActionTask(private val owner: LessonQuestionKind11Fragment, private val kind: Int) : ActionCallback {
    override fun execute() {
        when (kind) {
            0 -> {
                // Guard: ignore clicks while the lesson is locked
                if (owner.lessonViewModel.isAnswerLockedLiveData.value == true) return
                val q = owner.question ?: return

                // Track skip click if question is KIND_7 or KIND_11
                val kind = QuestionKind.fromCode(q.kind)
                if (kind == QuestionKind.KIND_7 || kind == QuestionKind.KIND_11) {
                    // Elapsed seconds since startTime. With no startTime the start is taken as
                    // now, giving 0.0. For example, a start of 10000 ms and a current time of
                    // 13500 ms give 3.5.
                    val start = owner.startTime ?: SystemClock.elapsedRealtime()
                    val timestampAtClick = ((SystemClock.elapsedRealtime() - start) / 1000.0)
                    owner.analytics.tracker.trackEventWithParams("writing_skip_click", mapOf(
                        "character_text" to (owner.viewModel6.resultLiveData.value?.text ?: ""),
                        "character_type" to LessonQuestionKind11Fragment.detectScriptType(
                            owner.viewModel6.resultLiveData.value?.text ?: ""
                        ),
                        "total_attempt_done" to owner.binding.n.getCompletedStrokeCount(),
                        "timestamp_at_skip_click" to timestampAtClick
                    ))
                }

                // Collect texts of the finished answers
                val drawnTexts = owner.viewModel6.cachedResults
                    ?.filter { it.answerStrokeData?.done == true }
                    ?.map { it.text.orEmpty() }
                    ?: emptyList()

                // A skip records whatever is already drawn as the user's answer, but always with
                // correct false. With no cachedResults the answer list is empty.
                val qa = QuestionAnswered(
                    questionId = q.questionId,
                    questionKind = q.kind,
                    userAnswered = drawnTexts,
                    correct = false
                )

                // Reported to the lesson host as a wrong answer, in the form WritingLayoutTask reports a
                // finished writing question (the host then shows the answer sheet).
                owner.questionListener?.onQuestionAnswered(q.questionId, false, q.explain?.kanji, q.explain?.kana, q.explain?.romaji, q.explain?.mean, null, qa)
            }
            1 -> {
                owner.reportSpeakingProgress(1.0f)
            }
            2 -> {
                owner.analytics.tracker.trackEventWithParams("writing_guide_button_click", emptyMap())
                // Screen width and theme are read from Preference each time the dialog opens.
                GlobalHelper.showDialogInstructionWriting(owner.requireActivity(), Preference.getInstance(owner.requireActivity()).getWidthScreen(), Preference.getInstance(owner.requireActivity()).getThemeValue())
            }
            3 -> {
                if (owner.lessonViewModel.isAnswerLockedLiveData.value == true) return
                owner.analytics.tracker.trackEventWithParams("writing_freehand_button_click", emptyMap())
                // Chuyển đổi chế độ viết
                val viewModel = owner.lessonViewModel
                val handwriteMode = viewModel.handwriteModeLiveData
                // A missing mode value counts as false, so the first toggle turns the mode on.
                val newMode = !(handwriteMode.value ?: false)
                (viewModel.handwriteModeUseCase.repository as LessonCacheManager).getHistoryRepository().preferences.putValue(newMode, "lesson_handwrite_mode")
                // The LiveData changes only after the new mode is saved under
                // lesson_handwrite_mode. The cast on the previous line throws ClassCastException
                // unless the use case's repository is a LessonCacheManager.
                handwriteMode.value = newMode
            }
            4 -> {
                if (owner.lessonViewModel.isAnswerLockedLiveData.value == true) return
                owner.analytics.tracker.trackEventWithParams("writing_erase_button_click", emptyMap())
                // Xóa tất cả stroke hiện tại
                val writeStrokeView = owner.binding.n
                // Both the in-progress stroke and all finished strokes are cleared before the
                // redraw, so no earlier drawing stays on screen.
                // WriteStrokeView.reset() clears the written strokes (StrokeDrawView.clearProgress);
                // the loaded reference strokes stay.
                writeStrokeView.reset()
                val drawView = writeStrokeView.strokeDrawView
                drawView.invalidate()

                // Reset trạng thái done trong viewmodel, giữ nguyên strokeSvg
                val writingViewModel = owner.viewModel6
                val resultLiveData = writingViewModel.resultLiveData
                val currentResult = resultLiveData.value
                if (currentResult != null) {
                    val strokeData = currentResult.answerStrokeData
                    // Only a result currently marked done is rewritten. An unfinished one is left
                    // as is, so a second erase leaves the view model unchanged.
                    if (strokeData != null && strokeData.done) {
                        // The copy keeps strokeSvg and clears done, so this answer matches
                        // WritingLayoutTask's search for the first unfinished result again.
                        val resetResult = currentResult.copyWithStrokeData(
                            answerStrokeData = AnswerStrokeData(
                                strokeSvg = strokeData.strokeSvg,
                                done = false
                            )
                        )

                        // The reset result replaces the entry with the same answerId and keeps the
                        // list order; a null cachedResults stays null.
                        writingViewModel.cachedResults = writingViewModel.cachedResults?.map {
                            if (it.answerId == resetResult.answerId) resetResult else it
                        }
                        resultLiveData.value = resetResult
                    }
                }

                // Nếu có strokeSvg cũ từ viewmodel. Luôn giữ nguyên dữ liệu cũ để tiếp tục viết.
                val oldSvg = owner.viewModel6.resultLiveData.value?.answerStrokeData?.strokeSvg
                // After the reset above this is the same strokeSvg that was kept, so it is loaded
                // into binding.n again with isDrawing false. Nothing is loaded when the result has
                // no stroke data.
                if (oldSvg != null) {
                    owner.binding.n.setStrokeSvg(oldSvg, isDrawing = false)
                }
            }
            else -> {
                if (owner.lessonViewModel.isAnswerLockedLiveData.value == true) return
                owner.analytics.tracker.trackEventWithParams("writing_eye_button_click", emptyMap())
                // hintViewCount grows only when hintStroke is false before the toggle. The !!
                // requires settingDisplay to hold a value.
                if (!owner.lessonViewModel.settingDisplay.value!!.hintStroke) {
                    owner.hintViewCount++
                }
                // Chuyển đổi cấu hình
                AppPreferences.getInstance().setShowHint(!AppPreferences.getInstance().isShowHint)
                // Called after the stored hint flag has been inverted, so the refresh sees the new
                // preference.
                owner.lessonViewModel.refreshSettingDisplay()
            }
        }
    }
}
