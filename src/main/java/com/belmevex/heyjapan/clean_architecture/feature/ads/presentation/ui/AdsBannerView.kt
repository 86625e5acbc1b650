package com.belmevex.heyjapan.clean_architecture.feature.ads.presentation.ui

import adconfig.AdPlacement
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import billing.SubscriptionUtils
import com.belmevex.heyjapan.utils.instance.AppPreferences

/**
 * The bottom banner slot of a screen. It remembers which placement the screen asked for and is
 * shown only to users without a subscription; subscribers never see the slot.
 */
class AdsBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The placement last asked for; null until a screen sets one. */
    var currentPlacement: AdPlacement? = null
        private set

    /** Records the placement and refreshes the slot for it. */
    fun setPlacement(placement: AdPlacement) {
        currentPlacement = placement
        updateBanner(false)
    }

    /** Same as setPlacement; screens call it once their content is ready. */
    fun load(placement: AdPlacement) = setPlacement(placement)

    /**
     * Re-reads the subscription state, for example after the user profile was refreshed
     * ([profileChanged] true), and hides the slot for subscribers.
     */
    fun updateBanner(profileChanged: Boolean) {
        val subscribed = SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)
        visibility = if (subscribed || currentPlacement == null) View.GONE else View.VISIBLE
    }
}
