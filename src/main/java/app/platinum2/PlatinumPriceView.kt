/*
 * Shows a platinum price dialog from a QuasaLiaBeforeUi: a title that depends on the days left, a
 * bound price box, and close and confirm buttons. The close button goes through ClickDispatcher
 * kind 0, which uses the closed flag so the X dismisses at most once with DismissReason.CLOSE_X,
 * while confirm calls plain dismiss(). init reads binding as the PlatinumPriceBinding built by
 * inflateBinding.
 */
package app.platinum2

import com.belmevex.heyjapan.R
import app.command.DismissReason
import app.platinum.DaysLeft
import app.platinum.DaysUnknown
import app.platinum.QuasaLiaBeforeUi
import app.ui.binding.PlatinumPriceBinding
import app.ui.dialog.ZoomDialog
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumPriceBoxView
import androidx.viewbinding.ViewBinding
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView

class PlatinumPriceView(
    activity: BaseActivity,
    ui: QuasaLiaBeforeUi,
    val onDismissed: (DismissReason) -> Unit,
) : ZoomDialog(activity) {
    /**
     * Set to true by ClickDispatcher on the first close tap; later taps see it and skip
     * dismissWith, so the close reason is sent only once.
     */
    var closed = false

    /**
     * Any reader of this property gets onDismissed, the callback passed to the constructor.
     */
    override val onDismissWithReason: ((DismissReason) -> Unit)? get() = onDismissed

    init {
        with(binding as PlatinumPriceBinding) {
            val ctx = context
            // For DaysLeft the day count is passed twice, once to pick the plural form and once as
            // the format argument, so days = 3 selects the form for 3 and prints 3.
            titleText.text = when (val title = ui.title) {
                DaysUnknown -> ctx.getString(R.string.days_unknown)
                is DaysLeft -> ctx.resources.getQuantityString(
                    2131820568,
                    title.days,
                    title.days,
                )
                // What the compiler adds for a when over a sealed type; the title is one of the two.
                else -> throw NoWhenBranchMatchedException()
            }
            subtitleText.text = ctx.getString(R.string.subtitle_text_083e)
            // The price box receives ui.priceBox together with three localized strings, in the
            // order listed.
            priceBox.bind(
                ui.priceBox,
                BindingHelpers.listOfElements(
                    ctx.getString(2131953750),
                    ctx.getString(2131953749),
                    ctx.getString(2131953751),
                ),
            )
            ctaText.text = ctx.getString(R.string.cta_text)

            closeButton.apply {
                visibility = View.VISIBLE
                contentDescription = ctx.getString(2131953723)
                // ClickDispatcher kind 0 casts its target to PlatinumPriceView, so the dialog
                // itself must be passed, not the button.
                setOnClickListener(ClickDispatcher(this@PlatinumPriceView, 0))
            }

            // Confirm closes through dismiss() rather than dismissWith, so unlike the close button
            // it passes no DismissReason.
            confirmButton.setOnButtonClickListener {
                dismiss()
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        val view = inflater.inflate(R.layout.view_platinum_price, null, false)
        // id is updated before each lookup so that the exception at the end names the first
        // missing view.
        var id = R.id.close_button_02a0
        val closeButton = BindingHelpers.findChildViewById(view, R.id.close_button_02a0) as ImageButton?
        if (closeButton != null) {
            id = R.id.confirm_button_02a3
            val confirmButton = BindingHelpers.findChildViewById(view, R.id.confirm_button_02a3) as LinearButton?
            if (confirmButton != null) {
                id = 2131363444
                // This ImageView is only checked for presence; the layout must contain it, but the
                // binding does not keep it.
                if ((BindingHelpers.findChildViewById(view, 2131363444) as ImageView?) != null) {
                    val root = view as FrameLayout
                    id = R.id.subtitle_text_10e9
                    val subtitleText = BindingHelpers.findChildViewById(view, R.id.subtitle_text_10e9) as LineHeightTextView?
                    if (subtitleText != null) {
                        id = R.id.title_text_10ec
                        val titleText = BindingHelpers.findChildViewById(view, R.id.title_text_10ec) as LineHeightTextView?
                        if (titleText != null) {
                            id = R.id.cta_text
                            val ctaText = BindingHelpers.findChildViewById(view, R.id.cta_text) as LineHeightTextView?
                            if (ctaText != null) {
                                id = R.id.divider_15c5
                                val divider = BindingHelpers.findChildViewById<View>(view, R.id.divider_15c5)
                                if (divider != null) {
                                    id = R.id.price_box
                                    val priceBox = BindingHelpers.findChildViewById(view, R.id.price_box) as PlatinumPriceBoxView?
                                    if (priceBox != null) {
                                        // The root appears twice, as the binding's root and as a
                                        // field of its own.
                                        return PlatinumPriceBinding(
                                            root, closeButton, confirmButton, root, subtitleText,
                                            titleText, ctaText, divider, priceBox
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child lookup returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
