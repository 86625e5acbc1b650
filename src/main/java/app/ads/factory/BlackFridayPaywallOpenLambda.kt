package app.ads.factory

import androidx.fragment.app.FragmentActivity
import app.tier.PaywallTier

/**
 * Kind 20 of the merged app.ads.factory.MultiLambda (function object chosen by caseId), moved here
 * beside it because nothing in the tree creates it (see the comment at the old place). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class BlackFridayPaywallOpenLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            20 -> {
                val tier = first as PaywallTier
                val source = second as String
                val activity = p0 as FragmentActivity
                val supportFragmentManager = activity.supportFragmentManager
                com.bumptech.glide.e_2.B(
                    supportFragmentManager, tier, null, "event_black_friday", null, null, false,
                    null, null, null, source, null
                )
                Unit
            }
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }
}
