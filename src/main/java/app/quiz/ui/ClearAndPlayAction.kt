/*
 * Runs the check action for the audio-to-kana question, and the type chosen at construction picks
 * the path. With type 1 it locks in the view model's selection once and scores it against the
 * stored answer. It then records and submits the result through the lesson view model and opens
 * the result dialog. Any other type only reopens that dialog from the answer already stored for
 * the fragment's position. The view model's isSubmitted flag is the shared state that keeps the
 * first path from scoring twice.
 */
package app.quiz.ui

import app.alphabet.lesson.ListenMode

internal class ClearAndPlayAction(
    private val fragment: SelectAudioToKanaFragment,
    private val type: Int
) : Function0<Unit> {

    override fun invoke() {
        when(type) {
            // type 0 moved to app.quiz.ui.ClearAndPlayResetAction (nothing creates it).
            1 -> {
                val vm = fragment.viewModel
                val selectedId = vm.selectedId
                val wasSubmitted = vm.isSubmitted
                // isSubmitted is set before rebuildOptions runs, so the rebuild sees the submitted
                // state; e.g. selectedId 3 with answer 3 gives true.
                val correct = if (!wasSubmitted && selectedId != null) {
                    vm.isSubmitted = true
                    vm.rebuildOptions()
                    selectedId == vm.answer
                } else null
                // Null means the answer was already submitted or nothing is selected, so repeated
                // taps and empty picks do nothing.
                if (correct == null) return
                val q = fragment.question
                val audioUrl = q?.audioUrl
                val selectedText =
                    q?.options?.firstOrNull { it.id == fragment.question?.correctOptionId }
                val correctRomaji = q?.correctRomaji
                fragment.lessonViewModel().recordAnswer(
                    ListenMode.ONLY_AUDIO_WITH_KANA_CHOICES, correct, audioUrl = audioUrl,
                    symbol = selectedText?.symbol, romaji = correctRomaji,
                    selectedOptionId = arrayListOf(selectedId.toString()),
                )
                // recordAnswer gets the full details for this mode, while submitAnswer gets only
                // the boolean.
                fragment.lessonViewModel().submitAnswer(correct)
                fragment.navigator?.showLessonDialog(
                    isCorrect = correct,
                    audioPath = audioUrl,
                    sticker = selectedText?.symbol,
                    answer = correctRomaji.orEmpty(),
                )
            }

            else -> {
        val model = fragment.lessonViewModel()
        // Returns quietly when findAnswer has nothing for this position.
        val answer = model.findAnswer(fragment.position()) ?: return
        fragment.navigator?.showLessonDialog(
            isCorrect = answer.correct,
            audioPath = answer.audioUrl,
            sticker = answer.symbol,
            answer = answer.romaji.orEmpty()
        )
            }
        }
    }
}
