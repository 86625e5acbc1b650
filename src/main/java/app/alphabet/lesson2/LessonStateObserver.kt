/*
 * Hands one observed value to the lesson activity; kind, fixed at construction, decides how the
 * value is read. The value can be report text to send, a load state, the page list, the current
 * page index, the action button state, or one-shot events that close the lesson or offer a rating
 * or unlock dialog. Each branch casts value to the type it expects, so the observer must be
 * attached to a source of that type. Both the page list and page index branches end by updating
 * progress and the current question.
 */
package app.alphabet.lesson2

import alphabet.lesson.viewmodel.Failure
import alphabet.lesson.viewmodel.Idle
import alphabet.lesson.viewmodel.Loading
import alphabet.lesson.viewmodel.LoadState
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import android.widget.ProgressBar
import app.dialog2.AppDialog
import app.dialog4.DialogGuard
import app.download2.AlphabetRepositoryImpl
import app.util5.AppUtils
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity
import com.belmevex.heyjapan.dialog.PremiumDialogs
import com.belmevex.heyjapan.model.Event
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import kotlinx.coroutines.launch
import app.toast.ToastType
import kotlin.math.abs

class LessonStateObserver(private val activity: AlphabetLessonActivity, private val kind: Int) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val reportContent = value as String
                // lifecycleScope cancels the report if the activity is destroyed first.
                activity.lifecycleScope.launch {
                    LessonCoroutine(activity, reportContent).sendReport()
                }
            }
            1 -> {
                when (val state = value as LoadState) {
                    Loading -> (activity.binding.progressBar as ProgressBar).visibility = View.VISIBLE
                    Idle -> (activity.binding.progressBar as ProgressBar).visibility = View.GONE
                    is Failure -> {
                        (activity.binding.progressBar as ProgressBar).visibility = View.GONE
                        // A Failure without a message uses a string resource; the lesson then
                        // closes.
                        val message = state.message ?: activity.getString(2131953128)
                        AppUtils.showToast(activity, message, ToastType.ERROR)
                        activity.finish()
                    }
                }
            }
            2 -> {
                val list = value as List<Nothing>?
                val pagerAdapter = activity.pagerAdapter
                // If no pager adapter exists yet, the list is not kept, but progress and question
                // still refresh from the current page (null counts as 0).
                if (pagerAdapter != null) {
                    val items = pagerAdapter.items
                    items.clear()
                    items.addAll(list!!)
                    pagerAdapter.notifyDataSetChanged()
                }
                activity.updateProgress(activity.viewModel.currentPage.value ?: 0)
                activity.onQuestionChanged(activity.viewModel.currentPage.value ?: 0)
            }
            3 -> {
                val index = value as Int
                val pagerAdapter = activity.pagerAdapter
                // An index at or past the item count, or no adapter at all, leaves the pager where
                // it is. With 5 items, index 5 does not scroll, yet progress and question still
                // update below.
                if ((pagerAdapter?.items?.size ?: 0) > index) {
                    if ((activity.binding.viewPager as ViewPager2).currentItem != index) {
                        // Only animate when moving to a neighbouring page
                        var smoothScroll = true
                        // Moving from page 1 to 2 scrolls smoothly; from 0 to 3 the difference is
                        // 3, so it jumps.
                        if (abs((activity.binding.viewPager as ViewPager2).currentItem - index) >= 2) {
                            smoothScroll = false
                        }
                        (activity.binding.viewPager as ViewPager2).setCurrentItem(index, smoothScroll)
                    }
                }
                activity.updateProgress(index)
                activity.onQuestionChanged(index)
            }
            4 -> {
                // enabled picks one of two drawables.
                val enabled = value as Boolean
                (activity.binding.actionButton as ImageButton).setImageResource(if (enabled) 2131231536 else 2131231799)
            }
            5 -> {
                val event = value as Event<Unit>?
                if (event != null && event.getContentIfNotHandled() != null) {
                    activity.finish()
                }
            }
            // The rating dialog needs a live activity, an unset shown_milestone_rating_dialog
            // preference and PremiumDialogs.canShowRating returning true.
            6 -> {
                val event = value as Event<Unit>?
                if (event != null && event.getContentIfNotHandled() != null && !activity.isFinishing
                    && !activity.isDestroyed
                    && !AppPreferences.getInstance().sharedPreferences.getBoolean("shown_milestone_rating_dialog", false)
                    && PremiumDialogs.canShowRating()
                ) {
                    HeyJapanHelper.showMilestoneRatingDialog(activity, LessonDialogAction(activity, 1))
                }
            }
            else -> {
                val event = value as Event<Unit>?
                if (event != null && event.getContentIfNotHandled() != null && !activity.isFinishing
                    && !activity.isDestroyed
                ) {
                    // A missing count counts as 0, so the unlock dialog opens only when
                    // IapUpgradeBottomSheet has no positive count in DialogGuard.
                    val shownCount = DialogGuard.shownDialogs["IapUpgradeBottomSheet"]
                    if ((shownCount ?: 0) <= 0) {
                        activity.alphabetHomeAnalyticsTracker.logEvent(
                            "alphabet_home_unlock_dialog_view",
                            mapOf("position" to "result")
                        )
                        // The previous dialog is dismissed before the new one takes its place in
                        // currentDialog, so the activity tracks one dialog at a time. Afterwards
                        // alphabet_home_unlock_dialog_shown is stored as true.
                        activity.currentDialog?.dismiss()
                        val art = activity.getAlphabetRewardPopupArt()
                        val dialog = AppDialog(activity, art, LessonActionHandler(activity, 0))
                        dialog.show()
                        activity.currentDialog = dialog
                        (activity.viewModel.lessonUseCases.repository as AlphabetRepositoryImpl)
                            .localDataSource.preferences.put(true, "alphabet_home_unlock_dialog_shown")
                    }
                }
            }
        }
    }
}
