package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Binding of sheet_instruction_info: app.instruction.ui.InstructionInfoSheet, the grammar info
 * sheet. [rootButton] is the root, [primaryView] the content panel (capped at 60% of the screen
 * height), [secondaryView] the bottom close button and [tertiaryView] the top close icon;
 * [quaternaryView], [senaryView] and [quinaryView] show the grammar's value, its pattern and its
 * explanation.
 */
class InstructionInfoSheetBinding private constructor(
    @JvmField val rootButton: LinearButton,
    @JvmField val primaryView: LinearButton,
    @JvmField val secondaryView: TextButton,
    @JvmField val tertiaryView: ImageButton,
    @JvmField val quaternaryView: TextView,
    @JvmField val quinaryView: TextView,
    @JvmField val senaryView: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootButton

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InstructionInfoSheetBinding {
            val root = inflater.inflate(R.layout.sheet_instruction_info, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): InstructionInfoSheetBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return InstructionInfoSheetBinding(
                rootView as LinearButton,
                find(R.id.layout_content),
                find(R.id.btn_close),
                find(R.id.ib_close),
                find(R.id.tv_value),
                find(R.id.tv_explain),
                find(R.id.tv_grammar),
            )
        }
    }
}
