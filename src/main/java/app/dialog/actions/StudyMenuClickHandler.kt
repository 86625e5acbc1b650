package app.dialog.actions

import android.content.Intent
import app.blackfriday.BlackFridayTalkStatus
import app.blackfriday.ClockType
import app.blackfriday.OfferCatalog
import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.EventBlackFridayActivity

/**
 * The action buttons of the Black Friday test-data sheet ([StudyMenuFragment]); the option rows'
 * buttons are app.blackfriday.ui.BlackFridayOfferPresetAction kinds 7 to 10.
 * 0 opens the talk screen, 1 the offer screen with the chosen offer preset's price, 2 picks the
 * stage, 3 picks the clock, 4 applies the selection, 5 simulates the purchase (refreshes the
 * selection instead of applying it, as TestModeActivity's scenario does), 6 restarts the app at
 * home, any other kind closes the sheet.
 */
class StudyMenuClickHandler(private val fragment: StudyMenuFragment, private val kind: Int) : ActionCallback {
    override fun execute() {
        when (kind) {
            0 -> openEvent(Intent(fragment.requireContext(), EventBlackFridayActivity::class.java).putExtra("screen", "TALK"))
            1 -> {
                val intent = Intent(fragment.requireContext(), EventBlackFridayActivity::class.java).putExtra("screen", "OFFER")
                // Without a chosen offer preset the screen shows its own price.
                fragment.selectedVariant?.let { intent.putExtra("offer_price", it.price.key) }
                openEvent(intent)
            }
            // "Keep as is" hands null, which leaves the current choice.
            2 -> fragment.selectItemsDialog("Giai đoạn", OfferCatalog.OFFERS, { (it as BlackFridayTalkStatus).id }) { picked ->
                if (picked != null) fragment.viewModel.selectPreset(picked as BlackFridayTalkStatus)
            }
            3 -> fragment.selectItemsDialog("Đồng hồ", ClockType.entries, { (it as ClockType).key }) { picked ->
                if (picked != null) fragment.viewModel.selectClock(picked as ClockType)
            }
            4 -> fragment.viewModel.apply()
            5 -> fragment.viewModel.refreshSelection()
            6 -> {
                val context = fragment.requireContext()
                // CLEAR_TASK replaces the current task with a fresh launch; without a launch intent
                // nothing starts, but the sheet still closes.
                context.packageManager.getLaunchIntentForPackage(context.packageName)
                    ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    ?.let(fragment::startActivity)
                fragment.dismissAllowingStateLoss()
            }
            else -> fragment.dismissAllowingStateLoss()
        }
    }

    private fun openEvent(intent: Intent) {
        fragment.startActivity(intent)
        // dismissAllowingStateLoss does not throw if the host has already saved its state.
        fragment.dismissAllowingStateLoss()
    }
}
