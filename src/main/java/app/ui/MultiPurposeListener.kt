package app.ui

import android.view.View
import android.view.ViewGroup
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import app.callbacks.ListenerSource
import app.callbacks.PlayerCallback
import app.pronunciation.PlayerState
import app.callbacks3.ToggleListener
import app.insets.InsetsApplyListener
import app.insets.WindowInsetsState
import com.bumptech.glide.f_2
import com.belmevex.heyjapan.utils.instance.AppPreferences

internal class MultiPurposeListener(
  private val value: Int,
  private val callSite: Int,
) : InsetsApplyListener,
    ListenerSet.Event<Any>,
    ToggleListener {
  /**
   * Keeps only value and fixes callSite to 4, so invoke takes the PlayerState branch; the source
   * and both positions are dropped.
   */
  public constructor(source: ListenerSource, value: Int, info: Player.PositionInfo, info1: Player.PositionInfo) : this(value, 4)

  public override fun onToggled(enabled: Boolean) {
    if (enabled) {
      AppPreferences.getInstance().setStatusNotifyEmail(0, value)
    }
  }

  public override fun onApplyInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
    when (callSite) {
      0 -> {
        // Top margin is the top inset plus value, e.g. 24 + 8 = 32; layout is reset only when the
        // margin changes.
        val topPadding: Int = f_2.z(insets).top + value
        val marginParams: ViewGroup.MarginLayoutParams? = view.getLayoutParams() as? ViewGroup.MarginLayoutParams
        if (marginParams != null && marginParams.topMargin != topPadding) {
          marginParams.topMargin = topPadding
          view.setLayoutParams(marginParams)
        }
        return insets
      }
      6, 7, 8, 9 -> {
        val i = insets.impl.insetsOf(2)
        val newBottom: Int = i.bottom + value
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
            newBottom)
        return insets
      }
      5 -> {
        val stabilityBars = insets.impl.insetsOf(1)
        val statusHeight: Int = stabilityBars.top
        // Unlike case 0, this cast throws if the view's params are not margin params.
        val params: ViewGroup.MarginLayoutParams = view.getLayoutParams() as ViewGroup.MarginLayoutParams
        params.topMargin = statusHeight + value
        view.setLayoutParams(params)
        return insets
      }
      3 -> {
        val keyboardBottom: Int = insets.impl.insetsOf(8).bottom
        // Padding is the larger of value and the type-8 bottom inset: 16 and 300 give 300, 16 and
        // 0 give 16.
        val newPad: Int = maxOf(value, keyboardBottom)
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), newPad)
        return insets
      }
      else -> {
        val b2: Int = f_2.z(insets).bottom
        val newPadding: Int = value + b2
        if (view.getPaddingBottom() != newPadding) {
          view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
              newPadding)
        }
        return insets
      }
    }
  }

  public override fun invoke(listener: Any) {
    when (callSite) {
      1 -> {
        listener as Player.Listener
        listener.onRepeatModeChanged(value)
      }
      2 -> {
        listener as Player.Listener
        listener.onAudioSessionIdChanged(value)
      }
      else -> {
        listener as PlayerCallback
        val cb: PlayerState = listener as PlayerState
        // A value of 1 also marks a seek in progress; every value is stored as the reason.
        if (value == 1) {
          cb.seekInProgress = true
        }
        cb.discontinuityReason = value
      }
    }
  }
}
