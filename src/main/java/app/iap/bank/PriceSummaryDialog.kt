/*
 * Shows a full-screen bottom sheet that breaks a price down from its Bundle arguments: the price
 * before discount, the percentage saving, a voucher amount, a bank saving and a final amount.
 * onCreateDialog makes the window edge-to-edge with transparent system bars. onCreateView holds
 * the binding until onDestroyView clears it. onViewCreated reads the arguments, derives each
 * figure in Long integer arithmetic and reveals each optional row only when its discount is
 * positive, so rows left hidden keep their layout state.
 */
package app.iap.bank

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.dialogs2.BottomSheetShowListener
import app.support2.SystemInfoHelper
import app.events.persistence.GraphHelpers
import app.util6.DataUtils.sdpToPixels
import com.belmevex.heyjapan.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import tls.CompatUtils
import java.text.NumberFormat
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class PriceSummaryDialog : Hilt_PriceSummaryDialog() {

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws if it is read outside
     * that span.
     */
    private var _binding: PriceSummaryBinding? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(8))
        dialog.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            // With NO_LIMITS the window draws under the system bars, which is why onViewCreated
            // pads the container by the bottom inset.
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
            GraphHelpers.setLightStatusBar(this, false)
        }
        activity?.window?.let {
            CompatUtils.applyNavigationIconsForTheme(it)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return PriceSummaryBinding.inflate(inflater, container, false)
            .also { _binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bottom padding is the inset plus 8 sdp, keeping the content clear of the navigation
        // bar drawn over it.
        val bottomInset = systemInfoHelper.getBottomInset(activity)
        binding.container.setPadding(
            binding.container.paddingLeft,
            binding.container.paddingTop,
            binding.container.paddingRight,
            bottomInset + sdpToPixels(8, context).toInt()
        )

        // The primary button only dismisses the sheet.
        binding.primaryButton.applyStyle {
            dismiss()
        }

        // Missing arguments, or a null Bundle, fall back to 0 or an empty currency code, so every
        // row still formats.
        val priceInUnits = arguments?.getLong("price_in_units", 0L) ?: 0L
        val currencyCode = arguments?.getString("currency_code", "") ?: ""
        val discountPercent = arguments?.getInt("discount_percent", 0) ?: 0
        val bankDiscountPercent = arguments?.getInt("bank_discount_percent", 0) ?: 0
        val voucherDiscountInUnits = arguments?.getLong("voucher_discount_in_units", 0L) ?: 0L

        // Uses the default locale's grouping, so 1000 may print as "1,000" in one locale and
        // "1.000" in another.
        val formatter = NumberFormat.getNumberInstance()

        // Adds the voucher amount back onto the final price, e.g. 720 + 80 = 800.
        val voucherDiscountedPriceInUnits = priceInUnits + voucherDiscountInUnits
        // Work back from the discounted amount to the price before the percentage discount
        val originalPriceInUnits = if (discountPercent in 1..99) {
            (voucherDiscountedPriceInUnits * 100) / (100 - discountPercent)
        } else {
            // Percentages of 0, negative, or 100 and above skip the division, which also avoids
            // dividing by zero at 100.
            voucherDiscountedPriceInUnits
        }
        // Worked example: 800 with discountPercent 20 gives 800 * 100 / 80 = 1000; integer
        // division truncates any remainder.
        binding.subtitle.text = "${formatter.format(originalPriceInUnits)} $currencyCode"

        // The saving shown is the gap between the two prices, e.g. 1000 - 800 = 200.
        if (discountPercent > 0) {
            binding.apply {
                icon.visibility = View.VISIBLE
                caption.text = getString(R.string.percent_off, discountPercent)
                content.text =
                    "${formatter.format(originalPriceInUnits - voucherDiscountedPriceInUnits)} $currencyCode"
            }
        }

        // The voucher row shows the raw voucher amount, not a percentage.
        if (voucherDiscountInUnits > 0L) {
            binding.apply {
                secondaryButton.visibility = View.VISIBLE
                footer.text = "${formatter.format(voucherDiscountInUnits)} $currencyCode"
            }
        }

        if (bankDiscountPercent > 0) {
            val priceWithBankDiscount = priceInUnits - (priceInUnits * (100 - bankDiscountPercent)) / 100
            binding.apply {
                panel.visibility = View.VISIBLE
                label.text = getString(R.string.pay_savings, bankDiscountPercent)
                actionButton.text = "${formatter.format(priceWithBankDiscount)} $currencyCode"
            }
        }

        // The final amount applies the bank percentage to the charged price, e.g. 1000 at 10%
        // gives 1000 * 90 / 100 = 900; otherwise the price is shown unchanged.
        binding.extraView.text = "${formatter.format(
            if (bankDiscountPercent > 0) {
                priceInUnits * (100 - bankDiscountPercent) / 100
            } else {
                priceInUnits
            }
        )} $currencyCode"
    }
}
