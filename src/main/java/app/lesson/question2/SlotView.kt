package app.lesson.question2

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView

/**
 * Views that make up the answer slot at position [index]: container, placeholder text, token view
 * and the image shown while the slot is disabled.
 */
data class SlotView(
    val index: Int,
    val container: FrameLayout,
    val placeholder: TextView,
    val tokenView: JapaneseSentenceView,
    val disabledView: ImageView,
)
