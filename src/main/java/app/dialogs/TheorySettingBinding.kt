package app.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.TheorySettingDisplayView
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.TheorySettingSeekbarView

/**
 * Views of [TheorySettingDialogFragment]. The sheet has no layout file, so the tree is built in
 * code: the close button, the three script toggles, the text size bar and the report button.
 */
class TheorySettingBinding private constructor(
    private val rootLayout: LinearLayout,
    val btnExit: ImageButton,
    val kanji: TheorySettingDisplayView,
    val kana: TheorySettingDisplayView,
    val romaji: TheorySettingDisplayView,
    val textSize: TheorySettingSeekbarView,
    val btnReport: LinearButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TheorySettingBinding {
            val context = inflater.context
            val match = ViewGroup.LayoutParams.MATCH_PARENT
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = ViewGroup.LayoutParams(match, wrap)
            val exit = ImageButton(context, null)
            root.addView(exit, LinearLayout.LayoutParams(wrap, wrap))
            val row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            val kanji = TheorySettingDisplayView(context, null)
            val kana = TheorySettingDisplayView(context, null)
            val romaji = TheorySettingDisplayView(context, null)
            for (toggle in arrayOf(kanji, kana, romaji)) {
                row.addView(toggle, LinearLayout.LayoutParams(0, wrap, 1f))
            }
            root.addView(row, LinearLayout.LayoutParams(match, wrap))
            val size = TheorySettingSeekbarView(context, null)
            root.addView(size, LinearLayout.LayoutParams(match, wrap))
            val report = LinearButton(context)
            root.addView(report, LinearLayout.LayoutParams(match, wrap))
            if (attachToParent && parent != null) parent.addView(root)
            return TheorySettingBinding(root, exit, kanji, kana, romaji, size, report)
        }
    }
}
