/*
 * A single function object whose kind selects one of three reactions, each working directly on the
 * fragment's shared state: its banner items, view binding, main handler, page-switch runnable and
 * session tracker. Banner clicks read the items that a list update stored earlier, so a click is
 * ignored until a list covering that position has arrived. List updates also own the auto-scroll:
 * they cancel any pending page-switch runnable and schedule a new one only when looping applies.
 */
package alphabet.home

import app.alphabet3.AlphabetHomeBanner
import app.alphabet3.AlphabetTab
import audio.FeatureFlags
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.OldMainActivity

// Handles sale banner clicks (0), tab selection (1) and banner list updates (other kinds) for AlphabetHomeFragment.
class HomeBannerCallback(
    @JvmField val fragment: AlphabetHomeFragment,
    @JvmField val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                // The banner pager's adapter (MultiTypeAdapter's key rows) hands the row's position as text.
                val index = p0 as? Int ?: p0.toString().toInt()
                // A position outside the current items ends the click without logging or
                // navigation.
                val item = fragment.items.getOrNull(index) ?: return
                val deeplink = item.action
                fragment.analyticsTracker.logEvent("alphabet_home_sale_banner_click", mapOf("key_click" to item.keyClick))
                AlphabetHomeFragment.postImpression(item, 1)
                val main = fragment.activity as? MainActivity
                // Only a MainActivity gets the first chance to handle the action. When it
                // succeeds, only the pending launch count changes.
                if (main != null && main.handleBannerAction(deeplink)) {
                    fragment.incrementPendingLaunchCount()
                } else {
                    // The fallback compares the trimmed, lower-cased action. Only "platinum" opens
                    // platinum; any other action, including null, opens premium. An activity of
                    // neither type does nothing.
                    when (deeplink?.trim()?.lowercase()) {
                        "platinum" -> {
                            val act = fragment.activity
                            if (act is MainActivity) {
                                act.openPlatinum()
                            } else if (act is OldMainActivity) {
                                act.openPlatinum()
                            }
                        }
                        else -> {
                            val act = fragment.activity
                            if (act is MainActivity) {
                                act.openPremium()
                            } else if (act is OldMainActivity) {
                                act.openPremium()
                            }
                        }
                    }
                }
            }
            1 -> {
                val tab = p0 as AlphabetTab
                // The binding is forced non-null, so this throws if it arrives after the view is
                // gone.
                val binding = fragment.binding!!
                if (binding.pagerLesson.currentItem != tab.id) {
                    // Set only when the pager really moves, just before the jump without
                    // animation.
                    fragment.sessionTracker.ignoreNextPageChange = true
                    fragment.binding!!.pagerLesson.setCurrentItem(tab.id, false)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = p0 as List<AlphabetHomeBanner>? ?: emptyList()
                val task = fragment.pageSwitchRunnable
                val handler = fragment.mainHandler
                fragment.items = list
                // With no banners the whole section is hidden and any pending auto-scroll is
                // dropped.
                if (list.isEmpty()) {
                    fragment.binding!!.rootView.visibility = android.view.View.GONE
                    handler.removeCallbacks(task)
                } else {
                    fragment.binding!!.rootView.visibility = android.view.View.VISIBLE
                    // Cleared before the starting banner's view is tracked below, so views of the
                    // new list are counted again.
                    fragment.shownBanners.clear()
                    val adapter = fragment.bannerAdapter
                    if (adapter != null) {
                        adapter.items = ArrayList<Any?>(list)
                        adapter.notifyDataSetChanged()
                    }
                    val layout = fragment.binding!!.scriptSectionIndicator
                    val binding = fragment.binding!!
                    layout.visibility =
                        if (list.size >= 2) android.view.View.VISIBLE else android.view.View.GONE
                    // The starting page comes from FeatureFlags for the "top_5" key and the list
                    // size.
                    val nextItemPosition = FeatureFlags.resolveIndex(list.size, "top_5")
                    binding.pagerSuggest.setCurrentItem(nextItemPosition, false)
                    fragment.trackSaleBannerView(nextItemPosition)
                    // Removing first keeps at most one pending switch from this path. Two updates
                    // within 4000 ms leave one scheduled, not two.
                    handler.removeCallbacks(task)
                    val timeLoop = 4000L
                    // Auto-scroll only when there is more than one banner and looping is not paused.
                    if (fragment.items.size >= 2 && !FeatureFlags.interactedBanners.contains(
                            "top_5"
                        )
                    ) {
                        handler.postDelayed(task, timeLoop)
                    }
                }
            }
        }
    }
}
