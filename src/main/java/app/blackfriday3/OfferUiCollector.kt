/*
 * Collects the offer screen's flows into IapUpgradeFragment's views, with mode choosing what is
 * collected: 0 renders each OfferUiState, 1 applies plan-segment texts, and any other mode handles
 * one-off effects. Rendering reads the fragment's binding and view model and keeps animation state
 * on the fragment (pendingText, pulseAnimator, loopAnimator, progress, showAnimatorSet) between
 * emissions. A ClaimEvent resolves the claimPending and isClaiming flags that the button action
 * set, either after the purchase sheet is shown here or by handing the claim to a later activity.
 * Equality and hash come from a reference to the fragment's matching render, renderSegment or
 * handle method.
 */
package app.blackfriday3

import com.belmevex.heyjapan.R
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.provider.Settings
import android.text.TextPaint
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import app.blackfriday.PlanType
import app.blackfriday.RewardCatalog
import app.blackfriday4.OfferSection
import app.dialog.actions.FunctionDispatcher
import app.iap.IapActivityCallbacks
import app.lesson.download2.ChallengeUiEvent
import app.lesson.download2.ChallengeUiHolder
import app.lesson.download2.ClaimEvent
import app.lesson.download2.CloseEvent
import app.lesson.download2.GameEvent
import app.lesson.download2.LoadedPriceState
import app.lesson.download2.OfferUiState
import app.ads.factory.MultiLambda
import app.task3.TaskDispatcher
import com.bumptech.glide.UiHelpers2
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import vocab.notebook.ui.VocabAnimatorUpdater

class OfferUiCollector(val fragment: IapUpgradeFragment, val mode: Int) :
    FlowCollector<Any?>, FunctionAdapter {
    /**
     * Binding is dereferenced with !!, so emissions must arrive only while the fragment's view
     * exists.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> (value as OfferUiState).let { s ->
                val binding = fragment.binding!!
                val saving = binding.savingLabel
                val original = binding.lessonButton
                val discount = binding.discountLabel
                binding.timerLabel.text = s.clock
                val price = s.price
                val clock = s.clock
                // Urgency comes from the view model's expiring flow at render time, not from the
                // emitted state.
                val urgent = fragment.viewModel.expiring.value
                val timerBinding = fragment.binding!!
                timerBinding.timerLabel.run {
                    // tag caches the last urgency, so the background is reset only when urgency
                    // flips; the text colour is set on every emission.
                    if (tag != urgent) {
                        tag = urgent
                        setBackgroundResource(if (urgent) R.drawable.h_black else R.drawable.h_yellow)
                    }
                    setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            if (urgent) R.color.color_ac8b5c else R.color.color_cc6666
                        )
                    )
                }
                // Pulses the countdown when it changes while the offer is about to expire
                if (fragment.animatorScale.strikeMs > 0 && urgent && fragment.pendingText.let { it != null && it != clock }) {
                    // The first render never pulses because pendingText is still null. A running
                    // pulse is cancelled first, and the label then scales 1, urgentPulseScale, 1
                    // over urgentPulseMs.
                    fragment.pulseAnimator?.cancel()
                    val cfg = fragment.animatorScale
                    fragment.pulseAnimator =
                        ObjectAnimator.ofPropertyValuesHolder(
                            timerBinding.timerLabel,
                            PropertyValuesHolder.ofFloat(
                                View.SCALE_X,
                                1f,
                                cfg.urgentPulseScale,
                                1f
                            ),
                            PropertyValuesHolder.ofFloat(
                                View.SCALE_Y,
                                1f,
                                cfg.urgentPulseScale,
                                1f
                            )
                        ).apply {
                            duration = cfg.urgentPulseMs
                            start()
                        }
                }
                // Stored after the comparison above, so the next emission compares against this
                // clock.
                fragment.pendingText = clock
                binding.timerLayout.contentDescription = fragment.getString(R.string.getLesson, clock)
                // The segment's percent is the default, and a loaded price's percent overrides it;
                // for example, segment 30 with loaded 40 shows 40.
                var percentValue = fragment.viewModel.segment.value.discountPercent
                if (price is LoadedPriceState) price.prices?.run { percentValue = percent }
                val percentText = fragment.getString(R.string.percent, percentValue)
                // Only a changed text triggers resizing, so clock ticks alone never re-measure.
                if (discount.text.toString() != percentText) {
                    discount.text = percentText
                    val container = binding.groupTwo

                    // Shrinks the discount text until it fits the container width, never below the minimum size
                    fun resize() {
                        // Skips the resize when the binding has been replaced or cleared before a
                        // deferred layout callback fires.
                        if (fragment.binding == binding) {
                            // progress holds the first measured text size, with 0 meaning unset.
                            // Each resize starts from it, so a shorter later text can grow back to
                            // that size.
                            if (fragment.progress == 0f) fragment.progress = discount.textSize
                            val paint = TextPaint(discount.paint)
                            val text = discount.text.toString()
                            var size = fragment.progress
                            val available = (container.width - discount.paddingStart - discount.paddingEnd).toFloat()
                            val minSize = fragment.resources.getDimension(R.dimen.txt_min)
                            val step = fragment.resources.getDimension(R.dimen.txt_step)

                            fun measure(sz: Float): Float {
                                paint.textSize = sz
                                return paint.measureText(text)
                            }
                            // First scales proportionally, clamped to minSize. For example, size
                            // 40px, text 300px wide and 240px available gives 40*240/300 = 32px.
                            if (measure(size) > available) size = Math.max(minSize, size * available / measure(size))
                            // Then lowers by step until the text fits or minSize is reached; a
                            // step of zero or less would not shrink the size, so the loop is
                            // skipped.
                            if (step > 0f) while (size > minSize && measure(size) > available) size =
                                Math.max(minSize, size - step)
                            // Unit 0 is pixels, matching textSize and getDimension above.
                            if (size != discount.textSize) discount.setTextSize(0, size)
                        }
                    }
                    // Resizes now if the container has a current width; otherwise the listener
                    // waits for the next layout, removes itself and then resizes once.
                    if (container.isLaidOut && !container.isLayoutRequested) {
                        resize()
                    } else {
                        container.addOnLayoutChangeListener(
                            object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    v: View?,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int
                                ) {
                                    container.removeOnLayoutChangeListener(this)
                                    resize()
                                }
                            }
                        )
                    }
                }
                val loading = ChallengeUiEvent
                val failed = ChallengeUiHolder
                // Maps the price state to the one section shown; any other state throws.
                val skipped = when {
                    price is LoadedPriceState -> OfferSection.PRICE
                    price == loading -> OfferSection.SKELETON
                    price == failed -> OfferSection.ERROR
                    else -> throw NoWhenBranchMatchedException()
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the three views is
                // visible.
                binding.statusView.visibility = if (skipped == OfferSection.PRICE) 0 else 8
                binding.infoView.visibility = if (skipped == OfferSection.SKELETON) 0 else 8
                binding.horizontalScroll.visibility =
                    if (skipped == OfferSection.ERROR) 0 else 8
                if (price is LoadedPriceState) {
                    // When prices is null, the price texts keep whatever they showed before.
                    price.prices?.apply {
                        val origin = originalPrice
                        binding.scoreRingView.text = offerPrice
                        original.text = origin ?: ""
                        original.visibility = if (origin != null) 0 else 8
                        // The saving is formatted from savingMicros with the currency code and the
                        // first configured locale; a null result hides the label and clears its
                        // text.
                        val amount =
                            RewardCatalog.formatCurrency(
                                savingMicros,
                                currencyCode,
                                fragment.resources.configuration.locales.get(0)
                            )
                        saving.visibility = if (amount != null) 0 else 8
                        saving.text = amount?.let { fragment.getString(R.string.bf_offer_you_save_cap, it) }
                    }
                }
                val btn = fragment.binding!!.primaryButton
                // lead holds only while loading. The button is then disabled, the list is dimmed
                // to half alpha, and start padding of tb_padding_start plus m_loading_size leaves
                // room for the spinner image.
                val lead = price == loading
                btn.setText(fragment.getString(if (price == failed) R.string.try_again else R.string.bf_btn_get))
                btn.isEnabled = price != loading
                fragment.binding!!.recyclerView.alpha = if (lead) 0.5f else 1f
                val pad =
                    fragment.resources.getDimensionPixelSize(R.dimen.tb_padding_start) + fragment.resources.getDimensionPixelSize(
                        R.dimen.m_loading_size
                    )
                // Only the start padding changes, and outside loading it is set to 0 rather than
                // to an earlier value.
                btn.setPaddingRelative(if (lead) pad else 0, btn.paddingTop, btn.paddingEnd, btn.paddingBottom)
                fragment.binding!!.imageView.visibility = if (lead) 0 else 8
                if (lead) {
                    // Posted to the button's message queue, so it runs after this render pass.
                    btn.post(TaskDispatcher(fragment, 3))
                    // Spins the loading indicator unless system animations are turned off
                    if (fragment.loopAnimator == null && Settings.Global.getFloat(
                            fragment.requireContext().contentResolver,
                            Settings.Global.ANIMATOR_DURATION_SCALE,
                            1f
                        ) != 0f && fragment.viewLifecycleOwner.lifecycle.currentState >= Lifecycle.State.STARTED
                    ) fragment.loopAnimator = ObjectAnimator.ofFloat(
                        fragment.binding!!.imageView,
                        View.ROTATION,
                        *floatArrayOf(0f, 360f)
                    ).apply {
                        // One linear turn every 800 ms, repeating without end, until a non-loading
                        // render cancels it. It starts only if none is running and the view is at
                        // least STARTED.
                        duration = 800L
                        interpolator = LinearInterpolator()
                        repeatCount = -1
                        start()
                    }
                } else {
                    // Clearing the field lets a later loading state start a fresh spinner.
                    fragment.loopAnimator?.cancel()
                    fragment.loopAnimator = null
                }
                if (fragment.viewModel.showIntro.value && price is LoadedPriceState) {
                    val model = fragment.viewModel
                    // introPending is read before it is cleared, so only the first loaded render
                    // plays the intro; bf_offer_intro_done is written to prefs at the same time.
                    val pending = model.introPending
                    val firstIntro = pending.value
                    if (pending.value) {
                        pending.value = false
                        model.prefs.put("bf_offer_intro_done", true)
                    }
                    // With strikeMs at 0, the intro is marked done but nothing animates.
                    if (firstIntro && fragment.animatorScale.strikeMs > 0) {
                        fragment.binding!!.run {
                            val strike = lessonButton
                            val drop = scoreRingView
                            // Resets the strike to 0 and drops the new price out of view by
                            // sample_size before both animate together.
                            strike.setCssLineThroughProgress(0f)
                            drop.alpha = 0f
                            drop.translationY = fragment.resources.getDimension(R.dimen.sample_size)
                            // row feeds 0-to-1 values over strikeMs to VocabAnimatorUpdater on the
                            // strike view; ring lifts the price back to 0 and fades it in after
                            // dropDelayMs, overshooting slightly.
                            val row = ValueAnimator.ofFloat(0f, 1f).apply {
                                duration = fragment.animatorScale.strikeMs
                                interpolator = LinearInterpolator()
                                addUpdateListener(VocabAnimatorUpdater(strike, 13))
                            }
                            val ring = ObjectAnimator.ofPropertyValuesHolder(
                                drop,
                                PropertyValuesHolder.ofFloat(
                                    View.TRANSLATION_Y,
                                    drop.translationY,
                                    0f
                                ),
                                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)
                            ).apply {
                                startDelay = fragment.animatorScale.dropDelayMs
                                duration = fragment.animatorScale.dropMs
                                interpolator = OvershootInterpolator()
                            }
                            AnimatorSet().apply { playTogether(row, ring); start(); fragment.showAnimatorSet = this }
                        }
                    }
                }
            }
            1 -> {
                // PREMIUM picks the limited-offer texts and hides the tagline; any other plan
                // shows the upgrade texts and the tagline.
                val segment = value as PlanType
                fragment.binding!!.run {
                    val premium = segment == PlanType.PREMIUM
                    progressBar.setText(if (premium) R.string.bf_segment_premium_cta else R.string.an_3)
                    textEventBlackFridayOfferTagline.visibility = if (premium) 8 else 0
                    extraButton.setText(if (premium) R.string.bf_segment_btn_limited else R.string.bf_segment_btn_upgrade)
                    extraLayout.setText(if (premium) R.string.bf_segment_limited_msg else R.string.bf_segment_upgrade_msg)
                }
            }
            else -> {
                val effect = value as GameEvent
                if (effect == ClaimEvent) {
                    val tier = fragment.viewModel.segment.value.tier
                    val model = fragment.viewModel
                    val loaded = model.uiState.value.price as? LoadedPriceState
                    // offerId is passed only when useOfferId is on and a loaded price carries one;
                    // otherwise it is null.
                    val offerId = if (model.useOfferId) loaded?.prices?.offerId else null
                    // As task root, the upgrade sheet is shown here. Otherwise lifecycle callbacks
                    // carrying the tier and offerId are registered on the application, and the
                    // claim is settled at once.
                    if (fragment.requireActivity().isTaskRoot) {
                        val claimModel = fragment.viewModel
                        val parentFragmentManager = fragment.parentFragmentManager
                        val claimed = UiHelpers2.showIapUpgradeSheet(
                            parentFragmentManager, tier, null, "event_black_friday", autoCheckoutSku = offerId
                        )
                        // Clearing claimPending resolves the claim once. A shown sheet logs
                        // bf_offer_claim; otherwise isClaiming is reset so the offer can be
                        // claimed again.
                        if (claimModel.claimPending) {
                            claimModel.claimPending = false
                            if (claimed) {
                                claimModel.analytics.tracker.logEvent("bf_offer_claim", null)
                            } else {
                                claimModel.isClaiming = false
                            }
                        }
                    } else {
                        // Continues the claim once the next activity is up
                        val activity = fragment.requireActivity()
                        val callback = MultiLambda(1)
                        val action = FunctionDispatcher(20, tier, offerId)
                        val application = activity.application
                        application.registerActivityLifecycleCallbacks(
                            IapActivityCallbacks(activity, callback, application, action)
                        )
                        val claimModel = fragment.viewModel
                        // Here the claim is logged and the offer finished straight away, with
                        // isClaiming left set.
                        if (!claimModel.isFinished && claimModel.claimPending) {
                            claimModel.claimPending = false
                            claimModel.analytics.tracker.logEvent("bf_offer_claim", null)
                            claimModel.finishOffer()
                        }
                    }
                } else {
                    // Any effect other than ClaimEvent or CloseEvent throws; CloseEvent finishes
                    // the host activity.
                    if (effect != CloseEvent) throw NoWhenBranchMatchedException()
                    fragment.requireActivity().finish()
                }
            }
        }
    }

    /**
     * Every mode compares the same way: the other collector must also be a FunctionAdapter whose
     * delegate equals this one's.
     */
    override fun equals(other: Any?): Boolean {
        return when (mode) {
            0 -> other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            1 -> other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            else -> other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
        }
    }

    /**
     * Each mode names the fragment method it stands for (render, renderSegment or handle), bound
     * to this collector's fragment.
     */
    override fun getFunctionDelegate(): Function<*> =
        when (mode) {
            0 -> AdaptedFunctionReference(
                2,
                fragment,
                IapUpgradeFragment::class.java,
                "render",
                "render(Lcom/belmevex/heyjapan/clean_architecture/feature/event_black_friday/presentation/viewmodel/OfferUiState;)V",
                4
            )

            1 -> AdaptedFunctionReference(
                2,
                fragment,
                IapUpgradeFragment::class.java,
                "renderSegment",
                "renderSegment(Lcom/belmevex/heyjapan/clean_architecture/feature/event_black_friday/domain/entities/BlackFridaySegment;)V",
                4
            )

            else -> AdaptedFunctionReference(
                2,
                fragment,
                IapUpgradeFragment::class.java,
                "handle",
                "handle(Lcom/belmevex/heyjapan/clean_architecture/feature/event_black_friday/presentation/viewmodel/OfferEffect;)V",
                4
            )
        }

    /**
     * The hash follows the delegate, matching equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
