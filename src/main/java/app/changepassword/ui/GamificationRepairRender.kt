package app.changepassword.ui

import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.debug.testmode.GamificationRepairBottomSheet
import app.gamification5.FailedResult
import app.gamification5.GamificationResult
import app.gamification5.Offer
import app.gamification5.RepairUnavailable
import app.gamification5.Repaired
import app.gamification5.StreakProcessing
import app.gamification5.SuccessResult
import app.gamification5.levelIconRes
import app.text.spanEnd
import app.ui.widget.CenteredImageSpan
import app.ui.widget.PriceLabelLayout

/**
 * Moved from [ActionDispatcher] (app.changepassword.ui) dispatchId 11: a GamificationResult render on another version's GamificationRepairBottomSheet. Nothing in the tree creates it (creators pass dispatchIds
 * 6, 10, 16-19, 21 and 23); an earlier round had dropped it. The lines stand as they stood in the first commit; the bound
 * receiver and the id are constructor parameters.
 */
class GamificationRepairRender(val receiver: Any?, @JvmField val dispatchId: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (dispatchId) {
      11 -> {
        val y = p1 as GamificationResult
        val receiver = this.receiver as GamificationRepairBottomSheet
        (receiver.binding).secondaryButton.isGone = ((y is StreakProcessing) || (y is RepairUnavailable))
        if (y is Offer) {
          val v = y
          (receiver.binding).waterRow.isGone = v.free
          (receiver.binding).levelIcon.setImageResource(levelIconRes(v.level))
          (receiver.binding).waterCount.text = v.water.toString()
          (receiver.binding).title.text = receiver.streakTitle(
            2131952649, v.streak
          )
          (receiver.binding).message.setText(2131952640)
          (receiver.binding).actionButton.text = if (v.free) {
            receiver.getString(2131952636)
          } else if (v.isAffordable()) {
            val context = receiver.requireContext()
            val price = v.price
            val string1 = receiver.getString(2131952637, price)
            // This finds the first occurrence of the price digits in the formatted string. If the
            // digits don't appear, the plain string is used with no icon.
            val f0 = string1.indexOf(price.toString())
            var layout: PriceLabelLayout? = null
            if (f0 >= 0) {
              // Room for the water icon and a hair space in front of the price.
              val prefix = string1.substring(0, f0).trimEnd()
              val separator = if (prefix.isEmpty()) "" else " "
              val suffix = string1.substring(f0)
              val iconStart = prefix.length + separator.length
              // The space at iconStart is replaced by the icon, and the hair space sits between
              // icon and price. With "Repair 50", the prefix is "Repair", the icon goes at 7 and
              // the price starts at 9. With the price at the very start, there is no separator and
              // the icon goes at 0.
              layout = PriceLabelLayout(prefix + separator + " \u200a" + suffix, iconStart, iconStart + 2)
            }
            if (layout == null) {
              string1
            } else {
              val drawable = ContextCompat.getDrawable(context, 2131231442)
              if (drawable == null) {
                string1
              } else {
                val dimensionPixelSize = context.resources.getDimensionPixelSize(2131165317)
                drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
                val spannableStringBuilder = SpannableStringBuilder(layout.text)
                spannableStringBuilder.setSpan(CenteredImageSpan(drawable), layout.iconStart, layout.iconStart + 1, 33)
                // The price digits are scaled by the ratio of the two dimensions.
                val span = RelativeSizeSpan(context.resources.getDimension(2131165244) / context.resources.getDimension(2131165220))
                spannableStringBuilder.setSpan(span, layout.priceStart, spanEnd(price, layout.priceStart), 33)
                spannableStringBuilder
              }
            }
          } else {
            // This is clamped so the shortfall label never shows a negative number.
            val missing = v.price - v.water
            receiver.getString(2131952638, if (missing >= 0) missing else 0)
          }
          (receiver.binding).actionButton.isEnabled = v.isAffordable()
          (receiver.binding).actionButton.setBackgroundResource(if (v.isAffordable()) 2131232874 else 2131232873)
          (receiver.binding).secondaryButton.setText(2131952639)
        } else if (y is StreakProcessing) {
          (receiver.binding).title.setText(2131952643)
          (receiver.binding).message.setText(2131952644)
          (receiver.binding).actionButton.setText(2131952643)
          (receiver.binding).actionButton.isEnabled = false
          (receiver.binding).actionButton.setBackgroundResource(2131232873)
        } else if (y is SuccessResult) {
          val x = y
          receiver.hasRepaired = true
          (receiver.binding).waterRow.isVisible = true
          (receiver.binding).waterCount.text = x.water.toString()
          (receiver.binding).levelIcon.setImageResource(levelIconRes(x.level))
          (receiver.binding).title.text = receiver.streakTitle(
            2131952648, x.streak)
          (receiver.binding).message.setText(2131952647)
          (receiver.binding).actionButton.setText(2131952646)
          (receiver.binding).actionButton.isEnabled = true
          (receiver.binding).actionButton.setBackgroundResource(2131232874)
          (receiver.binding).secondaryButton.visibility = View.GONE
        } else if (y is FailedResult) {
          val u = y
          (receiver.binding).title.setText(2131952642)
          (receiver.binding).message.setText(2131952641)
          (receiver.binding).actionButton.setText(2131952645)
          (receiver.binding).actionButton.isEnabled = u.offer.isAffordable()
          (receiver.binding).actionButton.setBackgroundResource(if (u.offer.isAffordable()) 2131232874 else 2131232873)
          (receiver.binding).secondaryButton.setText(2131952639)
        } else if (y is RepairUnavailable) {
          (receiver.binding).actionButton.isEnabled = false
          (receiver.binding).actionButton.setBackgroundResource(2131232873)
        } else {
          // Repaired is the only state left. Any other GamificationResult throws.
          if (y !is Repaired) {
            throw NoWhenBranchMatchedException()
          }
          // State-loss dismissal avoids the IllegalStateException thrown when dismissing after the
          // host has saved its state.
          receiver.dismissAllowingStateLoss()
        }
      }
      else -> throw IllegalArgumentException("dispatchId $dispatchId")
    }
    return Unit
  }
}
