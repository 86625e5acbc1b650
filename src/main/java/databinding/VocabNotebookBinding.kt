package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R

/**
 * Views of view_video_subtitle_tab, a merge layout inflated into a VideoSubtitleTabView: the
 * subtitle line list, the romaji switch (its label, the switch row, the track and the thumb that
 * moves inside it) and the upgrade button shown once the list reaches the locked lines.
 */
class VocabNotebookBinding private constructor(
    private val rootView: ViewGroup,
    /** The subtitle line list. */
    @JvmField val imageView: RecyclerView,
    /** The romaji label; tapping it toggles romaji. */
    @JvmField val headerView: View,
    /** The romaji switch row; tapping it toggles romaji. */
    @JvmField val toggleView: View,
    /** The switch track, tinted while romaji is on. */
    @JvmField val footerView: FrameLayout,
    /** The switch thumb inside the track (FrameLayout params, moved between the ends). */
    @JvmField val titleView: View,
    /** The upgrade button over the locked lines. */
    @JvmField val buttonView: ViewBinding,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /** Inflates the merge layout into [parent], which becomes the root. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): VocabNotebookBinding {
            inflater.inflate(R.layout.view_video_subtitle_tab, parent)
            return bind(parent)
        }

        @JvmStatic
        fun bind(rootView: ViewGroup): VocabNotebookBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            val upgrade: View = find(R.id.subtitle_upgrade)
            return VocabNotebookBinding(
                rootView,
                find(R.id.subtitle_lines),
                find(R.id.subtitle_romaji_label),
                find(R.id.subtitle_romaji_toggle),
                find(R.id.subtitle_romaji_track),
                find(R.id.subtitle_romaji_thumb),
                ViewBinding { upgrade },
            )
        }
    }
}
