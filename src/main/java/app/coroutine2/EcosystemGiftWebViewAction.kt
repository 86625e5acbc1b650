/*
 * Returns a value chosen by mode for an EcosystemGiftWebViewActivity: modes 0, 1 and 2 return its
 * campaign, position and URL extras, or an empty string when absent. Any other mode marks the
 * activity completed, stores a done flag for a non-blank campaign, and finishes the activity.
 */
package app.coroutine2

import com.belmevex.heyjapan.clean_architecture.feature.ecosystem_gift.presentation.EcosystemGiftWebViewActivity
import app.gift.GiftSheetStore
import java.util.Locale

class EcosystemGiftWebViewAction(private val activity: EcosystemGiftWebViewActivity, private val mode: Int) : () -> Any {

    override fun invoke(): Any {
        // Handle the event/call based on the mode
        return when (mode) {
            0 -> activity.intent.getStringExtra("extra_ecosystem_gift_campaign") ?: ""
            1 -> activity.intent.getStringExtra("extra_ecosystem_gift_position") ?: ""
            2 -> activity.intent.getStringExtra("extra_ecosystem_gift_url") ?: ""

            else -> {
                activity.completed = true
                val campaignName = activity.campaignName
                if (campaignName.isNotBlank()) { // if not blank then we have a campaign name
                    val markEcosystemGiftDone = activity.appServiceHolder
                    val value = campaignName
                    // Throws ClassCastException if the delegate isn't a GiftSheetStore.
                    val repository = markEcosystemGiftDone.delegate as GiftSheetStore
                    val preferences = repository.store
                    // Trimmed, lower-cased and spaces replaced, so " Spring Sale" becomes
                    // "ecosystem_gift_done_spring_sale".
                    val key = "ecosystem_gift_done_" + value.trim().lowercase(Locale.ROOT).replace(' ', '_')
                    preferences.put(true, key)
                }
                activity.finish()
            }

        }
    }
}
