/*
 * Turns values from the content activity's streams and dialogs into screen updates, with the
 * constructor's type choosing which kind of value one instance handles. Each instance casts its
 * argument to the kind its branch expects, then toggles views on activity.binding, updates the
 * pager adapter and unlockedPages, records analytics, or starts the questions activity. Several
 * branches post a follow-up value back through the view model, such as IdleState, BannerSuccess or
 * null, after handling an event. ContentClickHandler passes a type-1 instance to the report dialog
 * and posts NavigateQuestionsEvent values of the kind type 6 handles.
 */
package dravovex

import android.content.Intent
import androidx.lifecycle.viewModelScope
import jalbeno.BannerType
import app.courses.BannerError
import com.belmevex.heyjapan.google.admod.BannerEvent
import app.courses.BannerHidden
import app.courses.BannerShown
import app.courses.BannerSuccess
import app.courses.NavigateQuestionsEvent
import app.lesson.content.DialogueCardItem
import app.lesson.model.DialogueItem
import app.lesson.model.LessonContent
import app.lesson.sync2.DialogueReady as DialogueReadyState
import app.lesson.sync2.DialogueState
import app.lesson.sync2.Error as ErrorState
import app.lesson.sync2.Loading as LoadingState
import app.lesson.sync2.IdleState
import app.lesson.sync2.PreviewSuccess
import app.util6.AppTextViewUtils
import extensions.setGone
import extensions.setVisible
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexContentActivity
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity
import kotlinx.coroutines.launch

class ContentStateHandler(
    private val activity: DravoVexContentActivity,
    private val type: Int
) : Function1<Any?, Any> {

    /**
     * The type is fixed per instance and each branch casts value without a check, so a value of
     * another kind throws; a null reaching type 0, 1, 3, 4 or the last branch throws as well.
     */
    override fun invoke(value: Any?): Any {
        when (type) {
            // Renders loaded content: the pager, tags and footer are shown while the status,
            // content, overlay and side button views are hidden.
            0 -> {
                val content = value as LessonContent
                activity.binding.pagerView.setVisible()
                activity.binding.tagLayout.setVisible()
                activity.binding.footerView.setVisible()
                activity.binding.statusView.setGone()
                activity.binding.contentView.setGone()
                activity.binding.overlayView.setGone()
                activity.binding.sideButton.c()
                activity.binding.sideButton.setGone()
                activity.binding.loadingView.setVisible()

                val subtitle = content.topic
                val dialogues = content.dialogues
                activity.binding.subtitleButton.setText(AppTextViewUtils.capitalizeFirst(subtitle))
                activity.binding.titleText.setText(content.context?.situation ?: "")

                // An empty topicImageUrl falls back to the view model's thumbnailUrl.
                activity.loadHeroImage(content.topicImageUrl.ifEmpty { activity.viewModel.thumbnailUrl })

                // A card is completed only when getLesson finds a lesson for that dialogue index
                // and it reports completion; a missing lesson counts as not completed.
                val items = dialogues.map { dialogue ->
                    DialogueCardItem(
                        dialogue = dialogue,
                        isCompleted = content.getLesson(dialogue.index)?.isCompleted ?: false,
                        isLoaded = true,
                        placeholderIndex = dialogue.index
                    )
                }
                // With no adapter yet the cards are dropped, but unlocked pages, progress and dots
                // below are still updated.
                activity.pageAdapter?.let { adapter ->
                    adapter.currentList = items
                    adapter.notifyDataSetChanged()
                }
                // Every delivered dialogue index is unlocked, so type 5 later skips these indices.
                for (dialogue in dialogues) {
                    activity.unlockedPages.add(dialogue.index)
                }
                val total = dialogues.size
                // Zero dialogues hide the header progress, which also keeps the percentage below
                // from dividing by zero.
                if (total == 0) {
                    activity.binding.headerProgressView.setGone()
                } else {
                    val complete = dialogues.count { dialogue ->
                        content.getLesson(dialogue.index)?.isCompleted == true
                    }
                    // Integer division truncates: 2 of 3 completed gives 200 / 3 = 66.
                    val progress = (complete * 100 / total)
                    activity.binding.headerProgressView.setProgress(progress)
                    activity.binding.headerProgressView.setVisible()
                }

                activity.buildDotIndicators(dialogues.size)
                activity.updateNextButton()
            }
            1 -> {
                // The text is the description entered in the report dialog opened by
                // ContentClickHandler.
                val value = value as String
                val viewModel = activity.viewModel
                val currentContent = viewModel.mutableEvents.d()
                // The loaded content's id takes priority over the view model's courseId.
                val courseId = currentContent?.id ?: viewModel.courseId

                // With no course id at all the report is dropped silently, with no banner.
                if (courseId.isNotEmpty()) {
                    // A blank description is rejected locally by posting
                    // BannerError("empty_description") instead of reporting.
                    if (value.isBlank()) {
                        viewModel.mutableResult.k(
                            BannerError("empty_description")
                        )
                    } else {
                        // reportProblem runs in a coroutine in viewModelScope, which is cancelled
                        // when the view model is cleared rather than when the activity finishes.
                        viewModel.viewModelScope.launch {
                            viewModel.reportProblem(courseId, value)
                        }
                    }
                }
            }
            2 -> {
                // Any non-null string, even an empty one, switches to the loading state; null does
                // nothing.
                val value = value as String?
                if (value != null) {
                    activity.showLoadingState()
                }
            }
            3 -> {
                // True switches to the generating layout, hiding the pager, tags, footer and
                // header progress and showing the content and loading views; false hides only
                // contentView and leaves every other view as it was.
                val value = value as Boolean
                if (value) {
                    activity.binding.pagerView.setGone()
                    activity.binding.tagLayout.setGone()
                    activity.binding.footerView.setGone()
                    activity.binding.statusView.setGone()
                    activity.binding.overlayView.setGone()
                    activity.binding.sideButton.c()
                    activity.binding.sideButton.setGone()
                    activity.binding.loadingView.setVisible()
                    activity.binding.contentView.setVisible()
                    activity.binding.headerProgressView.setGone()
                } else {
                    activity.binding.contentView.setGone()
                }
            }
            4 -> {
                // Idle, loading and dialogue-ready states leave the screen unchanged; only preview
                // success and error act.
                val value = value as DialogueState
                when (value) {
                    is IdleState, is LoadingState, is DialogueReadyState -> {}

                    is PreviewSuccess -> {
                        activity.binding.overlayView.setGone()
                        activity.analytics.tracker.trackEventWithParams(
                            "ult_lesson_preview_success",
                            mapOf(
                                "course_id" to value.courseId,
                                "topic" to activity.viewModel.topic,
                                "is_premium" to activity.premiumStatus,
                                "is_platinum" to activity.platinumStatus
                            )
                        )
                        // Moves the state to IdleState, which this branch ignores, so the
                        // success is tracked once.
                        activity.viewModel.mutableUiState.k(IdleState.INSTANCE)
                    }

                    is ErrorState -> {
                        // On failure the overlay is removed and the loading state shown before the
                        // error message is tracked.
                        activity.binding.overlayView.setGone()
                        activity.showLoadingState()
                        activity.analytics.tracker.trackEventWithParams(
                            "ult_lesson_generate_failed",
                            mapOf(
                                "course_id" to activity.viewModel.courseId,
                                "topic" to activity.viewModel.topic,
                                "error_message" to value.message,
                                "is_premium" to activity.premiumStatus,
                                "is_platinum" to activity.platinumStatus
                            )
                        )
                        // Resets to IdleState.INSTANCE like the success path, so the failure is tracked
                        // once.
                        activity.viewModel.mutableUiState.k(IdleState.INSTANCE)
                    }
                }
            }
            5 -> {
                // Handles a dialogue that arrives after the initial content; a dialogue index maps
                // to adapter position index - 1.
                val value = value as DialogueItem?
                if (value != null) {
                    val unlocked = activity.unlockedPages
                    val adapter = activity.pageAdapter
                    if (adapter != null) {
                        val currentList = adapter.currentList
                        if (currentList.isNotEmpty()) {
                            val dialogueIndex = value.index
                            // The item is applied only when its index is not yet unlocked and its
                            // position exists; for example, index 4 with a list of 3 cards gives
                            // position 3, out of range, so it is skipped.
                            if (!unlocked.contains(dialogueIndex) && (dialogueIndex - 1) in currentList.indices) {
                                unlocked.add(dialogueIndex)
                                val updatedItem = DialogueCardItem(
                                    dialogue = value,
                                    isCompleted = false,
                                    isLoaded = true,
                                    placeholderIndex = dialogueIndex
                                )
                                val pageIndex = dialogueIndex - 1
                                if (pageIndex in adapter.currentList.indices) {
                                    // The list is copied and reassigned rather than edited in
                                    // place, and only the changed position is notified.
                                    val updatedList = adapter.currentList.toMutableList()
                                    updatedList[pageIndex] = updatedItem
                                    adapter.currentList = updatedList
                                    adapter.notifyItemChanged(pageIndex)
                                }
                                // The next button is refreshed only when the user is currently on
                                // the replaced page.
                                if (activity.binding.pagerView.currentItem == pageIndex) {
                                    activity.updateNextButton()
                                }
                            }
                        }
                    }
                    // null is passed to mutableNavigation.k for every non-null item, whether or
                    // not it was applied.
                    activity.viewModel.mutableNavigation.k(null)
                }
            }
            6 -> {
                val event = value as NavigateQuestionsEvent?
                if (event != null) {
                    val courseId = event.courseId
                    val dialogueIndex = event.dialogueIndex
                    val content = activity.viewModel.events.value
                    // The lesson name is found by dialogue index, not by position; no match sends
                    // an empty lesson_name extra.
                    val lessonName = content?.dialogues?.firstOrNull { it.index == dialogueIndex }?.title
                    // Debug trace; built but not emitted.
                    val traceMessage =
                        "navigateToQuestions OBSERVER FIRED courseId=$courseId dialogueIndex=$dialogueIndex lessonName=$lessonName " +
                            "topic=${content?.topic} level=${content?.level}"

                    // Missing content sends empty topic and level extras.
                    val intent = Intent(activity, DravoVexQuestionsActivity::class.java).apply {
                        putExtra("course_id", courseId)
                        putExtra("dialogue_index", dialogueIndex)
                        putExtra("is_ai_generated", activity.viewModel.isAiGenerated)
                        putExtra("lesson_name", lessonName.orEmpty())
                        putExtra("topic", content?.topic.orEmpty())
                        putExtra("level", content?.level.orEmpty())
                    }
                    activity.startActivity(intent)
                    // After the activity starts, null is passed to mutableProgress.k.
                    activity.viewModel.mutableProgress.k(null)
                }
            }
            else -> {
                // BannerSuccess and BannerHidden are ignored, so the BannerSuccess posted after
                // showing a banner does not show it again.
                val value = value as BannerEvent
                when (value) {
                    is BannerSuccess, is BannerHidden -> {}

                    is BannerShown -> {
                        activity.binding.bannerView.setMessage(R.string.lesson_report_success)
                        activity.binding.bannerView.setBannerType(BannerType.SUCCESS)
                        activity.binding.bannerView.show()
                        activity.viewModel.mutableResult.k(BannerSuccess)
                    }

                    is BannerError -> {
                        // Any BannerError, including the empty_description one from type 1, shows
                        // the failure message and then posts BannerSuccess like the shown case.
                        activity.binding.bannerView.setMessage(R.string.lesson_report_failed)
                        activity.binding.bannerView.setBannerType(BannerType.ERROR)
                        activity.binding.bannerView.show()
                        activity.viewModel.mutableResult.k(BannerSuccess)
                    }
                }
            }
        }
        // Every type returns Unit; the result carries no information.
        return Unit
    }
}
