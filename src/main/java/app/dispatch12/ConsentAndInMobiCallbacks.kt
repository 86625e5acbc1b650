package app.dispatch12

import adconsent.AdConsentGate
import com.inmobi.media.B1_2
import consent.ConsentError
import success.SuccessReceiver

/**
 * Moved from [DebugGroup] (app.dispatch12): UMP's onConsentInfoUpdateFailure (AdConsentGate.proceed) and InMobi's onSuccess (B1_2). Nothing in the tree creates DebugGroup
 * for it; an earlier round (p7, round 2) had dropped it. The lines stand as they stood in the first commit.
 */
class ConsentAndInMobiCallbacks(val target: Any, val kind: Int) {
    fun onConsentInfoUpdateFailure(error: ConsentError) {
        (target as AdConsentGate).proceed()
    }

    fun onSuccess(r: Any?) {
        B1_2.a(target as SuccessReceiver, r)
    }
}
