package com.belmevex.heyjapan.utils.helper

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import app.callbacks3.ValueListener
import app.dispatch8.ContentAdapter
import app.lesson.content.LeftItem
import app.lesson.content.MessageAdapter
import com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word.ExampleKanjiAdapter
import com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word.SentenceAdapter
import com.belmevex.heyjapan.new_jlpt.model.explain.ExampleJSONObject
import com.belmevex.heyjapan.new_jlpt.model.explain.KanjiJSONObject
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper
import com.belmevex.heyjapan.adapter.user.OverViewHistoryAdapter
import com.belmevex.heyjapan.model.history.ObjectOverViewHistory
import com.belmevex.heyjapan.view.messages.MessagesListAdapter
import kotlin.math.abs

/**
 * One listener serves many click targets, and actionType picks the branch. Target and argument are
 * cast to what that branch expects, so a mismatched pair throws ClassCastException only when the
 * view is clicked.
 */
class ClickActionListener(
    val actionType: Int,
    val target: Any?,
    val argument: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            // kind 0 moved to com.belmevex.heyjapan.utils.helper.DialogCallbackDismissClick (nothing creates it).
            // kind 1 moved to com.belmevex.heyjapan.utils.helper.PendingActionDialogClick (nothing creates it).
            // kind 2 moved to com.belmevex.heyjapan.utils.helper.AnswerActionDialogClick (nothing creates it).
            // kind 3 moved to com.belmevex.heyjapan.utils.helper.AnswerActionPressClick (nothing creates it).
            4 -> {
                MessagesListAdapter.onWrapperClick(target as MessagesListAdapter<*>, argument as MessagesListAdapter.Wrapper<*>, view)
            }
            5 -> {
                val adapter = target as OverViewHistoryAdapter
                val history = argument as ObjectOverViewHistory
                adapter.listener?.onItemSelected(history.pos)
            }
            9 -> {
                // MessageAdapter's speaker button: the partner line's sentence goes to the
                // adapter's speech callback (SpeechStateHandler kind 0 speaks it).
                val target = this.target as MessageAdapter
                val argument = this.argument as LeftItem
                target.callbacks.invoke(argument.sentence)
            }
            11 -> {
                // ContentAdapter's target list (kind 3): its click dispatcher gets the tapped target.
                val target = this.target as ContentAdapter
                val argument = this.argument
                @Suppress("UNCHECKED_CAST")
                (target.state as (Any?) -> Any?).invoke(argument)
            }
            12 -> {
                // The buttons' debounced click (BackgroundStyler.setClickListener).
                val past = this.target as ui.background.BackgroundStyler
                val item = this.argument as app.callbacks3.ActionCallback?
                val now = System.currentTimeMillis()
                val delta: Long = now - past.startTime
                // Ignore clicks that come within the minimum interval of the previous one
                if (abs(delta.toDouble()) < past.duration) return
                // The timestamp moves only for accepted clicks. A burst of taps is measured from
                // the last accepted one, not the last tap, and abs also drops clicks right after
                // the clock moves back.
                past.startTime = now
                item?.execute()
            }
            // kind 13 moved to com.belmevex.heyjapan.utils.helper.ObfuscatedTargetRunClick (nothing creates it).
            // kind 14 moved to com.belmevex.heyjapan.utils.helper.ResultQuestionClick (nothing creates it).
            15 -> {
                val dialog = target as app.binding.ButtonBindingFactory
                val text = (dialog.binding as app.ui.binding.InputBinding).editText.text.toString().trim()
                @Suppress("UNCHECKED_CAST")
                if (text.isNotEmpty()) (argument as Function1<String, Unit>?)?.invoke(text)
                dialog.dismiss()
            }
            16 -> {
                val detail = target as ExampleKanjiAdapter
                val item = argument as KanjiJSONObject.Example
                SpeakTextHelper.speak(detail.context, item.w)
            }
            17 -> {
                val h = target as SentenceAdapter
                val item = argument as ExampleJSONObject.Result
                // Trimming every char at or below ' ' removes control characters as well as spaces
                // from both ends.
                SpeakTextHelper.speak(h.context, item.content.trim { it <= ' ' })
            }
            // kind 18 moved to com.belmevex.heyjapan.utils.helper.WordSpeakerPressClick (nothing creates it).
            // kind 19 moved to com.belmevex.heyjapan.utils.helper.GrammarSaveToggleClick (nothing creates it).
            // kind 20 moved to com.belmevex.heyjapan.utils.helper.QuestionKeyClick (nothing creates it).
            // (Action types 6-8 and 10, Yandex Mobile Ads' and InMobi's native-ad asset clicks, stood here:
            // library roles that R8 merged into this listener, dropped with them.)
            // kind else moved to com.belmevex.heyjapan.utils.helper.TextCallbackHolderClick (nothing creates it).
        }
    }
}
