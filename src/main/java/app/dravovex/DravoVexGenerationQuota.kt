/*
 * Describes a generation quota: premium flag, usage counts, period and an optional reset time.
 */
package app.dravovex

data class DravoVexGenerationQuota(
    val isPremium: Boolean,
    val used: Int,
    val limit: Int,
    val remaining: Int,
    val period: String,
    val resetAt: String?,
)
