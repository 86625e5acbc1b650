package com.belmevex.heyjapan.utils.helper

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import app.callbacks3.ValueListener
import com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word.WordSearchAdapter

/**
 * Moved from [ClickActionListener] kind 18: the word row's speaker button, a press-scale whose end
 * hands the speaker text to the adapter's word listener. Nothing in the tree creates ClickActionListener
 * with 18 (its only creator is WordSearchAdapter, which is left out: nothing constructs it).
 * The fields are what that kind read; the lines are as they stood there.
 */
class WordSpeakerPressClick(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
                val h = target as WordSearchAdapter
                val keyName = argument as String
                val mContext: ValueListener? = h.wordListener

                val animation: ViewPropertyAnimatorCompat = ViewCompat.animate(view)
                animation.setDuration(200L)
                // The compat animator reads the view back through a weak reference, so each call
                // is skipped once the view is gone.
                animation.scaleX(0.94f)
                animation.scaleY(0.94f)
                animation.setInterpolator(LinearOutSlowInInterpolator())
                // When the press animation ends, the word's speaker text goes to the word listener.
                animation.withEndAction { mContext?.onResult(keyName) }
                animation.withLayer()
                animation.start()
    }
}
