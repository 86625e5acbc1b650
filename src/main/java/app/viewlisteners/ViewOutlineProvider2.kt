package app.viewlisteners

import android.graphics.Outline
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewOutlineProvider
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaEntryCardView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaReminderCardView
import com.google.android.material.chip.Chip
import de.hdodenhof.circleimageview.CircleImageView

class ViewOutlineProvider2(val target: View, val kind: Int) : ViewOutlineProvider()  {
    /**
     * Called to get the outline for a view.
     * This is a callback method that is invoked when the view needs to compute its outline.
     *
     * @param view The View for which the outline is being created.
     * @param outline A provided outline to populate.
     */
    override fun getOutline(view: View, outline: Outline) {
        when(kind) {
            0 -> {
                val chip = target as Chip
                val drawable = chip.chipDrawable
                if (drawable != null) {
                    drawable.getOutline(outline)
                } else {
                    // With no drawable the outline is fully transparent, so the view casts no
                    // shadow.
                    outline.setAlpha(0.0f)
                }
            }
            1 -> {
                val journeyCardView = target as BelmeRiaEntryCardView
                // Covers the whole view with the card's corner radius; it is recomputed on each
                // call, so size changes are followed.
                outline.setRoundRect(0, 0, view.width, view.height, journeyCardView.cornerRadius)
            }
            2 -> {
                val journeyCardView = target as BelmeRiaReminderCardView
                outline.setRoundRect(0, 0, view.width, view.height, journeyCardView.cornerRadius)
            }
            else -> {
                val circleImageView = target as CircleImageView
                // When circular transformation is disabled, the background drawable's outline is used instead of a circle.
                if (circleImageView.isDisableCircularTransformation) {
                    ViewOutlineProvider.BACKGROUND.getOutline(view, outline)
                } else {
                    val rect = Rect()
                    // The library's border rect: the largest centred square inside the padding.
                    val availableWidth = circleImageView.width - circleImageView.paddingLeft - circleImageView.paddingRight
                    val availableHeight = circleImageView.height - circleImageView.paddingTop - circleImageView.paddingBottom
                    val sideLength = minOf(availableWidth, availableHeight)
                    val left = circleImageView.paddingLeft + (availableWidth - sideLength) / 2f
                    val top = circleImageView.paddingTop + (availableHeight - sideLength) / 2f
                    RectF(left, top, left + sideLength, top + sideLength).roundOut(rect)
                    // roundOut expands fractional bounds outward; half the width as radius gives a
                    // circle for a square rect, e.g. 100×100 → radius 50.
                    outline.setRoundRect(rect, rect.width() / 2.0f)
                }
            }
        }
    }
}
