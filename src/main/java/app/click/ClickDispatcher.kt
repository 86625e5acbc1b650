package app.click

import com.belmevex.heyjapan.R
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.events.persistence.ContentMappers
import app.adapter.MultiTypeAdapter
import app.adapter.MultiTypeAdapter2
import app.debug.EventDetailFragment
import app.debug3.DebugEvent
import app.debug3.DebugLog
import app.debug3.DebugQuestion
import androidx.appcompat.app.AlertDialog as AppDialog
import app.lesson.roadmap.ActionDispatcher as RoadmapActionDispatcher
import app.platinum.QuasaLiaPlanCard
import app.platinum.pron.PlatinumPronRowUi
import app.platinum2.PlatinumPlanView
import app.settings.ClickActionHandler
import app.support.SupportItem
import app.ui.list.ChoiceListAdapter
import app.ui.list.ProductListAdapter
import app.video.VideoItem
import app.video.VideoSearchSuggestion
import app.alphabet.adapter.ButtonViewHolder
import app.alphabet.adapter.LessonItemAdapter
import app.adapter2.ClickableViewHolder
import com.belmevex.heyjapan.activity.conversation.Practice2ConversationActivity
import com.belmevex.heyjapan.activity.conversation.PracticeConversationActivity
import com.belmevex.heyjapan.activity.practice.ConversationActivity
import com.belmevex.heyjapan.activity.theory.DetailWordActivity
import com.belmevex.heyjapan.activity.word_game.WordGameActionTask
import com.belmevex.heyjapan.activity.word_game.WordGameDelayedTask
import com.belmevex.heyjapan.adapter.rank.RankUserAdapter
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingAlphabetChoiceView
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingReminderTimeView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWritingToolbarView
import com.belmevex.heyjapan.fragment.home.HomeActionHandler
import com.belmevex.heyjapan.model.rank_user.ObjectRankUser
import com.belmevex.heyjapan.model.word_game.WordGameItem
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import belmeria.WritingTool
import com.belmevex.heyjapan.view.word_game.WordGameItemView

/**
 * Một View.OnClickListener dùng chung cho nhiều màn hình.
 *
 * Dùng [kind] để phân biệt loại handler, [target] là object chứa logic
 * (Adapter / Activity / Fragment / ViewHolder / View), [argument] là tham số đi kèm
 * (item được bind, dialog cần đóng, v.v.).
 */
class ClickDispatcher(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : View.OnClickListener {
    /**
     * The kind value picks the branch, and each branch casts target and argument to fixed types,
     * so a kind must always be built with the matching pair or the click throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        // Any kind outside 0 to 28 falls to the else branch, which expects a HomeActionHandler and
        // an AppDialog.
        when (kind) {
            0 -> {
                val a = target as LogAdapter
                val event = argument as DebugEvent
                a.listener.invoke(event)
            }
            1 -> {
                val a = target as LogAdapter
                val log = argument as DebugLog
                a.listener.invoke(log)
            }
            2 -> {
                val a = target as LogAdapter
                val q = argument as DebugQuestion
                a.listener.invoke(q)
            }
            3 -> {
                val f = target as EventDetailFragment
                val text = argument as String
                val cm = f.requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
                        as ClipboardManager
                // The text is copied before the dialog is dismissed, while requireContext() still
                // has a context to return.
                cm.setPrimaryClip(ClipData.newPlainText("debug_event", text))
                f.dismiss()
            }
            4 -> {
                val v = target as BelmeRiaWritingToolbarView
                val tool = argument as WritingTool
                v.onToolClick?.invoke(tool)
            }
            5 -> {
                val v = target as PlatinumPlanView
                val plan = (argument as QuasaLiaPlanCard).plan
                // Clicks are dropped while the view is busy and when the plan is already selected,
                // so the callback fires only on a real change.
                if (v.isBusy || plan == v.selectedPlan) return
                // The selection is stored before the callback and refresh run, so both see the new
                // plan.
                v.selectedPlan = plan
                v.onPlanSelected.invoke(plan)
                v.refreshCheckedState()
            }
            // (Kind 6, an other-apps row holder's onClick(OtherApp), moved to app.click.SettingsOtherAppClickListener: nothing builds kind 6, and the holder
            // type it was read as, app.adapter2.ClickableViewHolder, has no onClick; the tree's other-apps list,
            // OtherAppAdapter, uses activity.user.ClickDispatcher.)
            7 -> {
                val holder = target as ClickableViewHolder
                val adapter = argument as MultiTypeAdapter
                val pos = holder.bindingAdapterPosition
                // The holder reports NO_POSITION when it is no longer bound to an item, so such a
                // click is ignored.
                if (pos == RecyclerView.NO_POSITION) return
                adapter.onRowClick(pos)
            }
            // kind 8 moved to app.click.SupportItemClickListener (nothing creates it).
            10 -> {
                val a = target as MultiTypeAdapter2
                val item = argument as PlatinumPronRowUi
                a.onItemClick(item.order)
            }
            11 -> {
                val activity = target as Practice2ConversationActivity
                val action = argument as com.google.android.material.snackbar.Snackbar
                ContentMappers.animatePressScale(view!!, ClickActionHandler(11, activity, action), 0.96f)
            }
            12 -> {
                val activity = target as PracticeConversationActivity
                val action = argument as com.google.android.material.snackbar.Snackbar
                ContentMappers.animatePressScale(view!!, ClickActionHandler(12, activity, action), 0.96f)
            }
            // (Kind 13, which ran the wrapped listener and then dismissed a popup.ActionPopup, moved to app.click.ActionPopupDismissClickListener: nothing
            // builds kind 13 and popup.ActionPopup is in no file.)
            14 -> {
                (target as ProductListAdapter).onItemClick.invoke(argument as VideoItem)
            }
            15 -> (target as (VideoSearchSuggestion) -> Unit).invoke(argument as VideoSearchSuggestion)
            // (Kind 16, GrammarConversationAdapter's row expand toggle on its `GrammarConversationAdapter$MyViewHolder`,
            // moved to app.click.GrammarConversationExpandClickListener: its only builder, GrammarConversationAdapter, is created by nothing, and that holder class is
            // in no file.)
            // (Kind 17, a roadmap test row's click forwarded to app.lesson.roadmap.ClickForwarder.conversationListener
            // .onListUpdated, moved to app.click.RoadmapTestRowClickListener: its only builder, LessonRoadmapAdapter, is created by nothing, and
            // ClickForwarder is in no file.)
            18 -> {
                val holder = target as ButtonViewHolder
                val adapter = argument as LessonItemAdapter
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    adapter.onExpandClick?.invoke(position)
                }
            }

            19 -> {
                val ui = target as ChoiceListAdapter
                (ui.listener as app.onboarding2.ItemClickListener).invoke(
                    (argument as onboarding.ReferralSource).id
                )
            }
            20 -> {
                // Bỏ qua các lần bấm cách nhau dưới 300ms
                val t = target as Ref.LongRef
                val onClick = argument as (View) -> Unit
                System.currentTimeMillis().also {
                    // The first click always passes when the stored time starts at 0.
                    if (it - t.element >= 300L) {
                        t.element = it
                        onClick(view!!)
                    }
                }
            }
            21 -> {
                val v = target as OnboardingAlphabetChoiceView
                val onClickListener = argument as () -> Unit
                val t = System.currentTimeMillis()
                // The absolute difference also blocks clicks when the clock has moved back by less
                // than the interval.
                if (abs((t - v.lastClickTime).toDouble()) < v.clickIntervalMillis) return
                v.lastClickTime = t
                onClickListener.invoke()
            }
            22 -> {
                val v = target as OnboardingReminderTimeView
                val onClickListener = argument as () -> Unit
                val t = System.currentTimeMillis()
                // Clicks are let through only when at least animationDuration milliseconds have
                // passed since the last accepted one.
                if (!(abs((t - v.timestamp).toDouble()) < v.animationDuration)) {
                    v.timestamp = t
                    onClickListener.invoke()
                }
            }
            23 -> {
                val isCorrect: Boolean
                val word: String
                val task = target as WordGameItemView
                val option = argument as WordGameActionTask
                val item: WordGameItem = task.item
                // Only an option with an empty selection handles the click.
                if (task.selection.isEmpty()) {
                    word = item.word
                    isCorrect = item.isCorrect
                    val activity = option.activity
                    // Answer handling runs only while answerState is not 0, and it is set to -1
                    // below.
                    if (activity.answerState != 0) {
                        HeyJapanHelper.playSoundEffect(
                            activity, if (isCorrect) "word_game/sound_correct.mp3"
                            else "word_game/sound_incorrect.mp3"
                        )
                        if (isCorrect) activity.correctCount++ else {
                            activity.ivCharacter.setImageResource(2131232576)
                        }
                        // Every option in the container is marked with the chosen word, so all of
                        // them show the result.
                        for (i in 0 until activity.viewContent.childCount) {
                            val view = activity.viewContent.getChildAt(i)
                            if (view is WordGameItemView) {
                                view.setWordSelected(word)
                            }
                        }
                        // The word and its meaning get the same color, and a wrong answer uses
                        // #EF5350.
                        activity.tvWordBack.setTextColor(
                            if (isCorrect) ContextCompat.getColor(activity, R.color.selected_color) else Color.parseColor(
                                "#EF5350"
                            )
                        )
                        activity.tvPhoneticBack.setTextColor(
                            if (isCorrect) ContextCompat.getColor(activity, R.color.selected_color) else Color.parseColor(
                                "#EF5350"
                            )
                        )
                        activity.ivResultBack.setImageResource(if (isCorrect) 2131232574 else 2131232575)
                        // Setting answerState to -1 here, before the delayed task, keeps the same
                        // answer from being handled twice.
                        activity.answerState = -1
                        activity.onAnswered()
                        // The next step runs 1000 ms later on the handler of the current thread's
                        // looper.
                        Handler().postDelayed(
                            WordGameDelayedTask(
                                activity, 0
                            ), 1000
                        )
                    }
                }
            }

            24 -> {
                val adapter = target as RankUserAdapter
                val item = argument as ObjectRankUser.Rank
                ContentMappers.animatePressScale(view!!, RoadmapActionDispatcher(17, adapter, item), 0.96f)
            }
            // (Kind 25, OldMainActivity's challenge-battle banner opening QuestionsActivity with the battle's
            // id/position/name, moved to app.click.ChallengeBattleBannerClickListener: its only builder, MainLiveDataObserver, is created by nothing, and its
            // app.tracking.ChoiceState is in no file.)
            26 -> {
                val activity = target as ConversationActivity
                val action = argument as com.google.android.material.snackbar.Snackbar
                ContentMappers.animatePressScale(view!!, RoadmapActionDispatcher(24, activity, action), 0.96f)
            }
            // (Kind 27, QuestionsActivity's press-scale click through RoadmapActionDispatcher kind 26 with a
            // popup.ActionPopup, moved to app.click.QuestionsPressScaleClickListener: nothing builds kind 27 and popup.ActionPopup is in no file.)
            28 -> {
                val kanji = target as String
                val mActivity = argument as Activity
                // Ruby markup is removed together with its readings, so
                // "<ruby>漢<rt>かん</rt></ruby>" becomes "漢".
                val word = if(kanji.contains("<ruby>")) kanji.replace("<rt>.*?</rt>".toRegex(), "").replace("<ruby>","").replace("</ruby>","") else kanji
                val intent = Intent(mActivity, DetailWordActivity::class.java)
                // Whitespace, colons, full-width spaces and plain spaces are all removed from the
                // word before it is passed on.
                intent.putExtra("word", word.replace("\\s+".toRegex(), "").replace(":", "").replace("　", "").replace(" ", ""))
                mActivity.startActivity(intent)
            }
            // (Kind 9, DivKit's action-expression click, moved to app.click.DivActionExpressionClickListener: a library role that R8 merged into this
            // listener, with no app caller, dropped with it.)
            else -> {
                val v = target as HomeActionHandler
                val appDialog = argument as AppDialog
                v.execute()
                // The action runs before the dialog is dismissed.
                appDialog.dismiss()
            }
        }
    }
}
