package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R

/**
 * Views of view_onboarding_header, a merge layout inflated into an OnboardingHeaderView: the
 * header text, the description under it and the mascot picture.
 */
class HeaderViewBinding private constructor(
    private val rootView: ViewGroup,
    @JvmField val headerTv: TextView,
    @JvmField val descriptionTv: TextView,
    @JvmField val mascotIv: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /** Inflates the merge layout into [parent], which becomes the root. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): HeaderViewBinding {
            inflater.inflate(R.layout.view_onboarding_header, parent)
            return bind(parent)
        }

        @JvmStatic
        fun bind(rootView: ViewGroup): HeaderViewBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return HeaderViewBinding(rootView, find(R.id.header_tv), find(R.id.description_tv), find(R.id.mascot_iv))
        }
    }
}
