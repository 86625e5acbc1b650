package navigation

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One tab of the main navigation: an icon with a small badge over its corner, and the tab's name under it (bold while
 * the tab is selected). [hasBadge] and [hasVideoBadge] record whether the badge is showing because of pending
 * achievements or new videos.
 */
class NavigationTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** The tab's views. */
    class Binding(val root: FrameLayout, val ivIcon: ImageView, val tvBadge: TextView, val tvTitle: TextView)

    /** The tab constant (a page of the main pager) that this view stands for. */
    var tab: Int = -1

    var hasBadge = false
    var hasVideoBadge = false

    val binding: Binding

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        isClickable = true
        val frame = FrameLayout(context)
        val icon = ImageView(context)
        frame.addView(icon, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val badge = TextView(context)
        badge.visibility = View.GONE
        frame.addView(badge, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        addView(frame, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val title = TextView(context)
        title.gravity = Gravity.CENTER
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        binding = Binding(frame, icon, badge, title)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.tvTitle.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }
}
