package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView

/**
 * Views of one vocabulary-notebook dictionary row (item_belme_ria_1), as BelmeRiaAdapter looks
 * them up: the add button with its status icon and progress bar, the status text ([group]), and
 * the meaning, note, reading and word texts. The parameters follow the adapter's lookup order.
 */
class DictionaryRowBinding(
    @JvmField val root: LinearLayout,
    @JvmField val addButton: LinearButton,
    @JvmField val statusIcon: ImageView,
    @JvmField val bar: ProgressBar,
    @JvmField val group: BelmeRiaLineBoxTextView,
    @JvmField val meanText: BelmeRiaLineBoxTextView,
    @JvmField val noteText: BelmeRiaLineBoxTextView,
    @JvmField val pronounceText: BelmeRiaLineBoxTextView,
    @JvmField val wordText: BelmeRiaLineBoxTextView,
) : ViewBinding {
    override fun getRoot(): View = root
}
