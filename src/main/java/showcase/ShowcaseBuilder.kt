package showcase

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import layout.ViewChangeListener
import views.LayoutChangeCallback

/**
 * Builds a full-screen showcase over [targetView]: the custom layout [layoutRes] is inflated over a
 * dimmed screen and, once laid out, [positionCalculator] (a [ViewChangeListener] or a
 * [LayoutChangeCallback]) is told the target's bounds so that it can draw its guide around it.
 */
class ShowcaseBuilder(private val activity: Activity) {
    var targetView: View? = null
    var text: String? = null
    /** 1 a rectangle around the target, 2 a rounded one. */
    var shape: Int = 1
    /** 1 the guide goes above the target, 2 below it. */
    var gravity: Int = 1
    var layoutRes: Int = 0
    var positionCalculator: Any? = null
    var listener: Showcase.Listener? = null

    fun build(): Showcase = Showcase(activity, this)
}

/** One showcase, shown until tapped. */
class Showcase internal constructor(private val activity: Activity, private val builder: ShowcaseBuilder) {

    /** Told when the showcase goes away. */
    fun interface Listener {
        fun onDismissed()
    }

    fun show() {
        val target = builder.targetView ?: return
        val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val container = FrameLayout(activity)
        container.setBackgroundColor(Color.argb(0xB3, 0, 0, 0))
        if (builder.layoutRes != 0) activity.layoutInflater.inflate(builder.layoutRes, container, true)
        if (builder.text != null) findTextView(container)?.text = builder.text
        container.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setOnDismissListener { builder.listener?.onDismissed() }
        container.post {
            val location = IntArray(2)
            target.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            when (val calculator = builder.positionCalculator) {
                is ViewChangeListener -> calculator.onViewLayout(container, left, top, left + target.width, top + target.height)
                is LayoutChangeCallback -> calculator.onLayoutChange(container, left, top, left + target.width, top + target.height)
            }
        }
        dialog.show()
    }

    private fun findTextView(view: View): TextView? {
        if (view is TextView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findTextView(view.getChildAt(i))?.let { return it }
        return null
    }
}
