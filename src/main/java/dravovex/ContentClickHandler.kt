/*
 * Handles clicks on the content screen, with the constructor's type selecting the action: 0
 * retries loading, 1 closes the screen, 2 opens the report dialog, and any other value starts the
 * scenario for the current page. Every branch first records an analytics event and then acts
 * through the activity and its view model. The scenario branch maps the pager's current position
 * to a dialogue and posts a NavigateQuestionsEvent through mutableProgress rather than starting an
 * activity itself.
 */
package dravovex

import app.callbacks3.ActionCallback
import app.courses.NavigateQuestionsEvent
import app.ads3.showDialog
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexContentActivity

class ContentClickHandler(
    private val activity: DravoVexContentActivity,
    private val type: Int
) : ActionCallback {

    override fun execute() {
        when (type) {
            0 -> {
                activity.analytics.tracker.trackEventWithParams(
                    "ult_content_retry_click",
                    mapOf("is_new_lesson" to activity.viewModel.isNewLesson)
                )
                // A new lesson is regenerated from scratch: the pager is resized to stepCount and
                // the content state shown before generateContent runs, while an existing lesson is
                // only reloaded.
                if (activity.viewModel.isNewLesson) {
                    activity.setPageCount(activity.viewModel.stepCount)
                    activity.showContentState()
                    activity.viewModel.generateContent()
                } else {
                    activity.viewModel.loadLessonData()
                }
            }
            1 -> {
                activity.analytics.tracker.trackEventWithParams("ult_content_back_click", null)
                activity.finish()
            }
            2 -> {
                activity.analytics.tracker.trackEventWithParams(
                    "ult_content_report_click",
                    mapOf("course_id" to activity.viewModel.courseId)
                )
                // The dialog receives a type-1 ContentStateHandler, which treats the entered text
                // as the problem description.
                showDialog(
                    activity.supportFragmentManager,
                    "content",
                    ContentStateHandler(activity, 1)
                )
            }
            else -> {
                val currentPage = activity.binding.pagerView.currentItem
                // The pager position doubles as the position in the dialogues list; getOrNull
                // leaves currentDialogue null when events has no value or the position is past the
                // end.
                val currentDialogue = activity.viewModel.events.value?.dialogues?.getOrNull(currentPage)
                // Debug trace; built but not emitted.
                val clickTrace =
                    "buttonLearnScenario CLICK position=$currentPage dialogueIndex=${currentDialogue?.index} " +
                        "title=${currentDialogue?.title} courseId=${activity.viewModel.courseId} " +
                        "hasLesson=${activity.viewModel.events.value?.hasLesson(currentDialogue?.index ?: -1)}"

                // When no dialogue matches, the event reports an empty lesson name and the page
                // position as dialogue_index.
                activity.analytics.tracker.trackEventWithParams(
                    "ult_content_learn_scenario_click",
                    mapOf(
                        "course_id" to activity.viewModel.courseId,
                        "lesson_id" to activity.viewModel.courseId,
                        "lesson_name" to currentDialogue?.title.orEmpty(),
                        "dialogue_index" to (currentDialogue?.index ?: currentPage)
                    )
                )

                val viewModel = activity.viewModel
                val startTrace = "onLearnScenarioClicked position=$currentPage courseId=${viewModel.courseId}"
                val content = viewModel.mutableEvents.d()
                if (content != null) {
                    val dialogues = content.dialogues
                    // Navigation needs a dialogue at the current page; for example, position 3
                    // with three dialogues falls through without posting anything.
                    if (currentPage in dialogues.indices) {
                        val dialogueIndex = dialogues[currentPage].index
                        val resolvedTrace =
                            "onLearnScenarioClicked resolved dialogueIndex=$dialogueIndex title=${dialogues[currentPage].title}"
                        // An empty courseId also posts nothing, so the click then has no visible
                        // effect.
                        if (viewModel.courseId.isNotEmpty()) {
                            // The event carries the dialogue's own index, not the page position.
                            viewModel.mutableProgress.k(NavigateQuestionsEvent(viewModel.courseId, dialogueIndex))
                        }
                    } else {
                        val abortTrace =
                            "onLearnScenarioClicked ABORT: position=$currentPage out of range size=${dialogues.size}"
                    }
                }
            }
        }
    }
}
