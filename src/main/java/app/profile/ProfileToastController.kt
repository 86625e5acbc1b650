package app.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.view.updatePadding
import android.support.v4.media.session.ShapeBackgrounds
import app.toast.ToastType
import app.ui.binding.ProfileToastBinding
import app.util5.AppUtils
import app.util6.DataUtils.sdpToPixels
import theme.ThemeAttrs.resolveThemeAttrData

/**
 * In-screen toast of the profile screens (ProfileActivity, ProfileChangePasswordActivity,
 * ProfileDeleteAccountActivity). [host] is the screen's toast container at the top of the layout; the
 * toast view is inflated into it, kept below the status bar by [setTopInset], and hides itself again
 * after [DURATION_MS]. [showToast] and [showMessage] use the app's styled toast (plain and error).
 */
class ProfileToastController(private val host: View) {

    val viewBinding: ProfileToastBinding =
        ProfileToastBinding.inflate(LayoutInflater.from(host.context), host as ViewGroup, true)

    private val hideTask = Runnable { viewBinding.root.visibility = View.GONE }

    init {
        viewBinding.root.visibility = View.GONE
    }

    /** Pads the container by the status bar height so the toast is not drawn under it. */
    fun setTopInset(top: Int) {
        host.updatePadding(top = top)
    }

    fun applyTopInset(top: Int) = setTopInset(top)

    fun showToast(message: String) {
        AppUtils.showStyledToast(host.context, message)
    }

    fun showMessage(message: String) {
        AppUtils.showStyledToast(host.context, message, ToastType.ERROR)
    }

    /**
     * Shows [message] with [iconRes] in the in-screen toast; [fillAttr], [strokeAttr] and [textAttr] are
     * theme attributes of the pill's fill, outline and text colours. A new message restarts the wait.
     */
    fun show(message: String, @DrawableRes iconRes: Int, fillAttr: Int, strokeAttr: Int, textAttr: Int) {
        val context = host.context
        viewBinding.toastText.text = message
        viewBinding.toastText.setTextColor(resolveThemeAttrData(textAttr, context))
        viewBinding.toastIcon.setImageResource(iconRes)
        viewBinding.toastButton.background = ShapeBackgrounds.rectangle(
            context,
            fillColor = resolveThemeAttrData(fillAttr, context),
            strokeColor = resolveThemeAttrData(strokeAttr, context),
            strokeWidth = 1.sdpToPixels(context),
            cornerRadius = 1000f
        )
        val toast = viewBinding.root
        toast.removeCallbacks(hideTask)
        toast.visibility = View.VISIBLE
        toast.postDelayed(hideTask, DURATION_MS)
    }

    companion object {
        const val DURATION_MS = 2500L
    }
}
