package com.belmevex.heyjapan.view.messages

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import app.lesson.content.CardItemHolder as TextMessageHolder
import app.lesson.content.ConstraintItemHolder as HintMessageHolder
import app.lesson.content.HintItem as HintMessage
import app.lesson.content.LeftItem as TextMessage
import app.lesson.content.LinearItemHolder as TranslatedMessageHolder
import app.lesson.content.MessageAdapter as MessageListAdapter
import app.lesson.content.RightItem as TranslatedMessage
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.view.messages.commons.models.IMessage

/**
 * One listener class serves five click actions. What target, data and holder must hold depends on
 * type, and a mismatch throws ClassCastException on click.
 */
class MessageClickListener : View.OnClickListener {

    @JvmField
    val data: Any?
    @JvmField
    val holder: Any?
    @JvmField
    val position: Int
    @JvmField
    val target: Any?

    // Selects which click action this listener performs
    @JvmField
    val type: Int

    // (The type-1 constructor stood here: (MatchingAdapter, PhoneticItem, QuestionAdapter.MyViewlHolder,
    // position), a phonetic matching list's row click of another version. Nothing in the tree creates it:
    // bangchucai.docphienamnoivoiphienam.QuestionAdapter plays the row audio in its own click listener,
    // and MatchingAdapter / PhoneticItem / AudioHelper are in no file. Left out with its branch below.)

    constructor(parent: Any?, position: Int, item: Any?, holder: Any?, dispatchId: Int) {
        this.type = dispatchId
        this.target = parent
        this.position = position
        this.data = item
        this.holder = holder
    }

    override fun onClick(view: View) {
        // 0 is a message view click (SparseArray, View, IMessage). 2
        // toggles a hint translation, 3 a text translation, and any other value a translated
        // message.
        when (this.type) {
            0 -> {
                val sparseArray = target as SparseArray<*>
                val itemView = data as View
                val iMessage = holder as IMessage
                MessageHolders.onMessageViewClick(sparseArray, position, itemView, iMessage, view)
            }
            // (Type 1, the phonetic row's audio click, left out with its constructor; see above.)
            2 -> {
                MessageListAdapter.toggleHint(
                    target as MessageListAdapter,
                    position,
                    (data as HintMessage).sentence,
                    (data as HintMessage).translation,
                    (holder as HintMessageHolder).binding.toggleButton as ImageButton,
                    (holder as HintMessageHolder).binding.hintView as View,
                    (holder as HintMessageHolder).binding.translationView as TextView
                )
            }
            3 -> {
                MessageListAdapter.toggleHint(
                    target as MessageListAdapter,
                    position,
                    (data as TextMessage).sentence,
                    (data as TextMessage).translation,
                    (holder as TextMessageHolder).binding.view1 as ImageButton,
                    (holder as TextMessageHolder).binding.view2 as View,
                    (holder as TextMessageHolder).binding.layout as TextView
                )
            }
            else -> {
                // Reached for type 4 and every other unmatched value.
                MessageListAdapter.toggleHint(
                    target as MessageListAdapter,
                    position,
                    (data as TranslatedMessage).sentence,
                    (data as TranslatedMessage).translation,
                    (holder as TranslatedMessageHolder).binding.headerView as ImageButton,
                    (holder as TranslatedMessageHolder).binding.thirdView as View,
                    (holder as TranslatedMessageHolder).binding.fourthView as TextView
                )
            }
        }
    }
}
