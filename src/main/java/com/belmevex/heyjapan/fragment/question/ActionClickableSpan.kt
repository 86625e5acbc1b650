/*
 * Click and draw handling for spans in three kinds of text, chosen by type, with source and target
 * holding objects specific to each kind. Kind 0 ties a word to a WordPhoneticQuestionView, kind 1
 * sends a URLSpan's url to a ValueListener, and kind 2 reports a regex match from a
 * HighlightTextView. onClick and updateDrawState both cast source and target according to type, so
 * each constructor call must pass the pair that its kind expects.
 */
package com.belmevex.heyjapan.fragment.question

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.HighlightTextView
import com.belmevex.heyjapan.utils.helper.StringHelper
import app.callbacks3.ChatEventListener
import app.callbacks3.ValueListener

class ActionClickableSpan : ClickableSpan {
    @JvmField
    val type: Int

    @JvmField
    val source: Any?

    @JvmField
    val target: Any?

    constructor(text: String, type: Int, target: Any?) {
        this.type = type
        this.source = text
        this.target = target
    }

    constructor(type: Int, source: Any?, target: Any?) {
        this.type = type
        this.source = source
        this.target = target
    }

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val wordPhoneticQuestionView = target as WordPhoneticQuestionView
                val formatWord = source as String
                val contents = wordPhoneticQuestionView.content.grammar
                if (contents != null && contents.isNotEmpty()) {
                    for (grammar in contents) {
                        // Matching runs both ways on the trimmed value: a clicked word of 食べ
                        // matches a grammar value of " 食べる " because 食べる contains 食べ. Only the
                        // first match in list order is reported.
                        if (formatWord.contains(grammar.value.trim()) || grammar.value.trim()
                                .contains(formatWord)
                        ) {
                            (wordPhoneticQuestionView.activity as ChatEventListener).onTyping(
                                StringHelper.stringToFurigana(
                                    grammar.value.trim(), ""
                                ), grammar.grammar, grammar.explainGrammar
                            )
                            return
                        }
                    }
                }
            }

            // A null listener makes the click do nothing.
            1 -> {
                (source as ValueListener?)?.onResult((target as URLSpan).url)
            }

            2 -> {
                val highlightTextView = source as HighlightTextView
                highlightTextView.onWordClickListener?.onResult((target as MatchResult).value)
            }

            // kinds above 2 (else) moved to com.belmevex.heyjapan.fragment.question.MatchesWordClickableSpan (nothing creates them).
            else -> {}
        }
    }

    override fun updateDrawState(textPaint: TextPaint) {
        when (type) {
            0 -> {
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = false
                textPaint.color =
                    (target as WordPhoneticQuestionView).resources.getColor(R.color.point_text)
            }

            // super is not called here, so the default link colour and underline are not applied.
            // The view's highlightColor and underlineHighlight decide both.
            2 -> {
                val highlightTextView = source as HighlightTextView
                textPaint.color = highlightTextView.highlightColor
                textPaint.isUnderlineText = highlightTextView.underlineHighlight
            }

            else -> {
                super.updateDrawState(textPaint)
            }
        }
    }
}
