/*
 * Shows a zoom-animated gift dialog in one of two layouts: the expired layout, or the received
 * layout that also shows an expiry text. Each constructor stores the variant and callbacks, then
 * wires the buttons of the inflated binding. The cancel or filter button dismisses the dialog, and
 * start runs the primary callback without closing it. On show, a tag naming the variant goes to
 * DialogGuard and the star animation starts.
 */
package app.zennerel

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.databinding.LayoutZenneRelExpiredBinding
import app.databinding.LayoutZenneRelReceivedBinding
import app.dialog4.DialogGuard
import app.dialog4.AnimationType
import app.dialog4.BaseDialog
import com.belmevex.heyjapan.activity.MainActivityAction

class ZenneRelDialog : BaseDialog {

    constructor(
        activity: Activity,
        onPrimaryAction: MainActivityAction,
        onSecondaryAction: MainActivityAction,
        onDismiss: MainActivityAction
    ) : super(activity, AnimationType.Zoom) {
        // Set before the binding is read below; inflateBinding picks the expired layout for 0.
        variant = 0
        secondaryListener = onSecondaryAction
        primaryListener = onPrimaryAction
        dismissListener = onDismiss
        // The cast holds only when inflateBinding produced the layout matching variant; a mismatch
        // throws ClassCastException.
        with(viewBinding as LayoutZenneRelExpiredBinding) {
            btnCancel.setOnClickListener { dismiss() }
            btnStart.setOnClickListener { primaryListener.invoke() }
        }

        // Dismissal through the cancel button also lands here, so the dismiss callback runs
        // whenever the dialog closes.
        setOnDismissListener { dismissListener.invoke() }
    }

    constructor(
        activity: Activity,
        expiryText: String,
        onPrimaryAction: MainActivityAction,
        onSecondaryAction: MainActivityAction,
        onDismiss: MainActivityAction
    ) : super(
        activity,
        AnimationType.Zoom
    ) {
        variant = 1
        secondaryListener = onSecondaryAction
        primaryListener = onPrimaryAction
        dismissListener = onDismiss
        with(viewBinding as LayoutZenneRelReceivedBinding) {
            tvExpireIn.text = expiryText
            btnFilter.setOnClickListener { dismiss() }
            btnStart.setOnClickListener { primaryListener.invoke() }
        }
        setOnDismissListener { dismissListener.invoke() }
    }

    /**
     * Any variant other than 0 gets the received layout.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding = when (variant) {
        0 -> LayoutZenneRelExpiredBinding.inflate(layoutInflater)
        else -> LayoutZenneRelReceivedBinding.inflate(layoutInflater)
    }

    override fun show() {
        super.show()
        // When super.show leaves the dialog hidden, no tag is added and no animation starts.
        if (isShowing) {
            if (variant == 0) {
                DialogGuard.addTag("ZenneRelExpiredDialog")
            } else {
                DialogGuard.addTag("ZenneRelReceivedDialog")
            }
            // Posted to the root's queue so playAnimation runs after the current show work has
            // finished.
            viewBinding.root.post {
                val star = when (val b = viewBinding) {
                    is LayoutZenneRelExpiredBinding -> b.animStar
                    else -> (b as LayoutZenneRelReceivedBinding).animStar
                }
                star.playAnimation()
            }
        }
    }

    private val viewBinding get() = binding
    private val secondaryListener: MainActivityAction
    private val primaryListener: MainActivityAction
    internal val dismissListener: MainActivityAction

    // 0 = expired gift layout, 1 = received gift layout
    private val variant: Int
}
