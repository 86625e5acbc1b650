package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.binding.TwoFrameBinding
import vocab.notebook.TopBarSkin

/**
 * Full-screen dialog of the vocab notebook games: a dimmed backdrop ([binding] firstFrame) holding
 * a centred frame (secondFrame) with the layout that [getLayoutId] picks for [skin], which zooms in
 * when shown. [contentView] is that inflated layout. Every dismissal runs [onDismissed]; [onDismiss] is
 * the dialog's close callback, run when the user cancels it (the back key), not when the game takes the
 * dialog down (the how-to going away as play begins must not run the game's back handling).
 */
abstract class ZoomDialog2(
    context: Context,
    val skin: TopBarSkin,
    val tag: String,
    private val onDismiss: (() -> Unit)? = null,
) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    /** The layout of the dialog's content for [skin]. Called from the constructor. */
    abstract fun getLayoutId(skin: TopBarSkin): Int

    val binding: TwoFrameBinding

    val contentView: View

    /** Runs on every dismissal, before [onDismiss]. */
    var onDismissed: (() -> Unit)? = null

    init {
        val backdrop = FrameLayout(context)
        backdrop.setBackgroundColor(Color.parseColor("#80000000"))
        val holder = FrameLayout(context)
        // Taps on the content stay there instead of reaching the backdrop behind it.
        holder.isClickable = true
        // The content is 90% of the screen width, centred.
        val width = (context.resources.displayMetrics.widthPixels * 0.9f).toInt()
        backdrop.addView(holder, FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        binding = TwoFrameBinding(backdrop, holder)
        contentView = LayoutInflater.from(context).inflate(getLayoutId(skin), holder, false)
        holder.addView(contentView)
        setContentView(backdrop)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        setOnDismissListener {
            onDismissed?.invoke()
        }
        setOnCancelListener {
            onDismiss?.invoke()
        }
    }

    override fun show() {
        super.show()
        // Zoom in from 85% while fading in.
        val content = binding.secondFrame
        content.scaleX = 0.85f
        content.scaleY = 0.85f
        content.alpha = 0f
        content.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200L).start()
    }
}
