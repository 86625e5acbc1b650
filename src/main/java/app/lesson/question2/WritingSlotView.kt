package app.lesson.question2

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView

/**
 * Views of one slot of a [ChatSessionManager] page at position [index]: the container, the token
 * shown while the slot is selected or marked wrong, the icon of a slot already tried, and the
 * empty placeholder of any other slot. The state renderer picks which one is visible.
 */
data class WritingSlotView(
    val index: Int,
    val container: FrameLayout,
    val tokenView: JapaneseSentenceView,
    val icon: ImageView,
    val disabledView: View,
)
