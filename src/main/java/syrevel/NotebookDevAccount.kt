/*
 * Holds an account snapshot used inside NotebookDevState, with tier, override, trial and quota
 * parts, tutorial counts and a day-shift total, and compares snapshots by value.
 */
package syrevel

class NotebookDevAccount(
    val tier: String?,
    val tierOverride: String?,
    val isPlatinum: Boolean,
    val gameTrial: DevGameTrial?,
    val quota: DevStateQuota?,
    val tutorialSeen: Map<String, Int>,
    val dayShiftTotal: Int,
) {
    /**
     * The printed label is BelmeRiaDevStateAccount, not the class name.
     */
    override fun toString(): String = "BelmeRiaDevStateAccount(tier=$tier, tierOverride=$tierOverride, isPlatinum=$isPlatinum, gameTrial=$gameTrial, quota=$quota, tutorialSeen=$tutorialSeen, dayShiftTotal=$dayShiftTotal)"
    /**
     * Folds the seven fields with factor 31; each nullable field that is null adds 0 at its step.
     */
    override fun hashCode(): Int = (((((((tier?.hashCode() ?: 0) * 31 + (tierOverride?.hashCode() ?: 0)) * 31 + isPlatinum.hashCode()) * 31 + (gameTrial?.hashCode() ?: 0)) * 31 + (quota?.hashCode() ?: 0)) * 31 + tutorialSeen.hashCode()) * 31) + dayShiftTotal.hashCode()
    /**
     * tutorialSeen is compared as a Map, so entry order does not matter but every key and its
     * count must match; gameTrial and quota rely on their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NotebookDevAccount) {
            return false
        }
        if (tier != other.tier) {
            return false
        }
        if (tierOverride != other.tierOverride) {
            return false
        }
        if (isPlatinum != other.isPlatinum) {
            return false
        }
        if (gameTrial != other.gameTrial) {
            return false
        }
        if (quota != other.quota) {
            return false
        }
        if (tutorialSeen != other.tutorialSeen) {
            return false
        }
        if (dayShiftTotal != other.dayShiftTotal) {
            return false
        }
        return true
    }
}
