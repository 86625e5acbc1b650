/*
 * A LinearSmoothScroller whose behaviour is picked by a type code fixed at construction; the
 * CarouselLayoutManager constructor always uses type 2. Type 2 returns zero x and y distances and
 * no scroll vector. Type 1 scrolls more slowly, and type 0 snaps vertically to the start. Any
 * other type falls through to the base behaviour.
 */
package app.ui

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import com.google.android.material.carousel.CarouselLayoutManager

class CarouselSmoothScroller : LinearSmoothScroller {
  private val type: Int

  constructor(manager: CarouselLayoutManager, context: Context) : super(context) {
    type = 2
  }

  constructor(context: Context, type: Int) : super(context) {
    this.type = type
  }

  public override fun calculateDxToMakeVisible(view: View?, snapPreference: Int): Int {
    when (type) {
      // A zero distance means that, once the target view is found, the scroller adds no adjustment
      // to bring it into view.
      2 -> return 0
      0 -> return super.calculateDxToMakeVisible(view, snapPreference)
    }
    return super.calculateDxToMakeVisible(view, snapPreference)
  }

  public override fun calculateDyToMakeVisible(view: View?, snapPreference: Int): Int {
    when (type) {
      2 -> return 0
      0 -> return super.calculateDyToMakeVisible(view, snapPreference)
      3 -> return super.calculateDyToMakeVisible(view, snapPreference)
    }
    return super.calculateDyToMakeVisible(view, snapPreference)
  }

  protected override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
    when (type) {
      // With 100 ms per inch in place of the base scroller's 25, scrolling is four times slower;
      // at 400 dpi this gives 0.25 ms per pixel.
      1 -> return 100.0f / displayMetrics.densityDpi
      2 -> return super.calculateSpeedPerPixel(displayMetrics)
    }
    return super.calculateSpeedPerPixel(displayMetrics)
  }

  public override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
    when (type) {
      // When the base scroller gets a null vector while seeking a target that is not laid out, it
      // jumps straight to the target position and stops instead of animating toward it.
      2 -> return null
      0 -> return super.computeScrollVectorForPosition(targetPosition)
    }
    return super.computeScrollVectorForPosition(targetPosition)
  }

  protected override fun getVerticalSnapPreference(): Int {
    when (type) {
      // -1 is SNAP_TO_START, which aligns the child's top edge with the parent's top edge.
      0 -> return -1
    }
    return super.getVerticalSnapPreference()
  }
}
