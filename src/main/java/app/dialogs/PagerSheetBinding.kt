package app.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton

/**
 * Views of [PagerSheetFragment]. The sheet has no layout file, so the tree is built in code: a
 * [placeHolder] that sets the sheet's height, holding the close button, the page [viewPager] and
 * the back ([btFirst]) and forward ([iconButton]) buttons.
 */
class PagerSheetBinding private constructor(
    private val rootLayout: FrameLayout,
    val placeHolder: LinearLayout,
    val buttonClose: ImageButton,
    val viewPager: ViewPager2,
    val btFirst: ImageButton,
    val iconButton: ImageButton,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PagerSheetBinding {
            val context = inflater.context
            val match = ViewGroup.LayoutParams.MATCH_PARENT
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
            val root = FrameLayout(context)
            root.layoutParams = ViewGroup.LayoutParams(match, wrap)
            val holder = LinearLayout(context)
            holder.orientation = LinearLayout.VERTICAL
            root.addView(holder, FrameLayout.LayoutParams(match, match))
            val close = ImageButton(context, null)
            holder.addView(close, LinearLayout.LayoutParams(wrap, wrap))
            val pager = ViewPager2(context)
            holder.addView(pager, LinearLayout.LayoutParams(match, 0, 1f))
            val row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            val back = ImageButton(context, null)
            back.visibility = View.GONE
            row.addView(back, LinearLayout.LayoutParams(wrap, wrap))
            row.addView(View(context), LinearLayout.LayoutParams(0, wrap, 1f))
            val forward = ImageButton(context, null)
            row.addView(forward, LinearLayout.LayoutParams(wrap, wrap))
            holder.addView(row, LinearLayout.LayoutParams(match, wrap))
            if (attachToParent && parent != null) parent.addView(root)
            return PagerSheetBinding(root, holder, close, pager, back, forward)
        }
    }
}
