/*
 * Builds a numbered list of transfer-guide steps inside stepContainer. setTransferSteps clears the
 * container and picks the plan-name string. It then adds either four guide steps plus an example
 * line containing the plan name, or three transfer steps with the plan name substituted into the
 * last one. addGuideStep inflates and appends one row per call.
 */
package com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import billing.FrameTier
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.databinding.ViewIapTransferGuideBinding
import extensions.gone
import extensions.visible as show

class IapTransferGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    val binding = ViewIapTransferGuideBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }

    /**
     * Appends one step row. For the last step, the subtitle is hidden and the title's bottom
     * margin is zeroed; the cast requires the title's layout params in item_transfer_step to be
     * LinearLayout params.
     */
    fun addGuideStep(step: Int, textRes: Int, isLast: Boolean, replaceChar: CharSequence?) {
        val view = LayoutInflater.from(context).inflate(R.layout.item_transfer_step, binding.stepContainer, false)

        view.findViewById<TextView>(R.id.stepNumber).text = step.toString()
        val stepTitle = view.findViewById<TextView>(R.id.stepTitle)
        val text = context.getText(textRes)
        // getText keeps styled spans, and TextUtils.expandTemplate replaces the ^1 placeholder
        // with replaceChar while preserving them.
        stepTitle.text = if (replaceChar != null) TextUtils.expandTemplate(text, replaceChar) else text

        if (isLast) {
            view.findViewById<View>(R.id.stepSubTitle).gone()
            (stepTitle.layoutParams as LinearLayout.LayoutParams).bottomMargin = 0
        }

        binding.stepContainer.addView(view)
    }

    fun setTransferSteps(plan: FrameTier?, isReduceGuide: Boolean) {
        with(binding) {
            // Clearing first keeps repeated calls from stacking duplicate steps.
            stepContainer.removeAllViews()
            // Any plan other than PLATINUM, including null, uses the VIP_saved string as the plan
            // name.
            val planText: CharSequence = context.getText(
                if (plan == FrameTier.PLATINUM) {
                    R.string.iapBespokePlatinum
                } else {
                    R.string.VIP_saved
                }
            )

            // The reduced guide shows four generic steps plus the example line. The transfer guide
            // shows three steps, uses the plan name only in the third, and hides the example.
            if (isReduceGuide) {
                addGuideStep(1, R.string.iapBespokeGuideStep1, false, null)
                addGuideStep(2, R.string.iapBespokeGuideStep2, false, null)
                addGuideStep(3, R.string.iapBespokeGuideStep3, false, null)
                addGuideStep(4, R.string.iapBespokeGuideStep4, true, null)

                exampleText.text = TextUtils.expandTemplate(context.getText(R.string.iapBespokeGuideExample), planText)
                exampleContainer.show()
            } else {
                addGuideStep(1, R.string.iapBespokeGuideTransferStep1, false, null)
                addGuideStep(2, R.string.iapBespokeGuideTransferStep2, false, null)
                addGuideStep(3, R.string.iapBespokeGuideTransferStep3, true, planText)
                exampleContainer.gone()
            }
        }
    }
}
