package app.ads3

import android.content.Context
import android.view.View
import app.layout.AdLayoutParams

/**
 * Base view for ad content with a call-to-action callback.
 *
 * @param context Android [Context].
 */
abstract class AdView2(
    context: Context,
    private val eventSink: DisplayEventSink,
) : BaseAdView2(context) {

    init {
        // A runtime-generated id that does not clash with ids from layout resources.
        id = View.generateViewId()
        // -2 is WRAP_CONTENT for both dimensions
        layoutParams = AdLayoutParams(-2, -2)
        // 16dp left and right, 4dp top and bottom, converted because setPadding takes pixels.
        setPadding(DensityUtil.dpToPx(16), DensityUtil.dpToPx(4), DensityUtil.dpToPx(16), DensityUtil.dpToPx(4))
    }

    /** Bind [metadata] data into [slot] views. */
    abstract fun bindAd(slot: AdSlot, metadata: AdMetadata)

    /** Render an [ad] payload into the view hierarchy. */
    abstract fun renderAd(ad: AdPayload)

    /** Returns the callback to invoke when the user clicks an ad's CTA. */
    fun getOnCtaClicked(): () -> Unit = eventSink

    fun setCustomContentDescription(description: String) {
        this.contentDescription = description
    }
}
