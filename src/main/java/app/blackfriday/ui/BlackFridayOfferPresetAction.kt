package app.blackfriday.ui

import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.blackfriday.OfferCatalog
import app.blackfriday.PushType
import app.blackfriday2.FloorPreset
import app.blackfriday2.OfferPreset
import app.blackfriday2.SmashPreset
import app.callbacks3.ActionCallback
import app.dialog.actions.StudyMenuFragment as BlackFridayOfferDialog
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.EventBlackFridayActivity
import kotlinx.coroutines.launch

/**
 * The Black Friday offer test dialog's preset buttons: 7 applies an offer preset and starts the
 * timer, 8 sends a push, 9 opens the smash screen, 10 the floor screen. These were kinds 7 to 10 of
 * the R8-merged app.lesson.roadmap.ActionDispatcher, moved here beside their owner because
 * BlackFridayOfferDialog is not in the tree; nothing in the tree builds them. The lines are as
 * they stood there. The dialog is app.dialog.actions.StudyMenuFragment (the Black Friday test-data
 * sheet), which builds them for its preset, variant, push and step rows.
 */
class BlackFridayOfferPresetAction(val kind: Int, val target: Any?, val payload: Any?) : ActionCallback {
    override fun execute() {
        when (kind) {
        7 -> {
            val dialog = target as BlackFridayOfferDialog
            val preset = payload as OfferPreset
            // The preset is stored before its offer is selected and applied.
            dialog.selectedVariant = preset
            val viewModel = dialog.viewModel
            // The promo view model's preset path: the preset's offer becomes the selected talk
            // status, and apply() stores it (TestStateCollector then opens the offer screen).
            viewModel.selectPreset(OfferCatalog.resolve(preset.presetId))
            dialog.viewModel.apply()
        }
        8 -> {
            val dialog = target as BlackFridayOfferDialog
            val pushType = payload as PushType?
            val viewModel = dialog.viewModel
            // The push runs in viewModelScope, so it is cancelled if the view model is
            // cleared.
            viewModel.viewModelScope.launch { viewModel.firePush(pushType) }
        }
        9 -> {
            val dialog = target as BlackFridayOfferDialog
            val preset = payload as SmashPreset
            val context = dialog.requireContext()
            val intent = Intent(context, EventBlackFridayActivity::class.java).putExtra("screen", "SMASH")
            val percent = preset.percent
            // Extras are added only when present, so the receiver must handle missing
            // smash_percent and smash_left_s. toInt truncates any fraction.
            if (percent != null) {
                intent.putExtra("smash_percent", percent.toInt())
            }
            val secondsLeft = preset.leftS
            if (secondsLeft != null) {
                intent.putExtra("smash_left_s", secondsLeft.toInt())
            }
            dialog.startActivity(intent)
            // dismissAllowingStateLoss lets the dismissal go through even after the host has
            // saved its state.
            dialog.dismissAllowingStateLoss()
        }
        10 -> {
            val dialog = target as BlackFridayOfferDialog
            val preset = payload as FloorPreset
            val context = dialog.requireContext()
            val intent = Intent(context, EventBlackFridayActivity::class.java).putExtra("screen", "FLOOR")
                .putExtra("smash_timeout", preset.timeout)
            dialog.startActivity(intent)
            dialog.dismissAllowingStateLoss()
        }
        }
    }
}
