/*
 * Routes callbacks from several screens through one object: the integer kind, fixed at
 * construction, picks which branch runs. Each branch casts first and second to the types it needs.
 * execute opens an answer screen, replays conversation media or forwards a selection to a
 * listener. onResult merges a locally raised max EXP into the saved achievement before handing the
 * JSON to the repository. onApplyWindowInsets pads an upgrade screen's container from the system
 * insets.
 */
package app.dispatch6

import app.ui.holders.FrameBindingHolder
import onboarding.DailyGoalTimeItem
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import app.ui.binding.ShimmerBinding
import app.lesson.pronunciation.PronunciationFeedbackPopup
import app.courses.LessonViewModel
import app.lesson.question.LessonCompleteFragment
import app.callbacks3.ActionCallback
import app.callbacks3.IdTextCallback
import app.callbacks3.TheoryWordListener
import app.callbacks3.ToggleListener
import app.callbacks3.ValueListener
import app.settings.ClickActionHandler
import app.support3.AppHelpers
import app.base.TheoryCompleteFragment
import app.blackfriday3.IapUpgradeFragment
import org.greenrobot.eventbus.EventBus
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity
import com.belmevex.heyjapan.adapter.conversation.AdapterPlayAndRecordConversation.MyViewHolder
import com.belmevex.heyjapan.adapter.conversation.PracticeConversationAdapter
import com.belmevex.heyjapan.model.lesson.UnitObject
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.UserRepository
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.gson.Gson

/**
 * One callback object shared by many call sites: [kind] selects the body that runs, while
 * [position], [first] and [second] carry the values captured for it.
 */
class CallbackDispatcher(
    val position: Int,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : ActionCallback, ValueListener, ToggleListener,
    OnApplyWindowInsetsListener {

    /**
     * The secondary constructors only reorder their arguments into the primary one, so callers may
     * pass position before, between or after the two values without changing which field gets
     * what.
     */
    constructor(first: Any?, position: Int, second: Any?, kind: Int) : this(position, first, second, kind)

    /**
     * With this order, a call such as (a, b, 3, 0) yields first = a, second = b, position = 3,
     * kind = 0.
     */
    constructor(first: Any?, second: Any?, position: Int, kind: Int) : this(position, first, second, kind)

    /**
     * Kinds are checked in the order 6, 3, 7, 0. Any other kind falls through to the theory-word
     * branch, so first and second must then hold a TheoryWordListener and a Word or the casts
     * throw.
     */
    override fun execute() {
        if (kind == 6) {
            // The callback is cast as nullable, and a null callback makes this branch return
            // without doing anything. The text cast is not nullable.
            val callback = first as IdTextCallback?
            val text = second as String
            if (callback != null) {
                callback.onIdChanged(position, text)
            }
            return
        }
        if (kind == 3) {
            val adapter = first as PracticeConversationAdapter
            val holder = second as MyViewHolder
            // The holder's media state is reset and redrawn before the adapter's record listener
            // gets "play_media".
            holder.mediaState = 0
            // updateMediaView runs after the state is set to 0, so the view is redrawn from the
            // reset state.
            holder.updateMediaView()
            adapter.recordListener.onIdChanged(position, "play_media")
            return
        }
        if (kind == 7) {
            val holder = first as FrameBindingHolder
            val item = second as DailyGoalTimeItem
            // itemModel is invoked as a two-argument function, with the goal-time item first and
            // the row position second.
            holder.itemModel.invoke(item, position)
            return
        }
        if (kind == 0) {
            val fragment = first as HomeLearningFragment
            val id = second as String
            // Any pronunciation popup the fragment still holds is dismissed before the answer
            // screen starts.
            val popup: PronunciationFeedbackPopup? = fragment.scrollHelper
            if (popup != null) {
                popup.dismiss()
            }
            // The question id and the position go to AnswerQuestionActivity as the "ID" and "POS"
            // extras.
            val intent = Intent(fragment.activity, AnswerQuestionActivity::class.java)
            intent.putExtra("ID", id)
            intent.putExtra("POS", position)
            fragment.startActivity(intent)
            return
        }
        run {
            val listener = first as TheoryWordListener
            val word = second as TheoryWordLessonObject.Theorize.Word
            // The trailing 1 is passed unchanged to onWordSelected in every call from this branch.
            listener.onWordSelected(word, position, 1)
        }
    }
    // execute kind 4 moved to app.dispatch6.RoadmapPairRowClick; onValueReceived's
    // kinds 9 and 10 to app.dispatch6.VocabPageAndNotesValues; onToggled's kind 2 to app.dispatch6.WordSearchResultsToggle;
    // runGuarded (SyncUseCase's upload) to app.dispatch6.SyncUploadGuardedTask; invoke(listener) (media3 analytics events) to
    // app.dispatch6.AnalyticsListenerEvents (nothing creates them).

    override fun onResult(value: String?) {
        // The three branches of onResult repeat one merge. The fragment or view model updates the
        // local achievement using position, and only when that reports a change is the JSON sent
        // to the repository. The value argument is not read in any branch.
        if (kind == 16) {
            val viewModel = first as LessonViewModel
            val repo = second as UserRepository
            val local = AppPreferences.getInstance().getAchievementObject()
            // checkExpAchievements decides whether a sync is needed. When it returns false, only
            // the pending badge ids are posted.
            if (viewModel.checkExpAchievements(local, position)) {
                var acJson = Gson().toJson(local)
                // Carry a higher local max EXP into the synced achievement and its user-level entry.
                if (AppHelpers.isUserFlagSet()) {
                    val userJson = AppPreferences.getInstance().getUserLevelJson()
                    if (userJson.length > 0) {
                        val saved = AppPreferences.getInstance().getAchievement()
                        if (saved.getExpMax() < local.getExpMax()) {
                            saved.setExpMax(local.getExpMax())
                            val user = AppPreferences.getInstance().getUserLevel()
                            if (user != null && user.getUser() != null && !user.getUser().isEmpty()) {
                                // Only the first entry titled "achievement" with non-null content
                                // is rewritten and saved back as user-level JSON. If no entry
                                // matches, acJson stays the local JSON even though the saved max
                                // was raised.
                                for (item in user.getUser()) {
                                    if (item.getTitle() != null && item.getContent() != null && item.getTitle() == "achievement") {
                                        AppHelpers.setContentFromAchievement(saved, item).saveUserLevelJson(Gson().toJson(user))
                                        acJson = Gson().toJson(saved)
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
                // ClickActionHandler kind 5 receives the local achievement and the view model for
                // the repository's reply.
                repo.parseAchievement(acJson, ClickActionHandler(5, local, viewModel))
            } else {
                // The pending ids are copied into a new list before posting, so the posted value
                // is separate from the view model's list.
                viewModel.badgeTriggerEvent.postValue(ArrayList(viewModel.pendingAchievementIds))
            }
            // Event 2 is posted on the default EventBus after both the sync and the no-change
            // path. The kind 1 and default branches post no such event.
            AppHelpers.postIntEvent(2, EventBus.getDefault())
            return
        }
        if (kind == 1) {
            val fragment = first as TheoryCompleteFragment
            val repo = second as UserRepository
            val local = AppPreferences.getInstance().getAchievementObject()
            // updateExpMax on the theory-complete fragment plays the role that
            // checkExpAchievements has in kind 16.
            if (fragment.updateExpMax(local, position)) {
                var acJson = Gson().toJson(local)
                if (AppHelpers.isUserFlagSet()) {
                    val userJson = AppPreferences.getInstance().getUserLevelJson()
                    if (userJson.length != 0) {
                        val saved = AppPreferences.getInstance().getAchievement()
                        if (saved.getExpMax() < local.getExpMax()) {
                            saved.setExpMax(local.getExpMax())
                            val user = AppPreferences.getInstance().getUserLevel()
                            if (user != null && user.getUser() != null && !user.getUser().isEmpty()) {
                                for (item in user.getUser()) {
                                    if (item.getTitle() != null && item.getContent() != null && item.getTitle() == "achievement") {
                                        AppHelpers.setContentFromAchievement(saved, item).saveUserLevelJson(Gson().toJson(user))
                                        acJson = Gson().toJson(saved)
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
                // Handler kind 17 carries the fragment, and showNextAward is the path taken when
                // there is nothing to sync.
                repo.parseAchievement(acJson, ClickActionHandler(17, local, fragment))
            } else {
                fragment.showNextAward()
            }
            return
        }
        // Any kind other than 16 and 1 is treated as a lesson-complete result.
        run {
            val fragment = first as LessonCompleteFragment
            val repo = second as UserRepository
            val local = AppPreferences.getInstance().getAchievementObject()
            // updateAchievements gates the sync here, with handler kind 8 and showNextDialog as
            // the no-change path.
            if (fragment.updateAchievements(local, position)) {
                var acJson = Gson().toJson(local)
                if (AppHelpers.isUserFlagSet()) {
                    val userJson = AppPreferences.getInstance().getUserLevelJson()
                    if (userJson.length != 0) {
                        val saved = AppPreferences.getInstance().getAchievement()
                        if (saved.getExpMax() < local.getExpMax()) {
                            saved.setExpMax(local.getExpMax())
                            val user = AppPreferences.getInstance().getUserLevel()
                            if (user != null && user.getUser() != null && !user.getUser().isEmpty()) {
                                for (item in user.getUser()) {
                                    if (item.getTitle() != null && item.getContent() != null && item.getTitle() == "achievement") {
                                        AppHelpers.setContentFromAchievement(saved, item).saveUserLevelJson(Gson().toJson(user))
                                        acJson = Gson().toJson(saved)
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
                repo.parseAchievement(acJson, ClickActionHandler(8, local, fragment))
            } else {
                fragment.showNextDialog()
            }
        }
    }

    override fun onToggled(state: Boolean) {
        // The unit-row toggle (kind 5) moved to app.dispatch6.UnitRowToggleAction: its only creator, answer.ui's
        // unit adapter, is left out.
    }

    /**
     * Both the top and bottom padding become the largest of position, the top of inset type 1 and
     * the bottom of inset type 2. For example, 24, 48 and a position of 16 give padding 48 at both
     * ends, while the shimmer root's top margin gets only the type-1 top, 24. The insets are
     * returned unconsumed.
     */
    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // For this listener, first must be the LinearLayout to pad and second the
        // IapUpgradeFragment, whose binding must be non-null.
        val container = first as LinearLayout
        val fragment = second as IapUpgradeFragment
        val bars = windowInsets.getInsets(1)
        val ime = windowInsets.getInsets(2)
        val statusBars = bars.top
        val chinType = Math.max(statusBars, ime.bottom)
        val top = Math.max(position, chinType)
        container.setPadding(container.getPaddingLeft(), top, container.getPaddingRight(), top)
        val chin = fragment.binding!!.topItem as ShimmerBinding
        val lp = chin.rootView.getLayoutParams()
        // A missing layout params object ends in a NullPointerException before the margin cast is
        // attempted.
        if (lp == null) {
            throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
        }
        (lp as ViewGroup.MarginLayoutParams).topMargin = statusBars
        // setLayoutParams is called again after the margin change so the view picks up the new top
        // margin.
        chin.rootView.setLayoutParams(lp)
        return windowInsets
    }
}
