/*
 * Shows a plan-choice dialog with platinum and premium rows built from a QuasaLiaAfterUi's cards.
 * Construction binds each card to a row, makes row taps change selectedPlan, then syncs the check
 * marks. Confirm and not-now hand the current selectedPlan to onPlanSelected or onClose. init
 * expects binding to be the PlatinumPlanBinding that inflateBinding returns.
 */
package app.platinum2

import com.belmevex.heyjapan.R
import app.platinum.QuasaLiaAfterUi
import app.platinum.QuasaLiaPlanCard
import app.ui.binding.PlatinumPlanBinding
import app.ui.dialog.ZoomDialog
import billing.FrameTier
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumTouchpointPlanOptionView
import androidx.viewbinding.ViewBinding
import android.view.LayoutInflater
import android.widget.FrameLayout

class PlatinumPlanView(
    activity: BaseActivity,
    ui: QuasaLiaAfterUi,
    var selectedPlan: FrameTier,
    val onPlanSelected: (FrameTier) -> Unit,
    val onClose: (FrameTier) -> Unit,
) : ZoomDialog(activity) {
    /**
     * While true, taps on either plan row are ignored, so selectedPlan and the check marks stay as
     * they are.
     */
    var isBusy = false

    init {
        with(binding as PlatinumPlanBinding) {
            val ctx = context
            titleText.text = ctx.getString(R.string.title_text_083d)
            subtitleText.text = ctx.getString(R.string.subtitle_text_083c)

            @Suppress("UNCHECKED_CAST")
            for (card in ui.cards as List<QuasaLiaPlanCard>) {
                // Only PREMIUM cards go to premiumOption; every other plan binds platinumOption,
                // so a later card for the same row rebinds it.
                val row = if (card.plan == FrameTier.PREMIUM) premiumOption else platinumOption
                if (card.plan == FrameTier.PLATINUM) {
                    // The string pair follows the card's plan, not the row: a PLATINUM card gets
                    // the first pair, any other card the second.
                    row.bind(card, ctx.getString(2131953730), ctx.getString(2131953731))
                } else {
                    row.bind(card, ctx.getString(2131953732), ctx.getString(2131953733))
                }
                // The listener captures this card, so a tap selects that card's plan and redraws
                // both check marks together.
                row.setOnClickListener {
                    if (isBusy) return@setOnClickListener
                    selectedPlan = card.plan
                    refreshCheckedState()
                }
            }

            planHeader.text = ctx.getString(R.string.plan_header)

            confirmButton.isEnabled = true
            // Confirming passes whatever plan is selected at tap time; the dialog is not dismissed
            // here.
            confirmButton.setOnButtonClickListener {
                onPlanSelected.invoke(selectedPlan)
            }
            notNowText.text = ctx.getString(R.string.not_now_text)
            notNowText.setOnClickListener { onClose.invoke(selectedPlan) }

            // Runs after every row is bound so the initial selectedPlan already shows as checked.
            refreshCheckedState()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        val view = inflater.inflate(R.layout.view_platinum_plan, null, false)
        // id holds the ID being looked up, so when a lookup returns null the exception below names
        // that view; a missing not_now_text leaves id at R.id.not_now_text.
        var id = R.id.confirm_button_02a1
        val confirmButton = BindingHelpers.findChildViewById(view, R.id.confirm_button_02a1) as LinearButton?
        if (confirmButton != null) {
            id = R.id.not_now_text
            val notNowText = BindingHelpers.findChildViewById(view, R.id.not_now_text) as LineHeightTextView?
            if (notNowText != null) {
                // The root is passed twice to the binding, as its root and as a field of its own.
                val root = view as FrameLayout
                id = R.id.title_text_10e8
                val titleText = BindingHelpers.findChildViewById(view, R.id.title_text_10e8) as LineHeightTextView?
                if (titleText != null) {
                    id = R.id.plan_header
                    val planHeader = BindingHelpers.findChildViewById(view, R.id.plan_header) as LineHeightTextView?
                    if (planHeader != null) {
                        id = R.id.subtitle_text_10eb
                        val subtitleText = BindingHelpers.findChildViewById(view, R.id.subtitle_text_10eb) as LineHeightTextView?
                        if (subtitleText != null) {
                            id = R.id.divider_15c4
                            val divider = BindingHelpers.findChildViewById<android.view.View>(view, R.id.divider_15c4)
                            if (divider != null) {
                                id = R.id.platinum_option
                                val platinumOption = BindingHelpers.findChildViewById(view, R.id.platinum_option) as PlatinumTouchpointPlanOptionView?
                                if (platinumOption != null) {
                                    id = R.id.premium_option
                                    val premiumOption = BindingHelpers.findChildViewById(view, R.id.premium_option) as PlatinumTouchpointPlanOptionView?
                                    if (premiumOption != null) {
                                        return PlatinumPlanBinding(
                                            root, confirmButton, notNowText, root, titleText, planHeader,
                                            subtitleText, divider, platinumOption, premiumOption
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing; getResourceName turns the stored ID into
        // a readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Checks at most one row: PLATINUM checks platinumOption, PREMIUM checks premiumOption, and
     * any other plan leaves both unchecked.
     */
    fun refreshCheckedState() {
        (binding as PlatinumPlanBinding).platinumOption.setChecked(selectedPlan == FrameTier.PLATINUM)
        (binding as PlatinumPlanBinding).premiumOption.setChecked(selectedPlan == FrameTier.PREMIUM)
    }
}
