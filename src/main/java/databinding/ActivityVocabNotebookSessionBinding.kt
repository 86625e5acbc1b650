package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R

/**
 * Views of activity_vocab_notebook_session, which BelmeRiaSessionActivity inflates: [content] is
 * the container its session screens (fragments) replace, found by R.id.content, and the view it
 * pads above the navigation bar in speaking mode.
 */
class ActivityVocabNotebookSessionBinding private constructor(
    @JvmField val rootLayout: FrameLayout,
    @JvmField val content: FrameLayout,
) : ViewBinding {
    override fun getRoot(): View = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityVocabNotebookSessionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityVocabNotebookSessionBinding {
            val root = inflater.inflate(R.layout.activity_vocab_notebook_session, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityVocabNotebookSessionBinding {
            val content = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.content)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.content))
            return ActivityVocabNotebookSessionBinding(rootView as FrameLayout, content)
        }
    }
}
