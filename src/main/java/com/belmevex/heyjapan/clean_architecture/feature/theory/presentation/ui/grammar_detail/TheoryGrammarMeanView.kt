/*
 * Shows one grammar meaning as text beside an audio button, or hides its container when there is
 * no meaning. The constructor inflates the layout, checks that both child views exist and wraps
 * them in a binding that bindMeaning reads later.
 */
package com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.grammar_detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.SwitchableRootBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import extensions.setGone
import extensions.setVisible

class TheoryGrammarMeanView constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private val binding: SwitchableRootBinding

    init {
        // The layout is inflated without attaching and then added, so its root becomes the only
        // child; that root must be a LinearLayout for the binding cast below.
        val view = LayoutInflater.from(context).inflate(R.layout.container_theory_grammar_mean, this, false)
        addView(view)
        val tvMeaning = BindingHelpers.findChildViewById(view, R.id.tvMeaning) as TextView?
        val btnAudio = tvMeaning?.let { BindingHelpers.findChildViewById(view, R.id.btnAudio) as TextButton? }
        if (tvMeaning == null || btnAudio == null) {
            val missingId = if (tvMeaning == null) R.id.tvMeaning else R.id.btnAudio
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = SwitchableRootBinding(view as LinearLayout, tvMeaning, btnAudio)
    }

    /**
     * Null or empty text hides the whole container. Otherwise the text is set, and the audio
     * button is shown only when isContainer is false.
     */
    fun bindMeaning(meaning: String?, isContainer: Boolean) {
        if (meaning.isNullOrEmpty()) {
            val root = binding.container
            root.setGone()
        } else {
            val root2 = binding.container
            root2.setVisible()
            val tvMeaning = binding.trailingView as TextView
            tvMeaning.text = meaning
            val btnAudio1 = binding.leadingView as TextButton
            btnAudio1.setVisibility(if (!isContainer) View.VISIBLE else View.GONE)
        }
    }
}
