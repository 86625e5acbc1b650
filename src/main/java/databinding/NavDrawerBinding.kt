package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui.PronunciationScoreRingView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.google.android.material.appbar.MaterialToolbar

/**
 * Binding of nav_drawer (PlatinumTouchpointPronListActivity): [mainMaterialToolbar] the toolbar with
 * [ivMaximizeHeader] the back button, [scoreRingView] the overall score ring, [recyclerView] the
 * sentence rows and [btnSaveChanges] the unlock-all button.
 */
class NavDrawerBinding(
    private val rootView: View,
    @JvmField val mainMaterialToolbar: MaterialToolbar,
    @JvmField val ivMaximizeHeader: ImageView,
    @JvmField val scoreRingView: PronunciationScoreRingView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val btnSaveChanges: LinearButton,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): NavDrawerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NavDrawerBinding {
            val root = inflater.inflate(R.layout.nav_drawer, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): NavDrawerBinding = NavDrawerBinding(
            rootView,
            find(rootView, R.id.main_material_toolbar),
            find(rootView, R.id.iv_maximize_header),
            find(rootView, R.id.score_ring_view),
            find(rootView, R.id.recycler_view),
            find(rootView, R.id.btn_save_changes),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
