package com.belmevex.heyjapan.view.messages

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import chatlist.HintMessage
import chatlist.HintMessageHolder
import chatlist.MessageListAdapter
import chatlist.TextMessage
import chatlist.TextMessageHolder
import chatlist.TranslatedMessage
import chatlist.TranslatedMessageHolder
import com.belmevex.heyjapan.alphabet.docphienamnoivoiphienam.MatchingAdapter
import com.belmevex.heyjapan.alphabet.docphienamnoivoiphienam.QuestionAdapter.MyViewlHolder
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.utils.helper.AudioHelper
import com.belmevex.heyjapan.view.messages.commons.models.IMessage
import phonetics.PhoneticItem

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

    /**
     * This constructor always sets type 1, the phonetic audio action.
     */
    constructor(target: MatchingAdapter, data: PhoneticItem, holder: MyViewlHolder, position: Int) {
        this.type = 1
        this.target = target
        this.data = data
        this.holder = holder
        this.position = position
    }

    constructor(target: Any?, position: Int, data: Any?, holder: Any?, type: Int) {
        this.type = type
        this.target = target
        this.position = position
        this.data = data
        this.holder = holder
    }

    override fun onClick(view: View) {
        // 0 is a message view click (SparseArray, View, IMessage). 1 plays phonetic audio. 2
        // toggles a hint translation, 3 a text translation, and any other value a translated
        // message.
        when (this.type) {
            0 -> {
                val sparseArray = target as SparseArray<*>
                val itemView = data as View
                val iMessage = holder as IMessage
                MessageHolders.onMessageViewClick(sparseArray, position, itemView, iMessage, view)
            }
            1 -> {
                val journey = target as MatchingAdapter
                val chapter = data as PhoneticItem
                val statsViewHolder = holder as MyViewlHolder
                // Taps are ignored while the adapter has clicks disabled.
                if (journey.clickEnabled) {
                    // For audio "a" the path is "assets/audios/a.mp3".
                    val s = "assets/audios/" + chapter.audio + ".mp3"
                    val d1: Context = journey.context

                    val requestManager = AudioHelper.createPlayer(journey.audioPlayer, journey.audioOptions, d1, s)
                    AudioHelper.play(requestManager, null, null);
                    // After playing, the row is made unclickable so further taps on it do nothing.
                    statsViewHolder.itemView.isClickable = false
                    journey.listener.onItemClick(position, statsViewHolder, null, 1)
                }
            }
            2 -> {
                MessageListAdapter.toggleTranslation(
                    target as MessageListAdapter,
                    position,
                    (data as HintMessage).id,
                    (data as HintMessage).content,
                    (holder as HintMessageHolder).binding.buttonTranslate as ImageButton,
                    (holder as HintMessageHolder).binding.dividerTranslation as View,
                    (holder as HintMessageHolder).binding.textHintTranslation as TextView
                )
            }
            3 -> {
                MessageListAdapter.toggleTranslation(
                    target as MessageListAdapter,
                    position,
                    (data as TextMessage).id,
                    (data as TextMessage).content,
                    (holder as TextMessageHolder).binding.buttonTranslate as ImageButton,
                    (holder as TextMessageHolder).binding.dividerTranslation as View,
                    (holder as TextMessageHolder).binding.textTranslation as TextView
                )
            }
            else -> {
                // Reached for type 4 and every other unmatched value.
                MessageListAdapter.toggleTranslation(
                    target as MessageListAdapter,
                    position,
                    (data as TranslatedMessage).id,
                    (data as TranslatedMessage).content,
                    (holder as TranslatedMessageHolder).binding.buttonTranslate as ImageButton,
                    (holder as TranslatedMessageHolder).binding.dividerTranslation as View,
                    (holder as TranslatedMessageHolder).binding.textTranslation as TextView
                )
            }
        }
    }
}
