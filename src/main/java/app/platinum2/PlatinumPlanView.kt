package app.platinum2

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

/**
 * Dialog for choosing between the platinum and premium plans. selectedPlan holds the current
 * choice and is passed to both callbacks, so closing also reports it.
 */
class PlatinumPlanView(
    activity: BaseActivity,
    ui: QuasaLiaAfterUi,
    var selectedPlan: FrameTier,
    val onPlanSelected: (FrameTier) -> Unit,
    val onClose: (FrameTier) -> Unit,
) : ZoomDialog(activity) {
    /**
     * While true, taps on either plan row are ignored and the selection cannot change. Confirm and
     * not-now still respond.
     */
    var isBusy = false

    init {
        with(binding as PlatinumPlanBinding) {
            val ctx = context
            titleText.text = ctx.getString(2131953725)
            subtitleText.text = ctx.getString(2131953724)

            @Suppress("UNCHECKED_CAST")
            for (card in ui.cards as List<QuasaLiaPlanCard>) {
                // Any card whose plan is not PREMIUM binds to the platinum row, so two such cards
                // would bind the same row and the last one wins.
                val row = if (card.plan == FrameTier.PREMIUM) premiumOption else platinumOption
                if (card.plan == FrameTier.PLATINUM) {
                    row.bind(card, ctx.getString(2131953730), ctx.getString(2131953731))
                } else {
                    row.bind(card, ctx.getString(2131953732), ctx.getString(2131953733))
                }
                // Each row captures its own card's plan. A tap only changes the selection and
                // redraws the checks; it does not confirm.
                row.setOnClickListener {
                    if (isBusy) return@setOnClickListener
                    selectedPlan = card.plan
                    refreshCheckedState()
                }
            }

            planHeader.text = ctx.getString(2131953729)

            // Confirm is enabled from the start because selectedPlan always holds a plan from the
            // constructor.
            confirmButton.isEnabled = true
            confirmButton.setOnButtonClickListener {
                onPlanSelected.invoke(selectedPlan)
            }
            notNowText.text = ctx.getString(2131953742)
            notNowText.setOnClickListener { onClose.invoke(selectedPlan) }

            // Runs once after binding so the initial plan shows as checked before any tap.
            refreshCheckedState()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        val view = inflater.inflate(2131558659, null, false)
        // id is set before each lookup, so when a view is missing the exception names the first
        // absent one.
        var id = 2131362465
        val confirmButton = BindingHelpers.findChildViewById(view, 2131362465) as LinearButton?
        if (confirmButton != null) {
            id = 2131362466
            val notNowText = BindingHelpers.findChildViewById(view, 2131362466) as LineHeightTextView?
            if (notNowText != null) {
                // The root FrameLayout fills two slots of the binding.
                val root = view as FrameLayout
                id = 2131366120
                val titleText = BindingHelpers.findChildViewById(view, 2131366120) as LineHeightTextView?
                if (titleText != null) {
                    id = 2131366122
                    val planHeader = BindingHelpers.findChildViewById(view, 2131366122) as LineHeightTextView?
                    if (planHeader != null) {
                        id = 2131366123
                        val subtitleText = BindingHelpers.findChildViewById(view, 2131366123) as LineHeightTextView?
                        if (subtitleText != null) {
                            id = 2131367364
                            val divider = BindingHelpers.findChildViewById<android.view.View>(view, 2131367364)
                            if (divider != null) {
                                id = 2131367368
                                val platinumOption = BindingHelpers.findChildViewById(view, 2131367368) as PlatinumTouchpointPlanOptionView?
                                if (platinumOption != null) {
                                    id = 2131367369
                                    val premiumOption = BindingHelpers.findChildViewById(view, 2131367369) as PlatinumTouchpointPlanOptionView?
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
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * A row is checked only when selectedPlan matches its tier, so any other tier leaves both rows
     * unchecked.
     */
    fun refreshCheckedState() {
        (binding as PlatinumPlanBinding).platinumOption.setChecked(selectedPlan == FrameTier.PLATINUM)
        (binding as PlatinumPlanBinding).premiumOption.setChecked(selectedPlan == FrameTier.PREMIUM)
    }
}
