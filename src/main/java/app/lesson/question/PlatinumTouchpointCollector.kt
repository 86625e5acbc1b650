/*
 * Handles emissions from two flows of a LessonCompleteFragment: kind 0 receives touchpoint UI
 * states and renders them onto the card view in the fragment's binding, and any other kind
 * receives navigation effects and either opens an upgrade sheet or starts the pronunciation list
 * activity. Values are cast without checks, so each collector must be attached to the matching
 * flow, as LifecycleCollectLambda does with stateReader for kind 0 and events for kind 1. Card
 * clicks and dismissals go to LessonActionHandler kinds 1 and 2, and the sheet's callback goes to
 * kind 0.
 */
package app.lesson.question

import com.belmevex.heyjapan.R
import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import billing.FrameTier
import app.events3.CardItem
import app.events3.HiddenItem
import app.events3.NavigationEvent as LessonCompleteTouchpointEffect
import app.events3.ListItem as LessonCompleteTouchpointUiState
import app.events3.OpenPaywallEvent
import app.events3.OpenPronListEvent
import app.events3.PlatinumItem
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.lessoncomplete.TouchpointSpecs
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointPronListActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumTouchpointCardView
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the Platinum touchpoint flows of [LessonCompleteFragment]:
 * kind 0 binds the touchpoint card to the UI state, other kinds handle
 * touchpoint effects (paywall or pronunciation list).
 */
internal class PlatinumTouchpointCollector(
    private val fragment: LessonCompleteFragment,
    private val kind: Int,
) : FlowCollector<Any?> {
    /**
     * The value is cast to the type its kind expects, so a value from the wrong flow throws
     * ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as LessonCompleteTouchpointUiState
                // Once the view is destroyed the binding is null, and the state is dropped without
                // touching any view.
                val binding = fragment.binding ?: return
                val card = binding.detailView as PlatinumTouchpointCardView
                // HiddenItem maps to a null spec, which the elvis branch turns into hiding the
                // card and returning early, so the rendering below never sees a hidden state.
                val spec = when (state) {
                    HiddenItem ->
                        null

                    is CardItem ->
                        TouchpointSpecs.cardSpec

                    PlatinumItem ->
                        TouchpointSpecs.platinumSpec
                } ?: run {
                    card.visibility = View.GONE
                    return
                }
                when (state) {
                    is CardItem -> {
                        // spokenCount both selects the plural form and fills the format argument,
                        // so a count of 1 picks the singular form and prints 1.
                        val spokenLine = fragment.resources.getQuantityString(
                            2131820570,
                            state.spokenCount,
                            state.spokenCount,
                        )
                        // With no priceText the row label is passed as null rather than as an
                        // empty string.
                        val priceLine = state.priceText?.let {
                            fragment.getString(2131953744, it)
                        }
                        val ctaLine = fragment.getString(R.string.cta_line)
                        card.applySpec(
                            spec = spec,
                            title = spokenLine,
                            rowLabel = priceLine,
                            columnLabel = ctaLine,
                        )
                    }

                    // The early return above has already handled the hidden state, so nothing is
                    // done here.
                    HiddenItem -> {}

                    PlatinumItem -> {
                        val line1 = fragment.getString(R.string.line1)
                        val line2 = fragment.getString(R.string.line2, "Platinum")
                        card.applySpec(
                            spec = spec,
                            title = line1,
                            body = line2,
                        )
                    }
                }
                // The handlers are reassigned on every emission and replace the ones set before.
                card.onCardClick = LessonActionHandler(fragment, 1)
                card.onDismissClick = LessonActionHandler(fragment, 2)
                // Margins are reduced by the content plate padding, never below zero.
                val pushLeft = fragment.resources.getDimensionPixelSize(
                    2131165267,
                ).minus(
                    fragment.resources.getDimensionPixelSize(
                        2131168097,
                    ),
                ).coerceAtLeast(0)
                // This is computed the same way as the left margin, so the start and end margins
                // stay equal.
                val pushRight = fragment.resources.getDimensionPixelSize(
                    2131165267,
                ).minus(
                    fragment.resources.getDimensionPixelSize(
                        2131168097,
                    ),
                ).coerceAtLeast(0)
                // For example, a 24 px dimension minus an 8 px padding gives a 16 px top margin,
                // while 8 minus 12 would give -4, which is clamped to 0.
                val pushUp = fragment.resources.getDimensionPixelSize(
                    R.dimen.dimension_pixel_size_0085,
                ).minus(
                    fragment.resources.getDimensionPixelSize(
                        2131168097,
                    ),
                ).coerceAtLeast(0)
                // This cast assumes the card's parent is a ConstraintLayout and throws if the
                // layout params are of another type.
                card.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    marginStart = pushLeft
                    marginEnd = pushRight
                    topMargin = pushUp
                }
                // The card is made visible only after its content and margins are set, which also
                // undoes a GONE left by an earlier hidden state.
                card.visibility = View.VISIBLE
            }
            else -> {
                when (val event = value as LessonCompleteTouchpointEffect) {
                    is OpenPaywallEvent -> {
                        val childFragmentManager = fragment.childFragmentManager
                        // The sheet is added to the child fragment manager with the PLATINUM tier,
                        // and the event's source is passed along.
                        com.bumptech.glide.UiHelpers2.showIapUpgradeSheet(
                            childFragmentManager,
                            FrameTier.PLATINUM,
                            LessonActionHandler(fragment, 0),
                            event.source,
                        )
                    }

                    is OpenPronListEvent -> {
                        val intent = Intent(
                            fragment.requireContext(),
                            PlatinumTouchpointPronListActivity::class.java,
                        ).putExtra("extra_platinum_pron_list_args", event.args)
                        // The result comes back through the fragment's resultLauncher, and no
                        // launch options are passed.
                        fragment.resultLauncher.launch(intent, null)
                    }
                }
            }
        }
    }
}
