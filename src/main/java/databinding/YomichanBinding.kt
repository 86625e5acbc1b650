package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.google.android.material.tabs.TabLayout

/**
 * Views of fragment_theory_tab, the theory review page (app.base.TheoryTabFragment): the spacer
 * sized to the status bar, the back button, the tab strip and the ViewPager2 of its two pages.
 */
class YomichanBinding private constructor(
    private val rootView: View,
    @JvmField val vPadding: View,
    @JvmField val ibBack: ImageButton,
    @JvmField val vTab: TabLayout,
    @JvmField val vpContents: ViewPager2,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): YomichanBinding {
            val root = inflater.inflate(R.layout.fragment_theory_tab, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): YomichanBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return YomichanBinding(rootView, find(R.id.v_padding), find(R.id.ib_back), find(R.id.v_tab), find(R.id.vp_contents))
        }
    }
}
