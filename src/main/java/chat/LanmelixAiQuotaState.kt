/*
 * Quota snapshot: platinum flag, used, limit and remaining counts, optional period and reset.
 */
package chat

data class LanmelixAiQuotaState(
    val isPlatinum: Boolean,
    val used: Int,
    val limit: Int,
    val remaining: Int,
    val period: String?,
    val resetAt: Long?
)
