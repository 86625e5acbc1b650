package app.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

/**
 * Views of [TheoryPagerFragment]: the grammar section pager and, below it, the back
 * ([leadingView]) and forward ([nextButton]) buttons, built in code as PagerSheetBinding is.
 */
class TheoryPagerBinding private constructor(
    private val rootLayout: LinearLayout,
    val viewPager: ViewPager2,
    val leadingView: ImageButton,
    val nextButton: ImageButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TheoryPagerBinding {
            val context = inflater.context
            val match = ViewGroup.LayoutParams.MATCH_PARENT
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = ViewGroup.LayoutParams(match, match)
            val pager = ViewPager2(context)
            root.addView(pager, LinearLayout.LayoutParams(match, 0, 1f))
            val row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            val back = ImageButton(context, null)
            back.visibility = View.GONE
            row.addView(back, LinearLayout.LayoutParams(wrap, wrap))
            row.addView(View(context), LinearLayout.LayoutParams(0, wrap, 1f))
            val forward = ImageButton(context, null)
            row.addView(forward, LinearLayout.LayoutParams(wrap, wrap))
            root.addView(row, LinearLayout.LayoutParams(match, wrap))
            if (attachToParent && parent != null) parent.addView(root)
            return TheoryPagerBinding(root, pager, back, forward)
        }
    }
}
