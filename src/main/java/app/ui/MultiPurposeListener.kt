/*
 * Serves two roles, selected by its constructor values. As a toggle listener, it stores value
 * through AppPreferences when the toggle is switched on. As a window-insets listener, it uses
 * callSite to choose which inset to add to value and whether to apply the result as a top margin
 * or as bottom padding. Every branch returns the insets unconsumed, so later listeners still
 * receive them.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import app.callbacks3.ToggleListener
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.CommonHelpers
import com.belmevex.heyjapan.utils.instance.AppPreferences

internal class MultiPurposeListener(
  private val value: Int,
  private val callSite: Int,
) : OnApplyWindowInsetsListener,
    ToggleListener {

  public override fun onToggled(enabled: Boolean) {
    // Only the enabled case writes; switching off leaves the stored preference as it is.
    if (enabled) {
      AppPreferences.getInstance().setStatusNotifyEmail(0, value)
    }
  }

  public override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    when (callSite) {
      0 -> {
        // Puts the view below the system bars: a 24 px bar top with value 16 gives a 40 px margin.
        // Views without margin params are skipped, and the params are reassigned only when the
        // margin actually changes.
        val topPadding: Int = CommonHelpers.systemBarInsets(insets).top + value
        val marginParams: ViewGroup.MarginLayoutParams? = view.getLayoutParams() as? ViewGroup.MarginLayoutParams
        if (marginParams != null && marginParams.topMargin != topPadding) {
          marginParams.topMargin = topPadding
          view.setLayoutParams(marginParams)
        }
        return insets
      }
      6, 7, 8, 9 -> {
        // Call sites 6 to 9 use the navigation-bar bottom inset plus value as bottom padding, and
        // set it on every dispatch.
        val i = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val newBottom: Int = i.bottom + value
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
            newBottom)
        return insets
      }
      5 -> {
        val stabilityBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val statusHeight: Int = stabilityBars.top
        // Unlike call site 0, this is a hard cast, so it throws if the view's params are not
        // MarginLayoutParams.
        val params: ViewGroup.MarginLayoutParams = view.getLayoutParams() as ViewGroup.MarginLayoutParams
        params.topMargin = statusHeight + value
        view.setLayoutParams(params)
        return insets
      }
      3 -> {
        val keyboardBottom: Int = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        // Padding never drops below value: with value 32 and the keyboard hidden (inset 0) it is
        // 32, and with a 600 px keyboard it is 600.
        val newPad: Int = maxOf(value, keyboardBottom)
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), newPad)
        return insets
      }
      else -> {
        // The remaining call sites pad the bottom by the system-bar inset plus value, writing only
        // when that differs from the current padding.
        val b2: Int = CommonHelpers.systemBarInsets(insets).bottom
        val newPadding: Int = value + b2
        if (view.getPaddingBottom() != newPadding) {
          view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
              newPadding)
        }
        return insets
      }
    }
  }
}
