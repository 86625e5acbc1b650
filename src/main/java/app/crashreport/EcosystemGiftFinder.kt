package app.crashreport

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookDataSource
import com.belmevex.heyjapan.utils.instance.EligibilityChecker
import com.google.gson.JsonObject
import common.GiftCampaign
import configrepo.RemoteConfigRepository
import giftprefs.GiftPreferences
import json.GsonHolder
import jsontype.JsonTypeRef
import purchase.PurchaseInfo
import purchasehistory.PurchaseHistoryHolder
import remoteconfig.RemoteConfigValues
import userdata.UserDataRepository

/**
 * Members of the merged app.crashreport.ReportController, moved here beside it because nothing calls
 * them: findGift with the companion's latestPurchaseTime: the ecosystem gift check over common.GiftCampaign, giftprefs.*, configrepo.*, remoteconfig.*, purchase.*, purchasehistory.*, json.GsonHolder, jsontype.JsonTypeRef. None of those types is in any file; their only mentions are decompiled continuations that
 * nothing creates. An earlier round (p4, s11) had dropped these lines; they are as they stood in the
 * first commit, with the controller's untyped fields they read.
 */
class EcosystemGiftFinder {
    @JvmField
    var reportStore: Any? = null
    @JvmField
    var primaryDependency: Any? = null
    @JvmField
    var secondaryDependency: Any? = null
    @JvmField
    var rolloutsState: Any? = null
    @JvmField
    var reportContext: Any? = null
    @JvmField
    var sendTarget: Any? = null
    @JvmField
    var currentSession: Any? = null

    fun findGift(now: Long): GiftCampaign? {
        val giftPreferences = sendTarget as GiftPreferences
        val config = ((reportContext as UserDataRepository).configSource as RemoteConfigRepository).currentConfig()
            ?: return null
        val gift = config.giftCampaign ?: return null
        val name = gift.name
        val endTime = gift.endTime
        val startTime = gift.startTime
        val group = gift.group
        // Both ends of the campaign window are inclusive, and both times must be positive.
        if (!((primaryDependency as EligibilityChecker).isEligible(group) && !gift.title.isBlank() &&
                !gift.description.isBlank() && startTime > 0L && endTime > 0L && now <= endTime && startTime <= now)
        ) {
            return null
        }
        val repository = giftPreferences.repository
        // Preference keys come from the gift name trimmed, lowercased and with spaces turned into
        // underscores, e.g. " Spring Gift" becomes "spring_gift".
        val done = repository.store.read("ecosystem_gift_done_" + name.trim().lowercase().replace(' ', '_')) as? Boolean
        if (done == true) return null

        // A non-positive duration or an unknown unit gives null, which skips the recency check.
        // For example, 2 "day" gives 172800000 ms.
        val durationMs: Long? = gift.duration?.takeIf { it > 0 }?.let { amount ->
            when (gift.durationUnit?.trim()?.lowercase()) {
                "day" -> amount * 86400000L
                "hour" -> amount * 3600000L
                else -> null
            }
        }
        // A gift shown within its display window is not offered again.
        val recentlyShown = if (durationMs != null) {
            val shownAt = repository.store.read(
                "ecosystem_gift_shown_at_" + name.trim().lowercase().replace(' ', '_')
            ) as? Long ?: 0L
            // A stored time later than now gives a negative difference, which falls outside 0
            // until durationMs and does not count as recent.
            shownAt > 0L && (now - shownAt) in 0L until durationMs
        } else {
            false
        }
        if (recentlyShown) return null

        val openCount = repository.store.read("OPEN_APP_COUNT") as? Int ?: 0
        val upgradeSession = repository.store.read("ecosystem_gift_upgrade_session") as? Int
        val sessionsJson = (secondaryDependency as RemoteConfigValues).getString("config_ecosystem_gift_sessions").trim()
        val sessions = sessionsJson.takeIf { it.isNotEmpty() }?.let { json ->
            runCatching {
                GsonHolder.gson.fromJson(json, JsonTypeRef<JsonObject>(JsonObject::class.java))
            }.getOrNull()
        }
        var requiredSessions = if (sessions != null) {
            // The group's own entry wins, then "default", then 0. Negative counts are clamped to
            // 0.
            val groupSessions = group?.takeIf { !it.isBlank() }?.let { GsonHolder.readInt(sessions, it) }
            (groupSessions ?: GsonHolder.readInt(sessions, "default") ?: 0).coerceAtLeast(0)
        } else {
            0
        }
        requiredSessions = requiredSessions.coerceAtLeast(0)
        // Without an upgrade session, at least two opens and the required count are needed:
        // required 3 with 3 opens passes. With one, the opens since it must reach the count, e.g.
        // upgrade 5, opens 7, required 2 passes. An upgrade session above the open count also
        // passes.
        val sessionReached = if (upgradeSession == null) {
            openCount > 1 && openCount >= requiredSessions
        } else {
            upgradeSession > openCount || openCount - upgradeSession >= requiredSessions
        }
        if (!sessionReached) return null

        val purchase = (reportStore as UserDataRepository).purchaseInfo() ?: return null
        if (purchase.userId.isNullOrBlank()) return null
        // home_popup returns the gift as is. after_purchase also needs the data source unblocked,
        // the latest purchase inside [startTime, endTime] and that purchase time not yet claimed.
        // Any other placement gives null.
        return when (gift.placement) {
            "home_popup" -> gift
            "after_purchase" -> {
                var show = false
                if (!(rolloutsState as NotebookDataSource).isBlocked()) {
                    val purchaseTime = latestPurchaseTime(purchase)
                    if (purchaseTime != null && purchaseTime <= endTime && startTime <= purchaseTime) {
                        val time = latestPurchaseTime(purchase)
                        var claimed = false
                        if (time != null) {
                            val history = currentSession as PurchaseHistoryHolder
                            val productId = purchase.productId?.toString()
                            if (productId != null) {
                                val claims = history.claims
                                // Claimed only when this product's list holds this exact purchase
                                // time. Without a product id the purchase counts as unclaimed.
                                val times = claims.claimedTimes.snapshot().get(productId) as List<*>?
                                claimed = times != null && times.contains(time)
                            }
                        }
                        show = !claimed
                    }
                }
                if (show) gift else null
            }
            else -> null
        }
    }

    companion object {
        @JvmStatic
        fun latestPurchaseTime(info: PurchaseInfo): Long? {
            val primary = info.primaryPurchase
            val secondary = info.secondaryPurchase
            return listOfNotNull(primary?.timestamp, secondary?.timestamp)
                .filter { it > 0L }
                .maxOrNull()
        }
    }
}
