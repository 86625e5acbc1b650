/*
 * Defers a dialog inset update as a Runnable: the int kind picks a branch, and the four object
 * slots carry that branch's view, activity and dialog. Each branch reads top and bottom system-bar
 * insets from a primary view, falls back to a second view and then to zero, and passes the result
 * to the dialog's applyInsets. Kind 6 also scales the values and pads a view.
 */
package app.dispatch3

import android.app.Activity
import android.content.res.Resources
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import app.ui.dialog.ZoomDialog
import app.dialog.ZoomDialog2
import app.dialog4.BaseDialog
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout
import androidx.core.graphics.Insets as InsetsValues
import ui.AccessibilityUtil
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import vocab.notebook.DisplayScale
import java.util.WeakHashMap

/** Runs one of several deferred tasks; [sixth] selects the task, the other values are its captured arguments. */
class DispatchRunnable(
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Int,
) : Runnable {
    /**
     * Reorders its arguments into the primary constructor: target becomes second, callback third,
     * view fourth and dialog fifth, so an Activity passed as callback lands where kind 5 reads it.
     */
    constructor(callback: KeyEvent.Callback?, view: View?, dialog: BaseDialog?, target: View?, kind: Int) :
        this(target, callback, view, dialog, kind)

    override fun run() {
        // Only kinds 5 and 6 have a branch; any other value makes run return without doing
        // anything.
        when (this.sixth) {
            // (Kinds 0-4 stood here: WorkManager's WorkProgressUpdater.updateProgress body (reads the updater's
            // package-private database) and gRPC stream/closing callbacks (RetriableStream, SharedResourceHolder
            // internals; io.grpc is not on the class path): library code R8 merged in, no app caller.)
            5 -> {
                val mode = ZoomDialog.MODE
                // Kind 5 expects third to hold an Activity or null; any other value there throws
                // ClassCastException.
                val activity = third as Activity?
                val decorView: View? = activity?.window?.decorView
                var insets: Pair<Int?, Int?>? = null
                if (decorView != null) {
                    val views: WeakHashMap<*, *> = AccessibilityUtil.views
                    // getRootWindowInsets yields null while the view is not attached to a window,
                    // which leaves insets null and sends the code to the fallback.
                    val rootInsets: WindowInsetsCompat? = ViewCompat.getRootWindowInsets(decorView)
                    if (rootInsets != null) {
                        // Only top and bottom are kept; the left and right insets are dropped.
                        val values: InsetsValues = com.bumptech.glide.CommonHelpers.systemBarInsets(rootInsets)
                        insets = Pair(values.top, values.bottom)
                    }
                }
                var fallbackInsets: Pair<Int?, Int?>? = null
                // The fallback view's insets are used only when the decor view gives none.
                val fallbackView = fourth as View?
                if (fallbackView != null) {
                    val views: WeakHashMap<*, *> = AccessibilityUtil.views
                    val rootInsets: WindowInsetsCompat? = ViewCompat.getRootWindowInsets(fallbackView)
                    if (rootInsets != null) {
                        val values: InsetsValues = com.bumptech.glide.CommonHelpers.systemBarInsets(rootInsets)
                        fallbackInsets = Pair(values.top, values.bottom)
                    }
                }
                val zero: Int? = 0
                if (insets == null) {
                    // Precedence is decor insets, then the fallback view's, then (0, 0). For
                    // example, a detached decor view with a fallback reporting top 24 and bottom
                    // 48 ends in applyInsets(frame, 24, 48).
                    insets = if (fallbackInsets == null) Pair(zero, zero) else fallbackInsets
                }
                // insets is non-null here because of the default above, so these casts never see
                // null.
                val top = (insets.first as Number).toInt()
                val bottom = (insets.second as Number).toInt()
                (fifth as ZoomDialog).applyInsets(second as FrameLayout?, top, bottom)
            }
            // Kind 6 takes its primary view from third instead of an Activity's window, and
            // otherwise resolves insets with the same precedence as kind 5.
            6 -> {
                val mode = ZoomDialog.MODE
                val anchor = third as View?
                var insets: Pair<Int?, Int?>? = null
                if (anchor != null) {
                    val views: WeakHashMap<*, *> = AccessibilityUtil.views
                    val rootInsets: WindowInsetsCompat? = ViewCompat.getRootWindowInsets(anchor)
                    if (rootInsets != null) {
                        val values: InsetsValues = com.bumptech.glide.CommonHelpers.systemBarInsets(rootInsets)
                        insets = Pair(values.top, values.bottom)
                    }
                }
                var fallbackInsets: Pair<Int?, Int?>? = null
                val fallbackView = fourth as View?
                if (fallbackView != null) {
                    val views: WeakHashMap<*, *> = AccessibilityUtil.views
                    val rootInsets: WindowInsetsCompat? = ViewCompat.getRootWindowInsets(fallbackView)
                    if (rootInsets != null) {
                        val values: InsetsValues = com.bumptech.glide.CommonHelpers.systemBarInsets(rootInsets)
                        fallbackInsets = Pair(values.top, values.bottom)
                    }
                }
                val zero: Int? = 0
                if (insets == null) {
                    insets = if (fallbackInsets == null) Pair(zero, zero) else fallbackInsets
                }
                val top = (insets.first as Number).toInt()
                val bottom = (insets.second as Number).toInt()
                val dialog = fifth as ZoomDialog2
                val target = second as View?
                val dialogMode = ZoomDialog2.MODE
                val displayScale = BelmeRiaTabletScaleLayout.displayScale
                val resources: Resources = dialog.context.resources
                // The dialog gets top and bottom after DisplayScale.scaleValue with the factor
                // computed from the dialog's resources, while paddingView below gets the unscaled
                // values.
                val scaledTop = DisplayScale.scaleValue(displayScale.scaleFactor(resources), top)
                val resources1: Resources = dialog.context.resources
                dialog.applyInsets(target, scaledTop, DisplayScale.scaleValue(displayScale.scaleFactor(resources1), bottom))
                val paddingView = dialog.paddingView
                // When paddingView is null only applyInsets takes effect; otherwise its left and
                // right padding are reset to zero.
                paddingView?.setPadding(0, top, 0, bottom)
            }
            // (Kind 7 stood here: Adjust's InstallReferrer reflective invoke; the Adjust SDK is not on the class
            // path; no app caller.)
            // kind 8 (HomeFragment's sale countdown tick) moved to app.dispatch3.HomeCountdownTick (nothing creates it).
            // (The remaining kind stood here: appcompat CascadingMenuPopup's submenu item click (package-private
            // menu internals); no app caller.)
        }
    }
}
