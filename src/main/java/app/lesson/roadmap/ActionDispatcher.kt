/*
 * Routes callbacks from several screens through one class, where the constructor's kind number
 * picks the behaviour and target and payload carry the objects it needs, cast to the type that
 * kind expects. The three entry points each switch on kind on their own. onRangeChanged updates a
 * mission row's label or progress bar, or records a lesson name. onComplete records and logs
 * analytics events after a successful sync. execute handles taps, dialog dismissals and
 * unit-launch observation. A kind with no branch in execute does nothing, while onRangeChanged and
 * onComplete send every kind they don't name to their last branch, whose casts then decide whether
 * it works.
 */
package app.lesson.roadmap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.callbacks3.ActionCallback
import app.callbacks.CompletionListener
import app.callbacks3.IndexListener
import app.callbacks3.ProgressListener
import app.callbacks3.ValueListener
import app.changepassword.ui.ChangePasswordFragment
import app.dailymission.ui.MissionViewHolder
import onboarding.LanguageEntry
import app.ui.holders.LinearButtonHolder
import app.callbacks3.ResultListener
import app.ui.binding.MultiLayoutBinding as PasswordFieldBinding
import app.util.LiveDataUtils
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.activity.UnitLaunchObserver
import com.belmevex.heyjapan.activity.practice.ConversationActivity
import com.belmevex.heyjapan.adapter.rank.RankUserAdapter
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject
import com.belmevex.heyjapan.model.lesson.WordAnswerObject
import com.belmevex.heyjapan.model.rank_user.ObjectRankUser
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * Shared callback implementation: [kind] selects which behaviour runs,
 * [target] and [payload] are the values captured for that behaviour.
 */
class ActionDispatcher(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : ActionCallback,
    ProgressListener,
    CompletionListener {

    /**
     * Both arguments come from the caller. The payload is a Context, a trophy or a lesson,
     * depending on kind.
     */
    override fun onRangeChanged(current: Int, total: Int) {
        when (kind) {
            // Shows a 1-based step count. For example, current 2 and total 5 gives "label: 3/6".
            // Once current reaches or passes a positive total, the count is fixed at the end, so
            // current 5 or 7 with total 5 both give "6/6". With total 0 and current 0, reachedEnd
            // is false and the label shows "1/1".
            12 -> {
                val holder = target as MissionViewHolder
                val context = payload as Context
                val reachedEnd = total > 0 && current >= total
                (holder.binding.textView as TextView).text =
                    "${context.getString(2131952236)}: ${if (reachedEnd) total + 1 else current + 1}/${total + 1}"
            }
            // Percentage by integer division, so current 3 of total 4 gives 75, and 1 of 3 gives
            // 33. The bar is set to 0 when the trophy's own total is zero.
            13 -> {
                val holder = target as MissionViewHolder
                val trophy = payload as DailyMissionObject.Trophy
                (holder.binding.progressView as ProgressBar).progress =
                    if (trophy.total.toInt() != 0) current * 100 / total else 0
            }
            else -> {
                // The caller passes a one-slot array as an out-parameter. Its first slot gets the
                // lesson name only while the range is unfinished, which means total is 0 or
                // current is still below total. Otherwise the slot keeps whatever it held before.
                val names = target as Array<String?>
                val lesson = payload as DailyMissionObject.Lesson
                if (total == 0 || current < total) {
                    names[0] = lesson.name
                }
            }
        }
    }

    // The Firebase In-App Messaging display role (FirebaseInAppMessagingDisplay.displayMessage over the
    // SDK's obfuscated display/message classes) is a library role that cannot compile against the
    // stand-ins and that nothing in the app builds: dropped.

    override fun onComplete(isSuccess: Boolean) {
        // Kind 19 and the fallback branch differ only in which activity class target is cast to.
        // Both need a non-null event list whenever isSuccess is true, because events!! throws on
        // null. A failed sync leaves the preferences untouched and logs nothing.
        when (kind) {
            19 -> {
                val activity = target as MainActivity
                val events = payload as List<String>?
                if (isSuccess) {
                    // Each event is added to the stored log and sent to analytics under a null
                    // name argument. Afterwards the synced set is replaced with the whole logged
                    // list, not just this batch.
                    for (event in events!!) {
                        AppPreferences.getInstance().addLoggedEvent(event)
                        AnalyticsManager.getInstance(activity).logEvent(null, event)
                    }
                    AppPreferences.getInstance().setSyncedEvents(AppPreferences.getInstance().loggedEvents)
                }
            }
            else -> {
                val activity = target as OldMainActivity
                val events = payload as List<String>?
                if (isSuccess) {
                    for (event in events!!) {
                        AppPreferences.getInstance().addLoggedEvent(event)
                        AnalyticsManager.getInstance(activity).logEvent(null, event)
                    }
                    AppPreferences.getInstance().setSyncedEvents(AppPreferences.getInstance().loggedEvents)
                }
            }
        }
    }

    /**
     * This method returns nothing. Its effects are calls on target or payload, and a kind with no
     * branch is ignored.
     */
    override fun execute() {
        when (kind) {
            // kind 0 moved to com.belmevex.heyjapan.adapter.conversation.ConversationTopicClickAction.
            1 -> {
                // The dialog is dismissed before the follow-up lambda runs, so the lambda always
                // sees it closed.
                val dialog = target as android.content.DialogInterface
                val onDismissed = payload as () -> Unit
                dialog.dismiss()
                onDismissed.invoke()
            }
            2 -> {
                val binding = target as PasswordFieldBinding
                val fragment = payload as ChangePasswordFragment
                // The binding's hash code identifies this field in listeners. Each tap
                // flips its membership.
                val hashCode = binding.hashCode()
                val editText = binding.view1 as EditText
                val visibleFields = fragment.listeners
                val contains = visibleFields.contains(hashCode)
                if (!contains) {
                    visibleFields.add(hashCode)
                } else {
                    visibleFields.remove(hashCode)
                }
                // A field whose hash was just added gets the first input type and the first icon.
                // A field whose hash was removed gets the second pair. Either way, the cursor then
                // moves to the end of the current text, or to 0 if the text is null.
                editText.inputType = (if (!contains) 144 else 128) or 1
                val text: CharSequence? = editText.text
                editText.setSelection(text?.length ?: 0)
                (binding.button as ImageButton).setImageResource(if (!contains) 2131231689 else 2131231690)
            }
            4 -> {
                // A null listener makes the tap a no-op. Otherwise the answer's position is passed
                // on as the selected index.
                val listener = target as IndexListener?
                val answer = payload as WordAnswerObject
                listener?.onIndexSelected(answer.pos)
            }
            5 -> {
                // Only an entry that is not already selected fires the holder's callback with its
                // code. The holder must be non-null in that case, or holder!! throws.
                val entry = target as LanguageEntry
                val holder = payload as LinearButtonHolder?
                if (!entry.isSelected) {
                    holder!!.itemModel?.invoke(entry.code)
                }
            }
            // kind 6 moved to com.belmevex.heyjapan.view.view_custom.onboarding.OnboardingLevelClickAction.
            // kind 7 moved to app.blackfriday.ui.BlackFridayOfferPresetAction (kinds 7-10).
            // kind 11 moved to com.belmevex.heyjapan.dialog.ReportPaymentOptionClick.
            // kind 14 moved to app.quiz.ui.SymbolItemClickAction.
            15 -> {
                (target as (String?) -> Unit).invoke(payload as String?)
            }
            // Kinds 16 and 17 both send the rank as a Gson JSON string. Kind 16 hands it straight
            // to the captured listener, and kind 17 goes through the adapter's current callback,
            // so either can be null and skip the call.
            16 -> {
                val listener = target as ValueListener?
                val rank = payload as ObjectRankUser.Rank?
                listener?.onResult(Gson().toJson(rank))
            }
            17 -> {
                val adapter = target as RankUserAdapter
                val rank = payload as ObjectRankUser.Rank?
                adapter.callback?.onResult(Gson().toJson(rank))
            }
            // Kinds 18 and 20 register an observer on the activity's unit-launch event, tied to
            // the activity's lifecycle, passing the captured action and a kind-specific number.
            // They then set the pending unit to null.
            18 -> {
                val activity = target as MainActivity
                val action = payload as ActionCallback?
                activity.tabViewModel.unitLaunchEvent.observe(activity, UnitLaunchObserver(activity, action, 1))
                LiveDataUtils.setValue(null, activity.tabViewModel.pendingUnit)
            }
            20 -> {
                val activity = target as OldMainActivity
                val action = payload as ActionCallback?
                activity.tabViewModel.unitLaunchEvent.observe(activity, UnitLaunchObserver(activity, action, 3))
                LiveDataUtils.setValue(null, activity.tabViewModel.pendingUnit)
            }
            // kind 23 moved to com.belmevex.heyjapan.activity.practice.ConversationPlayFirstAction.
            // kind 24 moved to app.lesson.roadmap.ConversationNoticeCloseAction (nothing live creates it).
            // kind 26 moved to app.lesson.roadmap.QuestionsGuideCloseAction (nothing creates it).
            // kind 28 and the default branch (CompleteActivity) moved to
            // com.belmevex.heyjapan.activity.CompleteActivityAction; other kinds do nothing.
        }
    }
    // The ResponseCallback role (grammar lesson responses of QuestionsActivity / AnswerQuestionActivity)
    // moved to com.belmevex.heyjapan.activity.practice.GrammarLessonResponseHandler.
}
