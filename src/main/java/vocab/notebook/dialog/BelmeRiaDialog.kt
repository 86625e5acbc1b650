/*
 * Picks one of several small notebook dialogs by an integer variant and wires its buttons. The
 * secondary constructors fix the variant, size resource, height ratio, tag and whether the
 * secondary button shows. Variant 0 is the delete confirmation, 1 is the review-done notice, and
 * any other value is a session-blocked notice, which the microphone-permission case also uses.
 * `inflateBinding` and `init` both branch on `variant`, so the binding type each one uses must
 * match. In every variant the positive callback is tied to a button, cancel or secondary buttons
 * only call `dismiss()`, and `dismissListener` is set to `DismissAction(this, 1)`.
 */
package vocab.notebook.dialog

import android.content.Context
import com.belmevex.heyjapan.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.collector.SessionDeferredAction
import app.ui.binding.DeleteConfirmBinding
import app.ui.binding.LineBoxBinding
import vocab.notebook.BelmeRiaBlockedCopy
import vocab.notebook.ui.BelmeRiaActionInvoker

/**
 * `variant` selects the layout and wiring, `sizeRes` and `heightRatio` go to `NotebookZoomDialog`
 * unchanged, and `name` becomes the dialog tag.
 */
class BelmeRiaDialog(
    context: Context,
    val variant: Int,
    sizeRes: Int,
    heightRatio: Int,
    name: String,
    val onPositive: () -> Any?,
    val onNegative: () -> Any?,
    private val blockedCopy: BelmeRiaBlockedCopy?,
    private val showClose: Boolean
) : NotebookZoomDialog<ViewBinding>(
    context,
    sizeRes,
    heightRatio,
    tag = name
) {

    /** Delete confirmation. */
    constructor(
        context: Context, onPositive: BelmeRiaActionInvoker,
        onNegative: BelmeRiaActionInvoker
    ) : this(
        context,
        0,
        2131169156,
        12,
        "BelmeRiaDeleteConfirmDialog",
        onPositive,
        onNegative,
        null,
        false
    )

    /** Review-done notice with a single button. */
    constructor(
        context: Context, onPositive: SessionDeferredAction,
        onNegative: () -> Any?
    ) : this(
        context,
        1,
        0,
        6,
        "BelmeRiaReviewDoneDialog",
        onPositive,
        onNegative,
        null,
        false
    )

    /**
     * Microphone permission denied: the session-blocked layout with the permission copy; the primary
     * button runs [onOpenSettings], the secondary one closes.
     */
    constructor(context: Context, onOpenSettings: () -> Unit) : this(
        context,
        2,
        0,
        6,
        "BelmeRiaMicPermissionDialog",
        onOpenSettings,
        {},
        BelmeRiaBlockedCopy(R.string.permission_not_available_title, R.string.permission_not_available_message),
        true
    )

    /**
     * Session-blocked notice; [showClose] shows the secondary button.
     */
    constructor(
        context: Context, blockedCopy: BelmeRiaBlockedCopy, showClose: Boolean,
        onPositive: SessionDeferredAction, onNegative: SessionDeferredAction
    ) : this(
        context,
        2,
        0,
        6,
        "BelmeRiaSessionBlockedDialog",
        onPositive,
        onNegative,
        blockedCopy,
        showClose
    )

    /**
     * The mode picker's session-blocked notice: the primary button runs [onPracticeMore]; the secondary one
     * ([onLater] on dismissal) shows only for a filtered request ([isFiltered]), where practising more is an
     * alternative to leaving.
     */
    constructor(
        context: Context, blockedCopy: BelmeRiaBlockedCopy, isFiltered: Boolean,
        onPracticeMore: () -> Unit, onLater: () -> Unit
    ) : this(
        context,
        2,
        0,
        6,
        "BelmeRiaSessionBlockedDialog",
        onPracticeMore,
        onLater,
        blockedCopy,
        isFiltered
    )

    init {
        when (variant) {
            0 -> {
                // This cast holds only because `inflateBinding` returns `DeleteConfirmBinding` for
                // variant 0.
                val p = binding as DeleteConfirmBinding
                p.confirmButton.setOnClickAction { onPositive() }
                p.cancelButton.setOnClickAction { dismiss() }
                dismissListener = DismissAction(this, 1)
            }

            // Review-done hides the second line box and the first button, so the second button is
            // the only control, and it runs `onPositive`.
            1 -> {
                val q = binding as LineBoxBinding
                q.secondLineBox.isVisible = false
                q.firstLineBox.setText(R.string.first_line_box)
                q.secondButton.setText(R.string.second_button)
                q.firstButton.isVisible = false
                q.secondButton.setOnClickAction { onPositive() }
                dismissListener = DismissAction(this, 1)
            }

            else -> {
                val r = binding as LineBoxBinding
                // Variants other than 0 and 1 need a `blockedCopy`; a null one throws here. Every
                // public constructor that reaches this branch passes a non-null copy.
                val blocked = blockedCopy!!
                r.secondLineBox.setText(blocked.title)
                val body = blocked.body
                // The body text is optional. When it is null, the first line box is hidden instead
                // of left empty.
                r.firstLineBox.apply {
                    isVisible = body != null
                    if (body != null) setText(body)
                }
                // For the mode-picker constructor, `showClose` carries `isFiltered`. For the
                // microphone-permission constructor it is always true.
                r.secondButton.isVisible = showClose
                if (!showClose) {
                    // Without the secondary button the primary one moves up to the top.
                    val lp = r.firstButton.layoutParams as ViewGroup.MarginLayoutParams
                    lp.topMargin = 0
                    r.firstButton.layoutParams = lp
                }
                // The secondary button only dismisses. The primary button runs `onPositive`, which
                // is the opposite of the button order in variant 1.
                r.secondButton.setOnClickAction { dismiss() }
                r.firstButton.setOnClickAction { onPositive() }
                dismissListener = DismissAction(this, 1)
            }
        }
    }

    /**
     * Keep this in step with the casts in `init`: variant 0 inflates `DeleteConfirmBinding`, and
     * every other variant inflates `LineBoxBinding`.
     */
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding = when (variant) {
        0 -> DeleteConfirmBinding.inflate(inflater)
        else -> LineBoxBinding.inflate(inflater)
    }

    companion object {
        /** The boolean fragment-result entry a confirming sheet sets (read by the word detail screen). */
        const val RESULT_KEY = "result_vocab_notebook_dialog_confirmed"
    }
}
