/*
 * Builds a word choice tile from an inflated layout whose root is a ConstraintButton holding a
 * kanji image and a text button. setAccentColor gives the text button a rounded background in the
 * accent colour and tints the image with the same colour. setDisplayState animates the text to the
 * display setting's text size.
 */
package app.quiz.ui2

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.support.v4.media.session.ShapeBackgrounds
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import app.model2.SettingDisplay
import app.ui.binding.MultiViewBinding
import app.util6.DataUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import util.AppUtils.animateTextScale

class WordChoiceView @JvmOverloads constructor(
    context: Context
) : ConstraintLayout(context, null) {

    val binding: MultiViewBinding

    init {
        // Inflated with attachToRoot false and then added, so the root becomes this layout's
        // child.
        val root = LayoutInflater.from(context).inflate(R.layout.view_word_choice, this, false)
        addView(root)

        val contentView = ViewBindings.findChildViewById(root, R.id.imgKanji) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.imgKanji))
        val button = root as ConstraintButton
        val titleView = ViewBindings.findChildViewById(root, R.id.vocab_choice) as TextButton?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.vocab_choice))
        binding = MultiViewBinding(contentView, button, button, titleView)
    }

    /**
     * The text background and the image colour filter both take the accent colour, so the two
     * parts change together.
     */
    fun setAccentColor(@ColorInt color: Int) {
            binding.titleView.setBackground(
                ShapeBackgrounds.rectangle(context, color, null, null, null, null, DataUtils.run { (5).sdpToPixels(context) },
                    null, null, null, null, null, 4028
                ))
            (binding.contentView as ImageView).setColorFilter(color)
    }

    fun setDisplayState(state: SettingDisplay) {
        (binding.titleView as TextButton).animateTextScale(state.textSizeSpace)
    }
}
