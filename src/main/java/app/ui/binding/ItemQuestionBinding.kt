package app.ui.binding

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton

/**
 * Binding of one question-kind row of the test-mode kind filter (ContentAdapter's question list
 * builds it positionally from the row's ids): the row [root], its on/off [view1] check box, the
 * [view2] column its hint lines go into, and three text lines: the kind's name [button], its
 * category [textView] and its summary [layout].
 */
class ItemQuestionBinding(
    @JvmField val root: LinearButton,
    @JvmField val view1: CheckBox,
    @JvmField val view2: LinearLayout,
    @JvmField val button: TextView,
    @JvmField val textView: TextView,
    @JvmField val layout: TextView,
) : ViewBinding {
    override fun getRoot(): View = root
}
