/*
 * An OptionItem button with an icon and a label, whose id is held only through setOptionId and
 * getOptionId. setOptionState recolours the background and the label, and tints the icon with the
 * same text colour.
 */
package app.option

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.OptionWithIconBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import app.util6.sdpToPixels as sdp
import android.support.v4.media.session.rectangle as materialBackground
import style.getStateColors

class OptionWithIconView(context: Context) : FrameLayout(context, null), OptionItem {

    private var currentOptionId = 0

    override fun getOptionId(): Int = currentOptionId

    fun setOptionId(id: Int) {
        currentOptionId = id
    }

    val binding: OptionWithIconBinding

    init {
        binding = LayoutInflater.from(context)
            .inflate(R.layout.option_button_with_icon, this, false)
            .also(::addView)
            .run {
                // The named arguments map the inflated root to both actionView and contentView,
                // the iconImageView to titleView, and text_button to contentTextView. A missing
                // child throws NullPointerException with its resource name.
                OptionWithIconBinding(
                    actionView = this as FrameButton,
                    titleView = findViewById<ImageView>(R.id.iconImageView)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + resources.getResourceName(R.id.iconImageView)
                        ),
                    contentView = this,
                    contentTextView = findViewById<TextView>(R.id.text_button)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + resources.getResourceName(R.id.text_button)
                        )
                )
            }
    }

    override fun setOptionState(state: OptionState) {
        val (bgRes, textRes) = context.getStateColors(state)
        binding.contentView.setBackground(
            materialBackground(context, bgRes, cornerRadius = 10.sdp(context)),
        )
        binding.contentTextView.setTextColor(textRes)
        // setColorFilter gives the icon the state's text colour so that it matches the label.
        binding.titleView.setColorFilter(textRes)
    }
}
