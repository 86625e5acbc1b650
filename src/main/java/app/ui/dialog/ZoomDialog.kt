package app.ui.dialog

import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import alphabet.challenge.ChallengeContinuation
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import app.command.DismissReason
import app.dialog4.AnimationType
import app.dialog4.BaseDialog
import app.ui3.MultiHandler
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import kotlin.math.roundToInt
import vocab.notebook.dialog.DismissAction

/**
 * Zoom-animated dialog that records why it was closed in dismissReason.
 */
abstract class ZoomDialog(activity: BaseActivity) : BaseDialog(activity, AnimationType.Zoom, false) {

  /** Why the dialog closed; the first recorded reason wins. */
  var dismissReason: DismissReason? = null

  /** Told why the dialog closed, once it has (the dismiss listener passes PROGRAMMATIC when no reason was recorded); null when the dialog reports no reason. */
  open val onDismissWithReason: ((DismissReason) -> Unit)? get() = null
  var sheet: ChallengeContinuation? = null

  init {
    val resources = activity.resources
    val contentView = binding.root
    val lp = contentView.getLayoutParams() as FrameLayout.LayoutParams
    // Width is the screen width minus m_24 on each side, floored at 0. For example, 1080 px with a
    // 40 px margin gives 1000.
    lp.width = maxOf(0, resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelSize(
      R.dimen.m_24) * 2)
    contentView.setLayoutParams(lp)
    val container = binding.root.getParent() as? View
    if (container != null) {
      val outValue = TypedValue()
      // The dim level comes from the theme's overlayDim only when it resolves to a float;
      // otherwise it is 0.55.
      val alpha = if (activity.theme.resolveAttribute(R.attr.overlayDim, outValue, true) &&
        outValue.type == TypedValue.TYPE_FLOAT
      ) {
        outValue.float
      }
      else {
        0.55f
      }
      // Alpha is scaled to the 0–255 range, so 0.55 becomes 140.25 before conversion.
      container.setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK,
        (alpha * 255f).roundToInt()))
      ViewCompat.setOnApplyWindowInsetsListener(container, MultiHandler(1))
    }
    setCancelable(true)
    // Back cancels the dialog and records BACK as the reason. Touching outside does not close it.
    setCanceledOnTouchOutside(false)
    setOnCancelListener(DialogCancelHandler(this, 0))
    setOnDismissListener(DismissAction(this, 7))
  }

  /**
   * The first recorded reason wins. It is set before dismiss() so it is already in place when the
   * dismiss listener runs.
   */
  fun dismissWith(reason: DismissReason) {
    // only the first recorded reason is kept
    if (dismissReason == null) {
      dismissReason = reason
    }
    dismiss()
  }
}
