/*
 * Collects flow values for one of two targets, chosen by kind. Kind 0 drives the event activity,
 * and any other kind drives the upgrade bottom sheet. For the activity, each Host value either
 * finishes the screen or shows the talk, smash or offer fragment under a fixed tag. Moving to
 * smash while a talk fragment exists also plays a short red flash over the window. For the sheet,
 * each paywall UI value updates the banners, package tab and drawer. equals and hashCode go
 * through a function reference built from the target and kind.
 */
package app.blackfriday2

import android.animation.Keyframe
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.view.View
import app.blackfriday4.TalkMotion
import app.iap.IapUpgradeBottomSheet
import app.util2.ColorCompat
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.EventBlackFridayActivity
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector
import paywall.model.PlatinumTouchpointPaywallUi
import vocab.notebook.MultiModeAnimatorListener
import vocab.notebook.ui.VocabAnimatorUpdater

class EventStateCollector(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : FlowCollector<Any>, FunctionAdapter {
    override suspend fun emit(value: Any) {
        // Target must match kind, or the cast inside the branch throws.
        when (kind) {
            0 -> {
                val event = value as EventBlackFridayLaunchArgs.Host
                target as EventBlackFridayActivity
                if (event == FinishEvent) {
                    target.finish()
                } else if (event is TalkState) {
                    target.showFragment("TALK", HostFragmentFactory(event, 0))
                } else if (event is SmashSettings) {
                    // Checked before adding the smash host: a flash is shown only when coming from the talk host.
                    val talkWasOnBackStack = target.supportFragmentManager.findFragmentByTag("TALK") != null
                    target.showFragment("SMASH", HostFragmentFactory(event, 1))

                    if (talkWasOnBackStack) {
                        // A system animator duration scale of 0 selects TalkMotion.NONE; whichever
                        // motion is chosen, its flashMs decides whether a flash runs.
                        val motion = if (Settings.Global.getFloat(target.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f) {
                            TalkMotion.NONE
                        } else {
                            TalkMotion.DEFAULT
                        }
                        if (motion.flashMs > 0L) {
                            target.window.decorView.also { decorView ->
                                val overlay = target.window.decorView.overlay
                                // The drawable covers the decor view's current size and starts at
                                // alpha 0, so nothing shows before the start delay ends.
                                val flashDrawable = ColorDrawable(ColorCompat.getColor(target, R.color.red)).apply {
                                    setBounds(0, 0, decorView.width, decorView.height)
                                    this.alpha = 0
                                }
                                overlay.add(flashDrawable)
                                // The value rises from 0 to flashPeak at 30 percent of the
                                // duration and returns to 0 at the end. Listeners read it under
                                // the name a.
                                ValueAnimator.ofPropertyValuesHolder(
                                    PropertyValuesHolder.ofKeyframe(
                                        "a",
                                        Keyframe.ofFloat(0f, 0f),
                                        Keyframe.ofFloat(0.3f, motion.flashPeak),
                                        Keyframe.ofFloat(1f, 0f)
                                    )
                                ).apply {
                                    startDelay = motion.flashDelayMs
                                    duration = motion.flashMs
                                    addUpdateListener(VocabAnimatorUpdater(flashDrawable, 12))
                                    addListener(MultiModeAnimatorListener(3, overlay, flashDrawable))
                                    start()
                                }
                            }
                        }
                    }
                } else if (event is OfferEvent) {
                    target.showFragment("OFFER", HostFragmentFactory(event, 2))
                } else {
                    // Any Host subtype not listed above throws NoWhenBranchMatchedException.
                    throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                val ui = value as PlatinumTouchpointPaywallUi
                target as IapUpgradeBottomSheet
                val b = target.binding
                // Without a binding the value is dropped and initialTab stays unchanged, so the
                // next value compares against the older one.
                if (b != null) {
                    val pt = ui.showPlatinumBanner
                    // The banner layout is reworked only when the platinum flag differs from the
                    // last stored UI. initialTab is replaced first, so the next value compares
                    // against this one.
                    val touchpointShort = pt != target.initialTab.showPlatinumBanner
                    target.initialTab = ui
                    if (touchpointShort) {
                        b.premiumBackground.visibility = if (pt) View.VISIBLE else View.GONE
                        // Showing the platinum background hides the home banner and removes its
                        // auto-scroll callback. Otherwise the home banner is shown again with the
                        // view model's items, or an empty list when none are loaded.
                        if (pt) {
                            b.homePremiumBanner.bannerHandler.removeCallbacks(b.homePremiumBanner.autoScrollRunnable)
                            b.homePremiumBanner.visibility = View.GONE
                        } else {
                            b.homePremiumBanner.visibility = View.VISIBLE
                            val bannerTextBg = target.upgradeViewModel.bannerItems.value ?: emptyList()
                            b.homePremiumBanner.updateBanners(bannerTextBg)
                        }
                    }
                    // The tab and drawer receive every UI value, even when the banner flag did not
                    // change.
                    b.packageTab.setPlatinumTouchpointUi(ui)
                    b.bottomDrawer.platinumTouchpointUi = ui
                }
            }
        }
    }

    /**
     * Only objects that are both a FlowCollector and a FunctionAdapter can be equal, and then only
     * by their delegates, not by comparing fields.
     */
    override fun equals(other: Any?): Boolean =
        if (other is FlowCollector<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false

    /**
     * A new reference is built on every call. For kind 0 it names show on the activity; otherwise
     * it names applyPlatinumTouchpointUi on the sheet.
     */
    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> AdaptedFunctionReference(
                2, target as EventBlackFridayActivity, EventBlackFridayActivity::class.java,
                "show",
                "show(Lcom/belmevex/heyjapan/clean_architecture/feature/event_black_friday/presentation/EventBlackFridayLaunchArgs\$Host;)V",
                4
            )
            else -> AdaptedFunctionReference(
                2, target as IapUpgradeBottomSheet, IapUpgradeBottomSheet::class.java, "applyPlatinumTouchpointUi",
                "applyPlatinumTouchpointUi(Lcom/belmevex/heyjapan/clean_architecture/feature/platinum_touchpoint/presentation/paywall/PlatinumTouchpointPaywallUi;)V",
                4
            )
        }

    /**
     * hashCode uses the same delegate as equals, so equal collectors hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
