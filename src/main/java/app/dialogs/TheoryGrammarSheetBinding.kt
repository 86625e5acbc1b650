package app.dialogs

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.grammar_detail.TheoryGrammarMeanView

/**
 * Views of [TheoryGrammarBottomSheet] (layout 2131558717): the root [secondObject], the close
 * button [headerView], the example list [rootView], the title [thirdView] and the meaning
 * [buttonView].
 */
class TheoryGrammarSheetBinding(
    val secondObject: ConstraintLayout,
    val headerView: ImageButton,
    val rootView: LinearLayout,
    val frame: FrameLayout,
    val thirdView: JapaneseSentenceView,
    val divider: View,
    val buttonView: TheoryGrammarMeanView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = secondObject
}
