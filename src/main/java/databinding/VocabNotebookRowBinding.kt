package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R

/** Views of item_vocab_notebook_row: one key/value row (title and its text), as ReportDetailActivity adds them. */
class VocabNotebookRowBinding private constructor(
    private val rootView: View,
    @JvmField val title: TextView,
    @JvmField val comment: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VocabNotebookRowBinding {
            val root = inflater.inflate(R.layout.item_vocab_notebook_row, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): VocabNotebookRowBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return VocabNotebookRowBinding(rootView, find(R.id.vocab_notebook_row_title), find(R.id.vocab_notebook_row_comment))
        }
    }
}
