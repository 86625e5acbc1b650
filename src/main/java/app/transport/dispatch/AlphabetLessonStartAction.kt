package app.transport.dispatch

import androidx.viewpager2.widget.ViewPager2
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity
import items.LearnItem
import questions.LessonStartView

/**
 * Kind 23 of the R8-merged TaskDispatcher, moved here because nothing in the tree creates it:
 * another version's alphabet lesson start view (LessonStartView, in no file) starting the lesson.
 * The lines are as they stood there.
 */
class AlphabetLessonStartAction(
    val target: Any,
) : app.callbacks3.ActionCallback {
    override fun execute() {
                val listener = (target as LessonStartView).listener
                if (listener != null) {
                    val activity = listener as AlphabetLessonActivity
                    (activity.binding.lessonContent as ViewPager2).isUserInputEnabled = false
                    activity.viewModel.let {
                        it.resetToDefaultLesson()
                        it.isAudioPlaying.k(false)

                        val learnItems = it.learnItems.d() as List<*>?
                        if (learnItems != null) {
                            val currentModelPosition =
                                learnItems.indexOfFirst { item -> (item as LearnItem).model.isDataReadyToAskAction() }
                            if (currentModelPosition != -1) {
                                it.onNext(currentModelPosition)
                            }
                        }
                    }
                }
    }
}
