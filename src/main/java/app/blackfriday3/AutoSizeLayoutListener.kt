/*
 * Shrinks a TextView's text size after each layout change until its single-line desired width fits
 * in the width left after start and end padding, never going below the minimum dimension resource.
 * The largest size is cached per view id in the fragment's view cache the first time the view lays
 * out. Later passes therefore start from that size rather than from a size already shrunk.
 */
package app.blackfriday3

import android.text.Layout
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import kotlin.math.max

class AutoSizeLayoutListener(fragment: SmashFragment, minSizeRes: Int) : 
    View.OnLayoutChangeListener {
        val fragment: SmashFragment
        val minSizeRes: Int

        init {
            this.fragment = fragment
            this.minSizeRes = minSizeRes
        }

        override fun onLayoutChange( view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ) {
            val textView = view as TextView
            val availableWidth = (textView.width - textView.paddingStart - textView.paddingEnd).toFloat()
            // A view with no width yet, or with padding using all of it, is left untouched.
            if (availableWidth <= 0) return

            // the first text size seen for this view is the upper limit
            val maxSize = fragment.viewCache.getOrPut(textView.id) { textView.textSize } as Float
            val paint = TextPaint(textView.paint)
            var currentSize = maxSize
            val text: CharSequence? = textView.text
            val minSize: Float = textView.resources.getDimension(minSizeRes)
            val step: Float = textView.resources.displayMetrics.scaledDensity

            paint.textSize = currentSize
            val measuredTextWidth = Layout.getDesiredWidth(text, paint)
            if (measuredTextWidth > availableWidth) {
                // The first guess scales proportionally: 40px text measuring 300px in a 200px
                // space gives 40*200/300 ≈ 26.7px, raised to the minimum if below it.
                currentSize = max(minSize, currentSize * availableWidth / measuredTextWidth)
            }

            if (step > 0) {
                // Desired width need not shrink exactly in proportion, so the size then drops one
                // scaled-density unit per try until the text fits or the minimum is reached.
                while (currentSize > minSize) {
                    paint.textSize = currentSize
                    if (Layout.getDesiredWidth(text, paint) <= availableWidth) {
                        break
                    }
                    currentSize = max(minSize, currentSize - step)
                }
            }

            // Skipping an unchanged size avoids the relayout that setTextSize requests.
            if (currentSize != textView.textSize) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize)
            }
        }
    }
