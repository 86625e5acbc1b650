/*
 * Creates the fragment for one host when invoked, copying the host's fields into the fragment
 * arguments. Kind 0 builds the talk fragment, 1 the smash fragment, and any other value the offer
 * fragment. The host must be of the type its kind expects, or the cast throws. A new fragment is
 * created on each call.
 */
package app.blackfriday2

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.blackfriday3.EventBlackFridayTalkFragment
import app.blackfriday3.IapUpgradeFragment
import app.blackfriday3.SmashFragment

/**
 * Builds the fragment for a host; [kind] selects the talk, smash or offer fragment.
 */
class HostFragmentFactory(
    @JvmField val host: EventBlackFridayLaunchArgs.Host,
    @JvmField val kind: Int,
) : () -> Fragment {

    override fun invoke(): Fragment {
        when (kind) {
            0 -> {
                val talk = host as TalkState
                val step = talk.step
                val typed = talk.typed
                val fragment: Fragment = EventBlackFridayTalkFragment()
                val bundle = bundleOf("talk_step" to step)
                // talk_typed is added only when typed is non-null, so a missing key means no typed
                // value.
                if (typed != null) {
                    bundle.putInt("talk_typed", typed)
                }
                fragment.arguments = bundle
                return fragment
            }
            1 -> {
                val smash = host as SmashSettings
                val fragment: Fragment = SmashFragment()
                // Only non-null presets and true flags become arguments. With none set, the bundle
                // is empty rather than holding false or null entries.
                val args = buildList<Pair<String, Any>> {
                    smash.presetPercent?.let { add("smash_percent" to it) }
                    smash.presetLeftS?.let { add("smash_left_s" to it) }
                    if (smash.timeout) add("smash_timeout" to true)
                    if (smash.floorNow) add("smash_floor_now" to true)
                    if (smash.showFloored) add("smash_show_floored" to true)
                }
                fragment.arguments = bundleOf(*args.toTypedArray())
                return fragment
            }
            else -> {
                val offer = host as OfferEvent
                val fragment: Fragment = IapUpgradeFragment()
                val price = offer.price
                // With no price, the list is empty and the fragment gets an empty bundle rather
                // than null arguments.
                val pricePair = if (price != null) "offer_price" to price.priceText else null
                fragment.arguments = bundleOf(*listOfNotNull(pricePair).toTypedArray())
                return fragment
            }
        }
    }
}
