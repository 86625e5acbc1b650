package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.google.android.material.appbar.MaterialToolbar

/**
 * Binding of item_manual_list (PlatinumTouchpointSentenceDetailActivity): [mainMaterialToolbar] the
 * toolbar with [ivMaximize] the back button, [includedHeaderFunction] the sentence header, and the
 * score cards: [recyclerTwo] the sound cards, [recyclerManual] the word rows.
 */
class ItemManualListBinding(
    private val rootView: View,
    @JvmField val mainMaterialToolbar: MaterialToolbar,
    @JvmField val ivMaximize: ImageView,
    @JvmField val includedHeaderFunction: IncludePlatinumSentenceHeaderBinding,
    @JvmField val recyclerTwo: RecyclerView,
    @JvmField val recyclerManual: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemManualListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemManualListBinding {
            val root = inflater.inflate(R.layout.item_manual_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ItemManualListBinding = ItemManualListBinding(
            rootView,
            find(rootView, R.id.main_material_toolbar),
            find(rootView, R.id.iv_maximize),
            IncludePlatinumSentenceHeaderBinding.bind(find(rootView, R.id.included_header_function)),
            find(rootView, R.id.recycler_two),
            find(rootView, R.id.recycler_manual),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
