package app.collector

import androidx.lifecycle.lifecycleScope
import coroutines.CoroutineLauncher
import examples.ExampleSentence
import homecards.HomeCardItem
import app.dispatch6.HomeLearningFragment
import homelearning.OpenGameTask
import homemodel.CourseItem
import homemodel.GameCard
import notebookcards.NotebookCard
import notebookhome.NotebookHomeFragment
import notebookui.EntryViewHolder

/**
 * Moved from [CallbackDispatcher] (app.collector): execute kinds 14, 15, 20 and 25: home-card navigation, notebook-card selection, example sentence clicks and the home game card of another version's home and notebook screens. Nothing in the tree creates it;
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class HomeNotebookCardClickAction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) {
    fun execute() {
        when (kind) {
            14 -> {
                val fragment = target as HomeLearningFragment
                val card = payload as HomeCardItem
                val parentFragmentManager = fragment.parentFragmentManager
                val destination = card.destination()
                // Cards without a destination do nothing.
                if (destination != null) {
                    com.bumptech.glide.e_2.B(
                        parentFragmentManager, destination, null, "home", null, null, false, null, null,
                        null, null, null, 8172
                    )
                }
            }
            15 -> {
                val fragment = target as NotebookHomeFragment
                val card = payload as NotebookCard
                fragment.viewModel.selectCard(card.cardId)
            }
            20 -> {
                val holder = target as EntryViewHolder
                val sentence = payload as ExampleSentence
                (holder.onEntryClick as (Any?) -> Any?).invoke(sentence)
            }
            25 -> {
                val fragment = target as HomeLearningFragment
                val card = payload as GameCard
                val level = card.level
                val stage = card.stage
                val content = fragment.homeViewModel.content
                // Nothing is logged or launched when the content is not loaded or this course is
                // absent. An absent course id is logged as an empty string.
                val course = content?.courses?.firstOrNull {
                    (it as CourseItem).courseId == "0edeebc98104e389640b6ecba87204b1"
                } as CourseItem?
                if (course != null) {
                    val tracker = fragment.analytics.tracker
                    val courseId = course.courseId
                    tracker.logCourseAction(level, courseId ?: "", "active", "game")
                    // The log is flushed before the game is launched.
                    fragment.analytics.tracker.flush()
                    CoroutineLauncher.launch(fragment.lifecycleScope, null, OpenGameTask(fragment, course, level, stage, null), 3)
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
