/*
 * Acts for a study-duration dialog in two roles. As an action callback, it publishes the selected
 * duration's name as a fragment result and closes the dialog. As an insets listener, it pads the
 * view below the status bar and pads the binding's root above the navigation bar.
 */
package app.practice

import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.callbacks3.ActionCallback
import androidx.fragment.app.setFragmentResult
import com.bumptech.glide.CommonHelpers

class TouchpointDialogHandler(
    val dialogContext: StudyDurationDialog,
) : ActionCallback, OnApplyWindowInsetsListener {

    override fun execute() {
        val mode = dialogContext.selectedDuration.name
        dialogContext.setFragmentResult(
            "platinum_touchpoint_speak_pause", bundleOf("mode" to mode)
        )
        // The result is set before dismissing so it is delivered. Dismissing with state loss
        // allowed also works after the dialog's state has been saved.
        dialogContext.dismissAllowingStateLoss()
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = CommonHelpers.systemBarInsets(insets)
        view.updatePadding(top = bars.top)
        // The binding may be null once the view is gone, and then only the top padding is applied.
        val root = dialogContext.binding?.root as LinearLayout?
        root?.updatePadding(bottom = bars.bottom)
        // The same insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
