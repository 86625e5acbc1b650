package app.lesson.question2

import android.widget.FrameLayout
import android.widget.TextView
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView

/**
 * Holds the views of one answer slot: container, placeholder text and token view.
 */
internal data class SlotView(
    val container: FrameLayout,
    val placeholder: TextView,
    val tokenView: JapaneseSentenceView
)
