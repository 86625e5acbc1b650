/*
 * Supplies a view for the embedded browser activity, chosen by kind. Kind 0 makes a new
 * FrameLayout that fills its parent. Any other kind returns the activity's d value after adding
 * the activity's e value to it.
 */
package app.browser

import android.view.ViewGroup
import android.widget.FrameLayout
import com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity

class BrowserLayoutFactory(
    private val activity: EmbeddedBrowserActivity,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> FrameLayout(activity).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            }
            else -> activity.d.value.apply {
                // Android's addView throws IllegalStateException when the child view already has a
                // parent.
                addView(activity.e.value)
            }
        }
    }
}
