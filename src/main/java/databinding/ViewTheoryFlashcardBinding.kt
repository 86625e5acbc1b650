package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView

/**
 * Typed references to the views of the theory flashcard layout, found by TheoryFlashcardView in
 * id order. The root ViewFlipper is also the card flipper: child 0 is the front, child 1 the back.
 */
class ViewTheoryFlashcardBinding(
    private val rootView: ViewFlipper,
    @JvmField val detailView: ImageButton,
    @JvmField val firstAudioButton: ImageButton,
    @JvmField val secondAudioButton: ImageButton,
    @JvmField val flipLayout: LinearLayout,
    @JvmField val btnSpeak: ImageButton,
    @JvmField val backShadow: ConstraintButton,
    @JvmField val frontShadow: ConstraintButton,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val contentWord: TextView,
    @JvmField val headerSentence: JapaneseSentenceView,
    @JvmField val cardFlipper: ViewFlipper,
    @JvmField val sentence: JapaneseSentenceView,
    @JvmField val textviewSimpleSentence: JapaneseSentenceView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
