/*
 * An animator update listener that writes each animated Int into the view. Types 0 to 2 set the
 * layout height, type 3 sets the width, and any other type sets the background colour. Size
 * changes edit the existing layout params in place and then call requestLayout, because changing
 * the params alone does not re-measure the view. A non-Int animated value throws when cast.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

internal class SizeAnimatorListener(private val view: View, val type: Int)
    : ValueAnimator.AnimatorUpdateListener {
  public override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
    when (type) {
      0 -> {
        var layoutParams: ViewGroup.LayoutParams = view.getLayoutParams()
        layoutParams.height = valueAnimator.getAnimatedValue() as Int
        view.requestLayout()
      }
      1 -> {
        var layoutParams: ViewGroup.LayoutParams = view.getLayoutParams()
        layoutParams.height = valueAnimator.getAnimatedValue() as Int
        view.requestLayout()
      }
      2 -> {
        view.getLayoutParams().height = valueAnimator.getAnimatedValue() as Int
        view.requestLayout()
      }
      3 -> {
        view.getLayoutParams().width = valueAnimator.getAnimatedValue() as Int
        view.requestLayout()
      }
      else -> {
        view.setBackgroundColor(valueAnimator.getAnimatedValue() as Int)
      }
    }
  }
}
