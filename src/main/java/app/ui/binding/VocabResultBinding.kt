package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Binding of fragment_vocab_notebook_result: the notebook session's result screen (ResultFragment), under
 * the names the screen reads. [clTiles] is the tile area at the top with the exit button [btnExit],
 * [rvWords] lists the result's rows, and [btnDone], [btnDelete] and [btnShare] are the review actions, in the
 * footer [layoutResultFooter].
 */
class VocabResultBinding private constructor(
    private val rootLayout: LinearLayout,
    @JvmField val clTiles: ConstraintLayout,
    @JvmField val btnExit: ImageButton,
    @JvmField val rvWords: RecyclerView,
    @JvmField val btnDone: TextButton,
    @JvmField val btnDelete: TextButton,
    @JvmField val btnShare: TextButton,
    @JvmField val layoutResultFooter: LinearLayout,
) : ViewBinding {
    override fun getRoot(): View = rootLayout

    companion object {
        /** Throws naming the first view the layout lacks. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VocabResultBinding {
            val root = inflater.inflate(R.layout.fragment_vocab_notebook_result, parent, false)
            if (attachToParent) parent?.addView(root)
            val ids = intArrayOf(
                R.id.vocab_result_tiles, R.id.vocab_result_exit, R.id.vocab_result_words,
                R.id.vocab_result_done, R.id.vocab_result_delete, R.id.vocab_result_share, R.id.vocab_result_footer,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return VocabResultBinding(
                root as LinearLayout, views[0] as ConstraintLayout, views[1] as ImageButton, views[2] as RecyclerView,
                views[3] as TextButton, views[4] as TextButton, views[5] as TextButton, views[6] as LinearLayout,
            )
        }
    }
}
