package vast

import android.util.Log
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.vungle.ads.BidTokenCallback

/**
 * Moved from [VastParser]: an ad SDK's bid-token callback (onBidTokenCollected, onBidTokenError), library code that R8 merged into VastParser with no app caller.
 * An earlier round had dropped it; the lines stand as they stood in the first commit, with the field they read and a
 * constructor that sets it.
 */
class BidTokenCollectedCallback : BidTokenCallback {
    /**
     * Holds a different object depending on which constructor ran. Each method casts it to the one
     * type it needs, so calling a method that does not match the constructor throws
     * ClassCastException.
     */
    @JvmField
    var repository: Any? = null

    constructor(repository: Any?) {
        this.repository = repository
    }


    override fun onBidTokenCollected(bidToken: String) {
        Log.d(VungleMediationAdapter.TAG, "Liftoff Monetize bidding token=" + bidToken)
        (repository as SignalCallbacks).onSuccess(bidToken)
    }

    override fun onBidTokenError(errorMessage: String) {
        // The incoming message is not passed on. The failure always carries code 108 and a fixed
        // text.
        val error = AdError(108, "Liftoff Monetize returned an empty bid token.", "com.google.ads.mediation.vungle")
        Log.w(VungleMediationAdapter.TAG, error.toString())
        (repository as SignalCallbacks).onFailure(error)
    }
}
