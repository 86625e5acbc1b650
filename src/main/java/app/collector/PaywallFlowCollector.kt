/*
 * Feeds values from the paywall's flows into BelmeRiaPaywallActivity: states become view updates
 * on its binding, and effects finish the screen, optionally with a result or a follow-up lifecycle
 * callback. Equality and hashing go through getFunctionDelegate, so collectors compare by activity
 * and kind rather than by identity.
 */
package app.collector

import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaPaywallActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import kotlinx.coroutines.flow.FlowCollector
import android.app.Activity
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import vocab.notebook.GradientUnderlineSpan
import vocab.notebook.PaywallOnResumeCallback
import vocab.notebook.BelmeRiaPaywallTitleParts
import belmeria.DismissEffect
import belmeria.MoreOffersAction
import belmeria.NotebookEffect
import belmeria.PaywallCloseAction
import belmeria.BelmeRiaPaywallUiState
import syrevel.BlockReason2

/**
 * With kind 0 this collector renders BelmeRiaPaywallUiState. Any other kind treats each value as a one-off
 * NotebookEffect, and a value of the other type fails the cast.
 */
class PaywallFlowCollector(
    val activity: BelmeRiaPaywallActivity,
    val kind: Int,
) : FlowCollector<Any?>, FunctionAdapter {

    override suspend fun emit(value: Any?): Unit = when (kind) {
        0 -> render(value as BelmeRiaPaywallUiState)
        else -> when (value as NotebookEffect) {
            // Only this effect sets RESULT_OK before finishing; the close action finishes without
            // setting a result.
            DismissEffect -> {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            PaywallCloseAction -> activity.finish()
            MoreOffersAction -> {
                val source = activity.paywallSource
                val application = activity.application
                // The callback is registered on the application, with the source read now, so it
                // outlives this activity once finish runs.
                application.registerActivityLifecycleCallbacks(
                    PaywallOnResumeCallback(activity, application, source),
                )
                activity.finish()
            }
            // The paywall sends no other effect.
            else -> Unit
        }
    }

    private fun render(state: BelmeRiaPaywallUiState) {
        // Without content nothing is rendered and the views keep what the previous state set.
        val content = state.content ?: return
        val binding = activity.binding
        val titleView = binding.trophyButton as BelmeRiaLineBoxTextView
        // A sale percent picks the template that takes it as a format argument; without one, the
        // plain variant for the same reason is used.
        val slotTemplate = state.salePercent?.let {
            activity.getString(
                when (content.reason) {
                    BlockReason2.PROCESS_PRACTICE -> R.string.process_practice
                    BlockReason2.PERSONAL_NOTEBOOKS -> R.string.personal_notebooks
                    // Every other reason uses the social ecosystem template.
                    else -> R.string.social_ecosystem
                },
                it,
            )
        } ?: activity.getString(
            when (content.reason) {
                BlockReason2.PROCESS_PRACTICE -> R.string.process_practice_0dc7
                BlockReason2.PERSONAL_NOTEBOOKS -> R.string.personal_notebooks_0dcb
                else -> R.string.social_ecosystem_0dc9
            },
        )
        val openIndex = slotTemplate.indexOf("{h}")
        val closeIndex = slotTemplate.indexOf("{/h}")
        // Splits the template on the {h} and {/h} markers. Example: "Save {h}50%{/h} now" gives
        // open 5 and close 11, so before is "Save ", highlight is "50%" (8 to 11) and after is "
        // now" (from 15). Close must start at or after the end of the open marker.
        val parts = if (openIndex >= 0 && closeIndex >= openIndex + 3) {
            BelmeRiaPaywallTitleParts(
                before = slotTemplate.substring(0, openIndex),
                highlight = slotTemplate.substring(openIndex + 3, closeIndex),
                after = slotTemplate.substring(closeIndex + 4),
            )
        } else {
            // Without usable markers the whole template is plain text with no highlight, and any
            // marker text stays visible.
            BelmeRiaPaywallTitleParts(slotTemplate, null, "")
        }
        val highlightedTitle = parts.highlight?.let { highlight ->
            SpannableStringBuilder(parts.before).apply {
                // start is taken before the append so the span covers exactly the highlight;
                // EXCLUSIVE_EXCLUSIVE keeps the after-text appended next out of it.
                var start = length
                append(highlight)
                setSpan(GradientUnderlineSpan(activity), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(parts.after)
            }
        } ?: parts.before
        titleView.text = highlightedTitle
        // A null price hides the price row and clears every price text, since each line reads
        // price through a safe call.
        val price = state.price
        (binding.notebookView as LinearLayout).visibility =
            if (price != null) View.VISIBLE else View.GONE
        binding.scoreText.text = price?.priceText
        binding.levelText.visibility = if (price?.perMonthText != null) View.VISIBLE else View.GONE
        binding.levelText.text = price?.perMonthText?.let {
            activity.getString(2131953631, it)
        }
        binding.nameText.visibility = if (price?.saleBadgeText != null) View.VISIBLE else View.GONE
        binding.nameText.text = price?.saleBadgeText
        val countdown = state.countdown
        (binding.processPracticeView as LinearLayout).visibility =
            if (countdown == null) View.GONE else View.VISIBLE
        // Countdown texts are only written when present; a hidden row keeps its last values.
        if (countdown != null) {
            (binding.sectionsView as BelmeRiaLineBoxTextView).text = countdown.hours
            (binding.theoryText as BelmeRiaLineBoxTextView).text = countdown.minutes
            (binding.trophiesView as BelmeRiaLineBoxTextView).text = countdown.seconds
        }
        // When purchase is unavailable the button is disabled and drawn at half opacity.
        binding.bannerView.isEnabled = state.isPurchaseAvailable
        binding.bannerView.alpha = if (state.isPurchaseAvailable) 1f else 0.5f
    }

    /**
     * Equal only to another FunctionAdapter collector with an equal delegate, which is built from
     * the activity and from whether kind is 0.
     */
    override fun equals(other: Any?): Boolean =
        (other as? FlowCollector<*>)?.let { other is FunctionAdapter && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate() } ?: false

    /**
     * Kind 0 maps to the activity's render and every other kind to handle, the same split emit
     * makes.
     */
    override fun getFunctionDelegate(): Function<*> =
        if (kind == 0) {
            AdaptedFunctionReference(2, activity, BelmeRiaPaywallActivity::class.java, "render", "render(Lcom/belmevex/heyjapan/clean_architecture/feature/vocab_notebook/presentation/viewmodel/BelmeRiaPaywallUiState;)V", 4)
        } else {
            AdaptedFunctionReference(2, activity, BelmeRiaPaywallActivity::class.java, "handle", "handle(Lcom/belmevex/heyjapan/clean_architecture/feature/vocab_notebook/presentation/viewmodel/BelmeRiaPaywallEvent;)V", 4)
        }

    /**
     * Hashing the same delegate keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
