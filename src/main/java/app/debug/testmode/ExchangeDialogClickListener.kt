/*
 * Handles the two buttons of GamificationExchangeDialog. Action 0 is the primary button, and what
 * it does depends on the GamificationExchangeUiState in the dialog's view model. Any other action
 * is the secondary button, which closes the dialog unless an exchange is processing. The state is
 * read through selectedLiveReadOnly and written through selectedLive.
 */
package app.debug.testmode

import android.view.View
import app.events.persistence.ContentMappers
import app.gamification5.Confirm
import app.gamification5.Failed
import app.gamification5.Insufficient
import app.gamification5.Success
import app.gamification5.WaterProcessing

internal class ExchangeDialogClickListener(
    private val dialog: GamificationExchangeDialog,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val dialog = dialog
                // When the dialog was opened with a preview phase argument, the primary button
                // only dismisses it, with no tracking or state change.
                if (dialog.isDismissable) {
                    dialog.dismiss()
                    return
                }
                val result = dialog.viewModel.selectedLiveReadOnly.value
                when (result) {
                    is Confirm -> {
                        val water = result.water
                        // Records the water amount shown at the moment of confirming, then asks
                        // the view model to refresh.
                        dialog.analytics.track(
                            name = "gam_exchange_confirm",
                            params = mapOf(
                                Pair("water", water)
                            )
                        )
                        dialog.viewModel.refreshSelection()
                    }

                    is Success -> dialog.dismiss()
                    is Failed -> {
                        val viewModel = dialog.viewModel
                        val selectedLive = viewModel.selectedLive
                        // After a failure the state is rebuilt from the current values; nothing
                        // happens if no state is set.
                        selectedLive.value?.let { currentResult ->
                            val water = currentResult.water
                            val bottles = currentResult.bottles
                            // selectedIndex holds the price the dialog stored when it was created.
                            // With water 30 and price 50, gap is 20 and the result is
                            // Insufficient(needed = 20). With water 60, the result returns to
                            // Confirm.
                            val price = viewModel.selectedIndex
                            val gap = price - water
                            selectedLive.value = if (water >= price) {
                                Confirm(
                                    water = water,
                                    bottles = bottles,
                                    price = price
                                )
                            } else {
                                Insufficient(
                                    water = water,
                                    bottles = bottles,
                                    price = price,
                                    needed = gap.coerceAtLeast(0)
                                )
                            }
                        }
                        dialog.viewModel.refreshSelection()
                    }

                    is Insufficient -> {
                        // On Insufficient, sets ContentMappers.flagReady, closes the dialog and
                        // finishes the hosting activity, if there is one.
                        ContentMappers.flagReady = true
                        dialog.dismiss()
                        dialog.activity?.finish()
                    }

                    else -> Unit
                }
            }

            else -> {
                val dialog = dialog
                // While WaterProcessing is shown, the secondary button does nothing, so the dialog
                // cannot be closed mid-exchange this way.
                if (dialog.viewModel.selectedLiveReadOnly.value is WaterProcessing) return
                dialog.dismiss()
            }
        }
    }
}
