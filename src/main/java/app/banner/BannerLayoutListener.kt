/*
 * Positions and fills the coupon price label of a voucher banner once its row has been laid out.
 * The adapter registers it during binding; when it fires it unregisters itself, reads the row's
 * measured width, and picks one of three layouts from the banner description. Each layout derives
 * a height as 22/67 of the width, then sizes and offsets the label by fixed fractions of those two
 * values, writing the adapter's coupon text plus a currency suffix in a fixed color. A description
 * that matches none of the three, including null, leaves the label as binding left it.
 */
package app.banner

import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid

class BannerLayoutListener(
    val viewHolder: CouponAdapter.CouponViewHolder,
    val banner: BannerAndroid,
    val adapter: CouponAdapter
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregisters first so this runs once per registration; setting layoutParams below
        // requests another layout pass, which would otherwise call it again.
        viewHolder.binding.firstView.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val description = if (banner.description != null) {
            banner.description
        } else ""
        // The ₫ symbol is shown as "VND", and by default the currency goes on a new line below the
        // coupon text.
        var currencyStr: String? = if (adapter.currency == "₫") {
            "\nVND"
        } else {
            "\n" + adapter.currency
        }
        when (description) {
            "bottom-left" -> {
                // Short coupon texts keep the currency on the same line
                if (adapter.stringCoupons.length <= 4) {
                    // For example "1000" with "$" gives "1000$", while "10000" keeps "10000\n$".
                    currencyStr = if (adapter.currency == "₫") "VND" else adapter.currency
                }
                (viewHolder.binding.thirdView as TextView).visibility =
                    View.VISIBLE
                (viewHolder.binding.thirdView as TextView).text =
                    adapter.stringCoupons + currencyStr
                (viewHolder.binding.thirdView as TextView).setTextColor(
                    Color.parseColor("#4C7C19")
                )
                // Width is read here because it is only measured after layout; at 670 px wide the
                // height is 220, the label 150 by 55, and its margins 247 left and 120 top.
                val buttonWidth: Float =
                    viewHolder.binding.firstView.width.toFloat()
                val buttonHeight = buttonWidth * 22 / 67
                (viewHolder.binding.thirdView as TextView).layoutParams =
                    RelativeLayout.LayoutParams(
                        (buttonWidth * 15 / 67).toInt(), (buttonHeight / 4)
                            .toInt()
                    ).apply {
                        setMargins(
                            (buttonWidth * 37 / 100f).toInt(),
                            (buttonHeight * 6 / 11f).toInt(),
                            0,
                            0
                        )
                    }
            }

            "2-tier" -> {
                // Short coupon texts keep the currency on the same line
                if (adapter.stringCoupons.length <= 4) {
                    currencyStr = if (adapter.currency == "₫") "VND" else adapter.currency
                }
                (viewHolder.binding.thirdView as TextView).visibility =
                    View.VISIBLE
                (viewHolder.binding.thirdView as TextView).text =
                    adapter.stringCoupons + currencyStr
                (viewHolder.binding.thirdView as TextView).setTextColor(
                    Color.parseColor("#ad4771")
                )
                // At 670 px wide: height 220, label 155 by 66, margins 434 left and 137 top.
                val buttonWidth: Float =
                    viewHolder.binding.firstView.width.toFloat()
                val buttonHeight = buttonWidth * 22 / 67
                (viewHolder.binding.thirdView as TextView).layoutParams =
                    RelativeLayout.LayoutParams(
                        (buttonWidth * 31 / 134).toInt(), (buttonHeight * 33 / 110)
                            .toInt()
                    ).apply {
                        setMargins(
                            (buttonWidth * 81 / 125f).toInt(),
                            (buttonHeight * 5 / 8f).toInt(),
                            0,
                            0
                        )
                    }
            }

            "symmetry" -> {
                (viewHolder.binding.thirdView as TextView).visibility =
                    View.VISIBLE
                (viewHolder.binding.thirdView as TextView).text =
                    adapter.stringCoupons + " " + (if (adapter.currency == "₫") "VND" else adapter.currency)
                (viewHolder.binding.thirdView as TextView).setTextColor(
                    Color.parseColor("#557737")
                )
                // This layout always keeps the currency on the same line after a space; at 670 px
                // wide the label is 150 by 35 with margins 482 left and 65 top.
                val buttonWidth: Float =
                    viewHolder.binding.firstView.width.toFloat()
                val buttonHeight = buttonWidth * 22 / 67
                (viewHolder.binding.thirdView as TextView).layoutParams =
                    RelativeLayout.LayoutParams(
                        (buttonWidth * 15 / 67).toInt(), (buttonHeight * 7 / 44)
                            .toInt()
                    ).apply {
                        setMargins(
                            (buttonWidth * 18 / 25f).toInt(),
                            (buttonHeight * 13 / 44f).toInt(),
                            0,
                            0
                        )
                    }
            }
        }
    }

}
