package vocab.notebook.dialog

import com.belmevex.heyjapan.R
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.dialog4.DialogGuard

/**
 * Base of the vocab-notebook popups (the callers named it `app.ui.dialog.ZoomDialog<VB>`, a name
 * the platinum dialogs' base already holds): [binding], inflated on first use by
 * [inflateBinding], sits centred in [container] over a dimmed backdrop and zooms in when shown.
 * [tag] is registered with [DialogGuard] while the dialog is showing. [sideMarginRes] (a dimen,
 * 0 for none) is the content's horizontal margin; [heightRatio] is kept as the callers pass it.
 * Every dismissal also runs [dismissListener].
 */
abstract class NotebookZoomDialog<VB : ViewBinding>(
    context: Context,
    val sideMarginRes: Int,
    val heightRatio: Int,
    val tag: String,
) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    /** A popup with the default side margin, registered under [contentSingleton]. */
    constructor(context: Context, contentSingleton: String) : this(context, R.dimen.side_padding, 12, contentSingleton)

    abstract fun inflateBinding(inflater: LayoutInflater): VB

    /** Inflated on first read, so subclasses may use their own constructor state in [inflateBinding]. */
    val binding: VB by lazy { inflateBinding(LayoutInflater.from(context)) }

    /** The dimmed full-screen frame that holds the content. */
    val container: FrameLayout = FrameLayout(context).apply {
        setBackgroundColor(Color.parseColor("#80000000"))
    }

    /** Runs after every dismissal. */
    var dismissListener: DialogInterface.OnDismissListener? = null

    private var registered = false

    init {
        setOnDismissListener(DismissAction(this, 8))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val margin = if (sideMarginRes != 0) context.resources.getDimensionPixelSize(sideMarginRes) else 0
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER,
        )
        params.leftMargin = margin
        params.rightMargin = margin
        container.addView(binding.root, params)
        setContentView(container)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun show() {
        super.show()
        if (!isShowing || registered) return
        registered = true
        DialogGuard.addTag(tag)
        // Zoom in from 85% while fading in.
        val content = binding.root
        content.scaleX = 0.85f
        content.scaleY = 0.85f
        content.alpha = 0f
        content.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200L).start()
    }

    /** Ends the [DialogGuard] registration made by [show]. */
    fun endSession() {
        if (!registered) return
        registered = false
        DialogGuard.removeTag(tag)
    }

    /** Dismisses the dialog only while it is showing, so teardown may call it at any time. */
    fun dismissIfShowing() {
        if (isShowing) dismiss()
    }
}
