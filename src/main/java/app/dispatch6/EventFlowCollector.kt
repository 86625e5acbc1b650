/*
 * Consumes values from the home view model in two modes chosen by kind. Kind 0 treats each value
 * as a clock state and renders the event button from it: it shows or hides the decorations, starts
 * or stops the pulse animation, and sets the clock text and the button's accessibility
 * description. Any other kind treats each value as a button event: Open starts the event activity,
 * and Dismiss asks the main activity to show an event popup. When no popup is shown, or there is
 * no main activity, Dismiss clears the home view model's popup flags.
 */
package app.dispatch6

import android.provider.Settings
import android.view.View
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.EventBlackFridayActivity
import app.blackfriday4.EventBlackFridayFabRender
import app.lesson.download2.ClockValue
import app.lesson.download2.Dismiss
import app.lesson.download2.Event
import app.lesson.download2.HiddenClock
import app.lesson.download2.Open
import app.lesson.download2.NotPlayedClock
import app.lesson.download2.OfferClock
import kotlinx.coroutines.flow.FlowCollector

internal class EventFlowCollector(
    private val fragment: GamificationFragment,
    private val kind: Int,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (kind) {
        // Renders the event button for the current clock state
        0 -> {
            // The cast throws if a kind 0 collector receives anything other than a ClockValue.
            val uiState = value as ClockValue
        val promoBinding = fragment.promoBannerController
        // With no banner controller the state is dropped, and nothing is kept to apply later.
        if (promoBinding != null) {
            val binding = promoBinding.binding
            val rootView = binding.root
            // Maps the three states to a render: NotPlayedClock is shown without text and pulses,
            // OfferClock is shown with its clock text and no pulse, and HiddenClock is hidden.
            val viewState = when (uiState) {
                NotPlayedClock -> EventBlackFridayFabRender(
                    clock = null,
                    visible = true,
                    pulse = true
                )

                is OfferClock -> EventBlackFridayFabRender(
                    clock = uiState.clockText,
                    visible = true,
                    pulse = false
                )

                HiddenClock ->
                    EventBlackFridayFabRender(clock = null, visible = false, pulse = false)
            }
            val animator = promoBinding.animatorHolder
            // The scale is read only in the NotPlayedClock state. OfferClock therefore also counts as
            // animations off, so the pulse runs only while NotPlayedClock shows.
            val animatorsEnabled = if (viewState.pulse) {
                Settings.Global.getFloat(
                    rootView.context.contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE,
                    1f
                ) != 0f
            } else false
            val pulse = animator.pulse
            val decorations = animator.decorations
            val decorationView = decorations.view
            // Decoration items are built only when createdItems is null, so repeated visible
            // states reuse the cached views instead of creating them again.
            if (!viewState.visible) {
                decorations.clear()
                decorationView.visibility = View.GONE
            } else {
                decorationView.visibility = View.VISIBLE
                if (decorations.createdItems == null) {
                    decorations.createdItems = decorations.items.map { decorations.createItem(it) }
                }
            }
            // The pulse runs only while visible with system animations turned on
            if (!viewState.visible) {
                pulse.stop()
            } else if (!animatorsEnabled) {
                pulse.stop()
            } else if (!pulse.isRunning) {
                pulse.isRunning = true
                pulse.animator = pulse.createAnimator(pulse.target)
            }

            // A hidden state skips this block, so the last clock text and description stay on the
            // views while they are gone.
            if (viewState.visible) {
                val clockView = binding.text
                val button = binding.button
                val clock = viewState.clock
                if (clock == null) {
                    clockView.visibility = View.GONE
                    // With no clock text, the clock view is removed and the button gets a fixed
                    // description. Otherwise the clock text is shown and also formatted into the
                    // description.
                    button.contentDescription = rootView.context.getString(2131952316)
                } else {
                    clockView.text = clock
                    clockView.visibility = View.VISIBLE
                    button.contentDescription = rootView.context.getString(2131952317, clock)
                }
            }
        }
        }
        // Handles actions of the event button
        else -> {
            when (value as Event) {
                Open -> {
                    // A fragment with no context is not attached, so Open is ignored rather than
                    // starting an activity.
                    val ctx = fragment.context ?: return
                    fragment.startActivity(
                        EventBlackFridayActivity.createIntent(ctx, "icon")
                    )
                }
                Dismiss -> {
                    val mainActivity = fragment.mainActivity
                    if (mainActivity != null) {
                        val vm = fragment.homeViewModel
                        // When showPopup returns false, the two flags are reset so the request is
                        // not kept pending. The branch without a main activity resets them the
                        // same way.
                        if (!mainActivity.showPopup(mainActivity.eventPopupHelper.createRequest(vm), false)) {
                            vm.shouldShowPopup = false
                            vm.popupRequested = false
                        }
                    } else {
                        val vm = fragment.homeViewModel
                        vm.shouldShowPopup = false
                        vm.popupRequested = false
                    }
                }
            }
        }
    }
    }
}
