/*
 * Mode 0 collects the fragment's displayState into a UiActionCollector. Any other mode runs that
 * mode-0 collection inside repeatOnLifecycle, which restarts it each time the view reaches
 * STARTED.
 */
package app.lesson.question2


import alphabet.home.UiActionCollector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class QuestionCollectJob(private val owner: LessonSpeakFragment, private val mode: Int) {
    suspend fun collect() {
        when (mode) {
            0 -> owner.viewModel.displayState.collect(UiActionCollector(owner, 27))
            else -> owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { QuestionCollectJob(owner, 0).collect() }
        }
    }
}
