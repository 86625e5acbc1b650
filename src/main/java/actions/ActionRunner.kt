package actions

import android.app.Activity
import app.sale2.EcosystemGiftCampaign
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper

/**
 * One action per [kind] over [target] and [payload]. 22: [payload] is an ecosystem gift campaign
 * whose link [target] (an activity) opens.
 */
class ActionRunner(val kind: Int, val target: Any?, val payload: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            22 -> {
                val campaign = payload as EcosystemGiftCampaign
                // A campaign without a link opens nothing.
                if (campaign.link.isNotBlank()) HeyJapanHelper.openUrl(target as Activity, campaign.link)
            }
        }
    }
}
