package app.blackfriday3

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import app.blackfriday.PlanType
import app.lesson.download2.ChallengeUiEvent
import app.lesson.download2.ChallengeUiHolder
import app.lesson.download2.ClaimEvent
import app.lesson.download2.CloseEvent
import app.lesson.download2.LoadedPriceState
import app.lesson.download2.OfferFinished
import app.lesson.download2.OfferUiState
import billing.FrameTier
import com.belmevex.heyjapan.R
import com.bumptech.glide.UiHelpers2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the offer view model's flows on the Black Friday offer screen (UpgradeCoroutine): kind 0 renders the
 * OfferUiState (countdown and price), kind 1 handles the one-off events (claim, close, offer over), any other kind
 * the under-an-hour flag of the countdown.
 */
class UpgradeFlowCollector(val fragment: IapUpgradeFragment, val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> render(value as OfferUiState)
            1 -> handle(value)
            else -> showUrgent(value as Boolean)
        }
    }

    private fun render(state: OfferUiState) {
        val binding = fragment.binding ?: return
        val clock = state.clock
        binding.timerLabel.text = clock
        // While the offer is about to expire, each new countdown text pulses the label; the first text never does.
        val cfg = fragment.animatorScale
        if (cfg.urgentPulseMs > 0L && fragment.viewModel.countDownTimer.value &&
            fragment.pendingText.let { it != null && it != clock }
        ) {
            fragment.pulseAnimator?.cancel()
            fragment.pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(
                binding.timerLabel,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, cfg.urgentPulseScale, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, cfg.urgentPulseScale, 1f),
            ).apply {
                duration = cfg.urgentPulseMs
                start()
            }
        }
        fragment.pendingText = clock

        val price = state.price
        val loading = price == ChallengeUiEvent
        val failed = price == ChallengeUiHolder
        if (price is LoadedPriceState) {
            val prices = price.prices
            binding.newPriceText.text = prices.offerPrice
            // The struck-through original price is hidden when the store gives none.
            val original = prices.originalPrice
            binding.lessonButton.text = original ?: ""
            binding.lessonButton.visibility = if (original != null) View.VISIBLE else View.GONE
        }
        // A failed load turns the buy button into a retry (OfferStateRunnable kind 0); it is disabled while loading.
        val buy = binding.primaryButton
        buy.text = fragment.getString(if (failed) R.string.try_again else R.string.bf_btn_get)
        buy.isEnabled = !loading
        // imageView is the loading spinner: it turns while the price loads, unless animations are off.
        binding.imageView.visibility = if (loading) View.VISIBLE else View.INVISIBLE
        if (loading) {
            if (fragment.loopAnimator == null && cfg.strikeMs > 0L) {
                fragment.loopAnimator = ObjectAnimator.ofFloat(binding.imageView, View.ROTATION, 0f, 360f).apply {
                    duration = 800L
                    interpolator = LinearInterpolator()
                    repeatCount = ObjectAnimator.INFINITE
                    start()
                }
            }
        } else {
            fragment.loopAnimator?.cancel()
            fragment.loopAnimator = null
            binding.imageView.rotation = 0f
        }
    }

    private fun handle(event: Any?) {
        val model = fragment.viewModel
        when (event) {
            ClaimEvent -> {
                // The loaded plan is checked out in the upgrade sheet; a user on Premium is offered Platinum.
                val loaded = model.uiState.value.price as? LoadedPriceState
                val tier = if (model.planStream.value == PlanType.PREMIUM) FrameTier.PLATINUM else FrameTier.PREMIUM
                val shown = UiHelpers2.showIapUpgradeSheet(
                    fragment.parentFragmentManager, tier, null, "event_black_friday",
                    autoCheckoutSku = loaded?.prices?.productId,
                )
                // Only the first result of a pending claim counts; a sheet that could not open ends the claim so
                // the user can try again.
                if (model.claimPending) {
                    model.claimPending = false
                    if (shown) {
                        model.isFinishDeferred = true
                        model.analytics.tracker.logEvent("bf_offer_claim", null)
                    } else {
                        model.isClaiming = false
                    }
                }
            }
            CloseEvent, OfferFinished -> fragment.requireActivity().finish()
        }
    }

    private fun showUrgent(urgent: Boolean) {
        val label = fragment.binding?.timerLabel ?: return
        // The last hour shows the countdown on the dark badge.
        label.setBackgroundResource(if (urgent) R.drawable.h_black else R.drawable.h_yellow)
        label.setTextColor(
            ContextCompat.getColor(fragment.requireContext(), if (urgent) R.color.color_ac8b5c else R.color.color_cc6666)
        )
    }
}
