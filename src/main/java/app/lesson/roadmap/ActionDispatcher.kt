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
import app.blackfriday.EventPhase
import app.blackfriday.OfferCatalog
import app.blackfriday.PushType
import app.blackfriday2.FloorPreset
import app.blackfriday2.OfferPreset
import app.blackfriday2.SmashPreset
import app.blackfriday.ui.BlackFridayOfferDialog
import app.callbacks3.ActionCallback
import app.callbacks.CompletionListener
import app.callbacks3.IndexListener
import app.callbacks3.ProgressListener
import com.belmevex.heyjapan.listener.ResponseCallback
import app.callbacks3.ValueListener
import app.changepassword.ui.ChangePasswordFragment
import app.dailymission.ui.MissionViewHolder
import app.db.ResultStore
import onboarding.LanguageEntry
import app.ui.holders.LinearButtonHolder
import app.quiz.ui.SymbolItem
import app.callbacks3.ResultListener
import app.ui.binding.PasswordFieldBinding
import app.util.LiveDataUtils
import app.view.AnswerView
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.activity.UnitLaunchObserver
import com.belmevex.heyjapan.activity.practice.ConversationActivity
import com.belmevex.heyjapan.activity.practice.QuestionsActivity
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity
import com.belmevex.heyjapan.activity.CompleteActivity
import com.belmevex.heyjapan.adapter.rank.RankUserAdapter
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.EventBlackFridayActivity
import com.belmevex.heyjapan.dialog.BottomSheetSentenceLearned
import com.belmevex.heyjapan.dialog.BottomSheetReportPayment
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject
import com.belmevex.heyjapan.model.ResultItem
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject
import com.belmevex.heyjapan.model.lesson.WordAnswerObject
import com.belmevex.heyjapan.model.rank_user.ObjectRankUser
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject
import com.belmevex.heyjapan.utils.helper.FileHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.view.view_custom.onboarding.OnboardingLevelView
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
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
    FirebaseInAppMessagingDisplay,
    ProgressListener,
    CompletionListener,
    ResponseCallback {

    /**
     * Which listener branch runs depends on kind. A kind paired with the wrong target or payload
     * type throws ClassCastException at the cast.
     */
    override fun onProgress(current: Int, total: Int) {
        when (kind) {
            12 -> {
                val holder = target as MissionViewHolder
                val context = payload as Context
                // The label is one-based with total + 1 steps. For example, current=2 and total=5
                // show "3/6", and current=5 and total=5 show "6/6". A total of 0 shows current + 1
                // over 1.
                val reachedEnd = total > 0 && current >= total
                (holder.binding.progressText as TextView).text =
                    "${context.getString(2131952236)}: ${if (reachedEnd) total + 1 else current + 1}/${total + 1}"
            }
            // The bar holds an integer percentage. For example, current=3 and total=4 give 75,
            // because the division truncates.
            13 -> {
                val holder = target as MissionViewHolder
                val trophy = payload as DailyMissionObject.Trophy
                (holder.binding.progressBar as ProgressBar).progress =
                    if (trophy.total.toInt() != 0) current * 100 / total else 0
            }
            else -> {
                val names = target as Array<String?>
                val lesson = payload as DailyMissionObject.Lesson
                // Slot 0 of names gets the lesson name only while unfinished, or when total is
                // zero.
                if (total == 0 || current < total) {
                    names[0] = lesson.name
                }
            }
        }
    }

    override fun displayMessage(inAppMessage: jh.h_2, callbacks: Vg.E_2) {
        val display = target as Xg.f_2
        val activity = payload as Activity
        // Only one message is held at a time. A trigger while one is stored, or while display.b.c
        // is set, is logged and dropped.
        if (display.k == null && !display.b.c) {
            display.k = inAppMessage
            display.l = callbacks
            display.d(activity)
            return
        }
        Zg.d_2.a("Active FIAM exists. Skipping trigger")
    }

    override fun onComplete(isSuccess: Boolean) {
        when (kind) {
            19 -> {
                val activity = target as MainActivity
                val events = payload as List<String>?
                if (isSuccess) {
                    // On success the payload must be non-null, or this throws
                    // NullPointerException. Each event is recorded and logged, then the whole
                    // logged set is copied into the synced set.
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

    override fun execute() {
        when (kind) {
            0 -> {
                val adapter = target as ConversationTopicAdapter
                val lesson = payload as LessonListJSONObject.Lesson
                val listener = adapter.listener
                // Without a listener, neither the analytics event nor the click is sent.
                if (listener != null) {
                    AnalyticsManager.getInstance().logEvent(null, "conversation_topic_click_" + lesson.keyId)
                    listener.onLessonClick(
                        lesson.idCountLesson, lesson.id, lesson.keyId, lesson.lessonName,
                        lesson.currentUnit, false,
                        lesson.linkData ?: "", lesson.version,
                        lesson.tagFree, lesson.type, lesson.background
                    )
                }
            }
            1 -> {
                val dialog = target as wf.e_2
                val onDismissed = payload as () -> Unit
                // The dialog is dismissed before the callback runs.
                dialog.dismiss()
                onDismissed.invoke()
            }
            2 -> {
                val binding = target as PasswordFieldBinding
                val fragment = payload as ChangePasswordFragment
                // The binding's hash code identifies this field in visiblePasswordFields. Each tap
                // flips its membership.
                val hashCode = binding.hashCode()
                val editText = binding.input as EditText
                val visibleFields = fragment.visiblePasswordFields
                val contains = visibleFields.contains(hashCode)
                if (!contains) {
                    visibleFields.add(hashCode)
                } else {
                    visibleFields.remove(hashCode)
                }
                // InputType TYPE_CLASS_TEXT (1) is combined with VISIBLE_PASSWORD (144) when
                // revealing and PASSWORD (128) when hiding.
                editText.inputType = (if (!contains) 144 else 128) or 1
                val text: CharSequence? = editText.text
                // The cursor is put at the end of the text, or at 0 when text is null.
                editText.setSelection(text?.length ?: 0)
                (binding.toggleButton as ImageButton).setImageResource(if (!contains) 2131231689 else 2131231690)
            }
            4 -> {
                val listener = target as IndexListener?
                val answer = payload as WordAnswerObject
                listener?.onItemSelected(answer.pos)
            }
            5 -> {
                val entry = target as LanguageEntry
                val holder = payload as LinearButtonHolder?
                if (!entry.isLocked) {
                    holder!!.onClick?.invoke(entry.value)
                }
            }
            6 -> {
                val view = target as OnboardingLevelView
                val action = payload as ActionCallback?
                if (!view.isAnimating && action != null) {
                    action.execute()
                }
            }
            7 -> {
                val dialog = target as BlackFridayOfferDialog
                val preset = payload as OfferPreset
                // The preset is stored and offers are replaced before the phase switches to DURING
                // and the timer starts.
                dialog.selectedPreset = preset
                val viewModel = dialog.viewModel
                viewModel.setOffers(OfferCatalog.offersFor(preset.offerType))
                dialog.viewModel.setPhase(EventPhase.DURING)
                dialog.viewModel.startTimer()
            }
            8 -> {
                val dialog = target as BlackFridayOfferDialog
                val pushType = payload as PushType?
                val viewModel = dialog.viewModel
                // The push runs in viewModelScope, so it is cancelled if the view model is
                // cleared.
                viewModel.viewModelScope.launch { viewModel.sendPush(pushType) }
            }
            9 -> {
                val dialog = target as BlackFridayOfferDialog
                val preset = payload as SmashPreset
                val context = dialog.requireContext()
                val intent = Intent(context, EventBlackFridayActivity::class.java).putExtra("screen", "SMASH")
                val percent = preset.percent
                // Extras are added only when present, so the receiver must handle missing
                // smash_percent and smash_left_s. toInt truncates any fraction.
                if (percent != null) {
                    intent.putExtra("smash_percent", percent.toInt())
                }
                val secondsLeft = preset.secondsLeft
                if (secondsLeft != null) {
                    intent.putExtra("smash_left_s", secondsLeft.toInt())
                }
                dialog.startActivity(intent)
                // dismissAllowingStateLoss lets the dismissal go through even after the host has
                // saved its state.
                dialog.dismissAllowingStateLoss()
            }
            10 -> {
                val dialog = target as BlackFridayOfferDialog
                val preset = payload as FloorPreset
                val context = dialog.requireContext()
                val intent = Intent(context, EventBlackFridayActivity::class.java).putExtra("screen", "FLOOR")
                    .putExtra("smash_timeout", preset.timeout)
                dialog.startActivity(intent)
                dialog.dismissAllowingStateLoss()
            }
            11 -> {
                val sheet = target as BottomSheetReportPayment
                val view = payload as View
                // Any other view id is ignored.
                when (view.id) {
                    2131362052 -> sheet.listener?.onItemSelected(0)
                    2131362058 -> sheet.listener?.onItemSelected(1)
                }
            }
            14 -> {
                val item = target as SymbolItem
                val onSymbol = payload as ((String) -> Unit)?
                if (!item.symbol.isBlank()) {
                    onSymbol!!.invoke(item.symbol)
                }
            }
            15 -> {
                (target as (String?) -> Unit).invoke(payload as String?)
            }
            16 -> {
                val listener = target as ValueListener?
                val rank = payload as ObjectRankUser.Rank?
                listener?.onValue(Gson().toJson(rank))
            }
            17 -> {
                val adapter = target as RankUserAdapter
                val rank = payload as ObjectRankUser.Rank?
                adapter.listener?.onValue(Gson().toJson(rank))
            }
            18 -> {
                val activity = target as MainActivity
                val action = payload as ActionCallback?
                activity.viewModel.unitLaunchEvent.observe(activity, UnitLaunchObserver(activity, action, 1))
                LiveDataUtils.setValue(null, activity.viewModel.pendingUnit)
            }
            20 -> {
                val activity = target as OldMainActivity
                val action = payload as ActionCallback?
                activity.viewModel.unitLaunchEvent.observe(activity, UnitLaunchObserver(activity, action, 3))
                LiveDataUtils.setValue(null, activity.viewModel.pendingUnit)
            }
            23 -> {
                val activity = target as ConversationActivity
                val view = payload as ImageView?
                activity.playingIndex = 0
                activity.playAudio(view)
            }
            24 -> {
                val activity = target as ConversationActivity
                val listener = payload as ResultListener
                // The guide is closed before result 3 is reported.
                activity.closeGuide()
                listener.onResult(3)
            }
            26 -> {
                val activity = target as QuestionsActivity
                val listener = payload as ResultListener
                activity.closeGuide()
                listener.onResult(3)
            }
            28 -> {
                val activity = target as CompleteActivity
                val view = payload as AnswerView?
                (activity.binding.rootLayout as RelativeLayout).removeView(view)
            }
            else -> {
                val activity = target as CompleteActivity
                val sentences = payload as ArrayList<*>?
                FileHelper.writeFile(activity, "nameFileJsonSentenceLearned.json", Gson().toJson(sentences))
                val themeId = AppPreferences.getInstance().themeId
                val bundle = Bundle()
                bundle.putInt("THEME_ID", themeId)
                val learned = BottomSheetSentenceLearned()
                learned.arguments = bundle
                if (!learned.isAdded) {
                    learned.show(activity.supportFragmentManager, learned.tag)
                }
            }
        }
    }

    override fun onResponse(response: aq.O_2?) {
        when (kind) {
            25 -> {
                val activity = target as QuestionsActivity
                val key = payload as String?
                if (response != null && response.a.e == 200) {
                    val body = response.b
                    if (body != null) {
                        activity.grammarLesson = body as TheoryGrammarLessonObject
                        if (activity.grammarLesson?.theorize?.grammars != null) {
                            ResultStore.save(ResultItem(key, Gson().toJson(activity.grammarLesson)))
                        }
                    }
                }
            }
            else -> {
                val activity = target as AnswerQuestionActivity
                val key = payload as String?
                if (response != null && response.a.e == 200) {
                    val body = response.b
                    if (body != null) {
                        activity.grammarLesson = body as TheoryGrammarLessonObject
                        if (activity.grammarLesson?.theorize?.grammars != null) {
                            ResultStore.save(ResultItem(key, Gson().toJson(activity.grammarLesson)))
                        }
                    }
                }
            }
        }
    }
}
