package app.dispatch13

/**
 * What one pass over the pending gamification records did: [synced] records reached the server,
 * and [stuck] is true when the pass stopped early because the server could not be reached, so the
 * records behind it are still queued. Written from GamificationRepository.flushPendingLocked, its
 * only producer.
 */
data class FlushResult(val synced: Int, val stuck: Boolean)
