/*
 * Single-argument callback whose kind picks how a value updates AlphabetHomeFragment2: top padding
 * from a list, one-shot road-map events, the road-map list itself, a Boolean flag, a String
 * message, auto-open requests, and an Int that relaunches work for the current script. Branches
 * that touch views dereference binding with !!, so the fragment's view must exist when they run.
 * Kind 2 submits the list, posts a DispatchTask for the first unfinished item 100 ms later, then
 * runs the auto-open and sync steps in that order.
 */
package alphabet.home

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.binding.ButtonBindingFactory
import app.collector.ActivityAction
import app.dialog4.AnimationType
import app.dispatch5.DispatchTask
import app.logout.AnswerFeedbackAction
import app.settings.ClickActionHandler
import app.ui.binding.DialogButtonsBinding
import app.util6.DataUtils
import alphabet.home2.LessonPopupEvent as PostLegacyEvent15
import alphabet.home2.NuPopupAlphabetEvent as PostLegacyEvent18
import app.alphabet3.LevelRoadMapEvent as ShowHomeDialog
import com.belmevex.heyjapan.model.Event
import content.text.AwardUiModel
import content.text.GroupFiveUiModel
import content.text.GroupSixUiModel
import content.text.RoadMapStatus
import content.text.TextProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ViewStateObserver(
    @JvmField val fragment: AlphabetHomeFragment2,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            // A list with items gets a fixed 80 sdp top padding converted to pixels; null or empty
            // falls back to fragment.padding, and the bottom always keeps fragment.bottomPadding.
            val items = value as List<*>?
            val paddingTop = if (!items.isNullOrEmpty()) {
                DataUtils.sdpToPixels(80, fragment.requireContext()).toInt()
            } else {
                fragment.padding
            }
            fragment.binding!!.contentView.setPadding(
                0,
                paddingTop,
                0,
                fragment.bottomPadding
            )
        }

        1 -> {
            // The unwrapped content is matched against the three event objects; null does nothing.
            when ((value as Event<Any?>).contentIfNotHandled) {
                // Lesson events 15 and 18 are not posted directly but handed to refreshIfCurrent
                // as ActionCallback kinds 0 and 1.
                PostLegacyEvent15 -> fragment.refreshIfCurrent(ActionCallback(fragment, 0))
                // With no host activity nothing is shown; otherwise confirm runs ActionCallback
                // kind 2 (navigateToHome) and cancel runs ActivityAction 16.
                ShowHomeDialog -> (fragment.activity)?.let { it1 ->
                    ButtonBindingFactory(
                        it1,
                        AnimationType.BottomTop,
                        false,
                        60,
                        2
                    ).apply {
                        (binding as DialogButtonsBinding).confirmButton.setOnClick(ClickActionHandler(4, ActionCallback(fragment, 2), this))
                        (binding as DialogButtonsBinding).cancelButton.setOnClick(ClickActionHandler(5, ActivityAction(16, fragment, it1), this))
                    }.show()
                }
                PostLegacyEvent18 -> fragment.refreshIfCurrent(ActionCallback(fragment, 1))
                null -> Unit
                // RoadMapViewModel posts only the three events above.
                else -> Unit
            }
            Unit
        }

        2 -> {
            // Every element must be a TextProvider; handlePendingNavigation below runs even for an
            // empty list.
            val items = value as List<TextProvider>
            val handler = fragment
            handler.adapter?.submitList(items)
            handler.handlePendingNavigation(items)
            // An empty list skips all visibility changes and the auto-open and sync steps.
            if (items.isNotEmpty()) {
                handler.binding!!.contentView.visibility = View.VISIBLE
                (handler.binding!!.secondView as View).visibility = View.GONE
                (handler.binding!!.titleView as View).visibility = View.GONE
                (handler.binding!!.firstView as View).visibility = View.GONE
                // Index of the first item that is not completed yet, or -1
                var firstUnfinished = -1
                val iterator = items.iterator()
                var index = 0
                while (iterator.hasNext()) {
                    val cursor = iterator.next()
                    // This when has no else branch, so these three types cover every TextProvider.
                    val isCompleted = when (cursor) {
                        is GroupFiveUiModel -> {
                            val lessons = cursor.lessons
                            // Groups count as done only when every lesson and the review are DONE;
                            // lessons [DONE, DONE] with a review that is not DONE is unfinished,
                            // and an empty lesson list reduces to the review check.
                            !lessons.any { it.visualState != RoadMapStatus.DONE } &&
                                cursor.review.visualState == RoadMapStatus.DONE
                        }
                        is GroupSixUiModel -> {
                            val lessons = cursor.lessons
                            !lessons.any { it.visualState != RoadMapStatus.DONE } &&
                                cursor.review.visualState == RoadMapStatus.DONE
                        }
                        is AwardUiModel -> cursor.isPassed
                    }
                    // The scan stops at the first unfinished item, e.g. [done, done, unfinished,
                    // done] gives firstUnfinished = 2.
                    if (!isCompleted) {
                        firstUnfinished = index
                        break
                    }
                    index++
                }
                // When every item is completed nothing is posted; otherwise the task runs on the
                // main looper 100 ms later, after this callback has returned.
                if (firstUnfinished != -1) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        DispatchTask(handler, firstUnfinished, 6),
                        100
                    )
                }
                // These calls run before the delayed DispatchTask, since that task is only posted
                // above.
                handler.autoOpenRecentUnit(items)
                handler.autoOpenKatakanaUnit(items)
                handler.syncUnitState()
            }
            Unit
        }

        3 -> {
            // Only true with an empty or missing adapter list shows secondView; false or a
            // non-empty list leaves views as they are.
            if (value as Boolean) {
                val handler = fragment
                val currentItems = handler.adapter?.currentList
                if (currentItems.isNullOrEmpty()) {
                    (handler.binding!!.secondView as View).visibility = View.VISIBLE
                    (handler.binding!!.titleView as View).visibility = View.GONE
                    (handler.binding!!.firstView as View).visibility = View.GONE
                    handler.binding!!.contentView.visibility = View.GONE
                }
            }
            Unit
        }

        4 -> {
            val str = value as String?
            val handler = fragment
            // A non-empty message is shown in titleView only while the adapter list is empty.
            if (!str.isNullOrEmpty()) {
                val currentItems = handler.adapter?.currentList
                if (currentItems.isNullOrEmpty()) {
                    (handler.binding!!.secondView as View).visibility = View.GONE
                    (handler.binding!!.titleView as View).visibility = View.VISIBLE
                    (handler.binding!!.firstView as View).visibility = View.VISIBLE
                    handler.binding!!.contentView.visibility = View.GONE
                    (handler.binding!!.titleView as TextView).text = str
                }
            }
            // A null or empty message hides titleView and firstView whatever the list holds.
            if (str.isNullOrEmpty()) {
                (handler.binding!!.titleView as View).visibility = View.GONE
                (handler.binding!!.firstView as View).visibility = View.GONE
            }
            Unit
        }

        5 -> {
            val handler = fragment
            // Kinds 5 and 6 rerun one auto-open step on the current roadMap value and do nothing
            // while it is null.
            handler.homeViewModel.roadMap.value?.let { handler.autoOpenRecentUnit(it) }
        }

        6 -> {
            val handler = fragment
            handler.homeViewModel.roadMap.value?.let { handler.autoOpenKatakanaUnit(it) }
        }

        else -> {
            // Any other kind expects an Int; a positive value copies currentScript into the view
            // model and launches AnswerFeedbackAction 5 for it in viewModelScope, while zero or
            // less does nothing.
            if (value as Int > 0) {
                val handler = fragment
                val viewModel = handler.homeViewModel
                val currentScript = handler.currentScript
                viewModel.currentScript = currentScript
                viewModel.viewModelScope.launch(
                    block = AnswerFeedbackAction(
                        viewModel,
                        currentScript,
                        null,
                        5
                    ) as suspend CoroutineScope.() -> Unit
                )
            }
            Unit
        }
    }
}
