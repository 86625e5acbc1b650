package app.sort

import cardevent.CardEvent
import cardevent.ClosedEvent
import cardevent.FlippedEvent
import cardevent.OpenedEvent
import cardevent.RatedEvent
import cardevent.ResetEvent
import cardevent.SkippedEvent
import common.ReviewItem
import reviewsync.ReviewRepository
import syncservice.ReviewSyncService

/**
 * Moved from app.sort.CallbackAdapter: its (ReviewRepository) constructor and processCardState, the review screen's
 * card-event sync (a rated, skipped or flipped card syncs the review item through the repository's ReviewSyncService
 * unless the event says skipSync). Nothing in the tree creates CallbackAdapter with a ReviewRepository (cardevent.*,
 * common.ReviewItem, reviewsync.ReviewRepository and syncservice.ReviewSyncService are in no file; the one call by that
 * name, VoucherRedeemViewModel's errorReporter.processCardState(result, diagnostics), is another role). The lines are
 * as they stood there.
 */
class ReviewCardStateSync {

    var target: Any? = null

    constructor(repository: ReviewRepository) {
        this.target = repository
    }

    /**
     * A skipSync flag of true skips syncing. Opened, Closed and Reset always sync, and unknown
     * event types throw.
     */
    public suspend fun processCardState(
        event: CardEvent,
        item: ReviewItem
    ) {
        val dispatchers = target as ReviewRepository
        val isUpgradeOrFinish = when (event) {
            is RatedEvent -> event.skipSync
            is SkippedEvent -> event.skipSync
            is FlippedEvent -> event.skipSync
            is OpenedEvent, is ClosedEvent -> false
            ResetEvent -> false
            else -> throw NoWhenBranchMatchedException()
        }
        if (isUpgradeOrFinish) return
        (dispatchers.syncService as ReviewSyncService).sync(item)
    }
}
