package app.platinum

import app.analytics.AnalyticsTracker as Analytics
import android.util.Log
import app.blackfriday.PlanTier as OfferTier
import callbacks.PopupCallbacks
import app.remote.ServerClock as AppClock
import events.EventBus
import app.quasalia.AfterExpiry as AfterExpirySnapshot
import app.quasalia.BeforeExpiry as BeforeExpirySnapshot
import app.quasalia.ExpiryRules
import app.quasalia.Found
import app.quasalia.ExpiryNotification as ExpirySnapshot
import app.quasalia.ExpiryPushType as PopupSource
import app.quasalia.QuasaLiaReturnOffer as ReturnOffer
import app.coroutine.state.Success
import app.delegate.DelegateHandler as ExpiryGuardian
import app.state.OwnerKeyStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import offers.Navigator
import offers.OfferRepository
import offers.OfferSaver
import eventcleanup.PopupHost
import eventcleanup.PopupResult
import reminders.ReminderManager as PopupDataSource
import app.command.PlatinumOffer as ExpiryOffer
import app.lesson.sync3.VocabDataSource as LocalStore
import app.purchase.SubscriptionRepository
import tracking.ShownTracker
import java.util.Collections
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Decides whether to show the Platinum expiry popup at most once per owner, per local day and per
 * popup kind. The daily record is kept only in memory.
 */
@Singleton
class QuasaLiaGate @Inject constructor(
    val subscriptionRepo: SubscriptionRepository,
    val localStore: LocalStore,
    val offerRepo: OfferRepository,
    val popupDataSource: PopupDataSource,
    val shownTracker: ShownTracker,
    val offerSaver: OfferSaver,
    val navigator: Navigator,
    val eventBus: EventBus,
    @Named("session") val guardian: ExpiryGuardian,
    val analytics: Analytics,
    val clock: AppClock,
    val appScope: CoroutineScope,
) {
    // Cache RAM chỉ cho lookup nhanh
    @Volatile var lastDateKey: String? = null
    var job: Job? = null
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Entries look like "owner@day#kind". The set is synchronized because coroutines on the IO
     * dispatcher and callers touch it concurrently.
     */
    val shownKeys: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())
    val pendingKeys: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    /** Dựng popup từ snapshot; thiếu offer (quá 3 giây) thì dùng offer mặc định theo loại popup. */
    suspend fun buildPopup(snapshot: ExpirySnapshot, owner: String): ExpiryProvider {
        // This tier is used only by the fallback offer: PREMIUM for a popup shown before expiry,
        // FREE for one shown after.
        val tier = if (snapshot is BeforeExpirySnapshot) OfferTier.PREMIUM else OfferTier.FREE
        // If the offer takes over 3 seconds, a fallback with null prices is used. It is stamped
        // with the current owner so the ownership check in showPopup still passes.
        val offer = withTimeoutOrNull(3000L) { offerRepo.currentOffer() }
            ?: ExpiryOffer(tier, null, null, null, owner)
        return when (snapshot) {
            is BeforeExpirySnapshot -> BeforeExpiry(snapshot.daysLeft, offer, snapshot.fromPush)
            is AfterExpirySnapshot -> {
                val returnOffer = withTimeoutOrNull(3000L) { offerRepo.returnOffer(snapshot) }
                    ?: ReturnOffer(null, null, null, snapshot.termMonths, owner)
                AfterExpiry(offer, returnOffer, snapshot.fromPush)
            }
            // What the compiler adds for a when over a sealed type; the snapshot is one of the two.
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Kiểm tra và hiện popup hết hạn Platinum: bỏ qua nếu hôm nay đã hiện loại popup này
     * hoặc người dùng không có anchor.
     */
    suspend fun checkAndShow(reason: PopupSource?, host: PopupHost, presenter: PlatinumPopupObserver) {
        val owner = withContext(ioDispatcher) { OwnerKeyStore.ownerKeyOf(guardian.current()) }
        // These strings must match popupKindKey, or the daily check here and markShown would use
        // different keys. Every source except PUSH_AFTER checks the "before" key.
        val kind = if (reason == PopupSource.PUSH_MINUS_7D) "preview_platinum_expiry_after"
        else "preview_platinum_expiry_before"
        if (shownKeys.contains(dateKey(owner) + "#" + kind)) {
            host.report(PopupResult.NOTHING_TO_SHOW)
            return
        }

        // An anchor that takes over 3 seconds to load counts as no anchor.
        val hasAnchor = if (!ExpiryRules.isUserOwnerKey(owner)) false
        else withTimeoutOrNull(3000L) { localStore.loadWord(owner)?.anchor } != null

        val snapshot = if (hasAnchor) withContext(ioDispatcher) { popupDataSource.resolveReminder(clock.currentServerTimeMillis(), reason) } else null
        if (snapshot == null) {
            host.report(PopupResult.NOTHING_TO_SHOW)
            return
        }
        showPopup(snapshot, host, presenter)
    }

    /** Làm mới anchor và lưu offer hiện tại; lỗi thì bỏ key khỏi danh sách đang chờ. */
    suspend fun refreshAnchor(owner: String) {
        try {
            val subscription = (subscriptionRepo.getSubscriptionDetails() as? Success)?.data
            if (subscription == null || ExpiryRules.findAnchor(subscription) !is Found) return
            val offer = withTimeoutOrNull(3000L) { offerRepo.currentOffer() } ?: return
            offerSaver.saveOffer(offer)
        } catch (e: CancellationException) {
            pendingKeys.remove(owner)
            throw e
        } catch (e: Exception) {
            pendingKeys.remove(owner)
            Log.i("QuasaLiaGate", "QuasaLiaGate: làm mới anchor lỗi - " + e.message)
        }
    }

    /** Key ngày cho người dùng: owner + "@" + số ngày theo múi giờ của máy. */
    fun dateKey(owner: String): String {
        val now = clock.currentServerTimeMillis()
        // The zone offset is added before dividing. For example, now = 90_000_000 with an offset
        // of -25_200_000 gives day 0, not day 1. floorDiv rounds negative values down.
        return "$owner@${Math.floorDiv(now + clock.deviceTimeZone().getOffset(now), 86_400_000L).toInt()}"
    }

    fun markShown(owner: String, snapshot: ExpirySnapshot) {
        lastDateKey = dateKey(owner)
        shownKeys.add(dateKey(owner) + "#" + popupKindKey(snapshot))
    }

    fun popupOwners(popup: ExpiryProvider): List<String> = when (popup) {
        is BeforeExpiry -> listOf(popup.offer.ownerKey)
        is AfterExpiry -> listOf(popup.platinumOffer.ownerKey, popup.premiumOffer.ownerKey)
        // What the compiler adds for a when over a sealed type; the popup is one of the two.
        else -> throw NoWhenBranchMatchedException()
    }

    suspend fun showPopup(snapshot: ExpirySnapshot, host: PopupHost, presenter: PlatinumPopupObserver) {
        val owner = withContext(ioDispatcher) { OwnerKeyStore.ownerKeyOf(guardian.current()) }
        val popup = withContext(ioDispatcher) { buildPopup(snapshot, owner) }
        // The owner is read again after building. A switch of account while the offers load then
        // drops the popup.
        val currentOwner = withContext(ioDispatcher) { OwnerKeyStore.ownerKeyOf(guardian.current()) }

        // Người dùng đã đổi trong lúc dựng popup thì không hiện
        if (currentOwner != owner) {
            host.report(PopupResult.NOTHING_TO_SHOW)
            return
        }
        // Every offer in the popup must belong to the current owner.
        if (!popupOwners(popup).all { it == owner }) {
            host.report(PopupResult.NOTHING_TO_SHOW)
            return
        }
        // The host is checked before markShown, so a busy host does not use up today's slot.
        if (!host.isAvailable()) {
            host.report(PopupResult.HOST_BUSY)
            return
        }

        // The popup is marked before presenting, so a failed presentation still counts as shown
        // today.
        markShown(owner, snapshot)
        val shownAt = clock.currentServerTimeMillis()
        analytics.tracker.trackEventWithParams(snapshot.eventName())
        // Publishing runs in appScope with the earlier timestamp, so presenting does not wait for
        // it.
        appScope.launch { eventBus.publishShown(snapshot, shownAt, popup) }
        presenter.present(
            popup,
            PopupCallbacks(
                onAction = {
                    presenter.dismiss()
                    navigator.openPurchase(snapshot)
                    host.report(PopupResult.SHOWN)
                },
                onDismiss = {
                    eventBus.publishDismissed(snapshot)
                    host.report(PopupResult.SHOWN)
                },
            ),
        )
    }

    fun popupKindKey(snapshot: ExpirySnapshot): String = when (snapshot) {
        is BeforeExpirySnapshot -> "preview_platinum_expiry_before"
        is AfterExpirySnapshot -> "preview_platinum_expiry_after"
        // What the compiler adds for a when over a sealed type; the snapshot is one of the two.
        else -> throw NoWhenBranchMatchedException()
    }
}

/** The analytics event of this popup being shown, by its touchpoint key (as "ptc_alpha_invite_view"): e.g. "ptc_p4_popup_before_view". */
private fun ExpirySnapshot.eventName(): String = "ptc_" + popupType.key + "_view"
