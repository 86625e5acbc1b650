package syrevel

/**
 * The notebook quota as BelmeRiaRepository2 caches it per account value: the game [trial] counts and
 * the other parts of the same entitlement answer (SessionQuotaCalls.fetchQuota: the unit access, the
 * external-word quota and the paywall events); BelmeRiaRepository2.getQuota rebuilds it with the
 * trial's flag set.
 */
class ResultWrapper(
    @JvmField val trial: GameTrial,
    @JvmField val sessionInfo: Any?,
    @JvmField val wordInfo: Any?,
    @JvmField val reviewInfo: Any?,
) {
    /**
     * The game-trial limit the paywall shows for [reason] (ModePickerViewModel): none for a locked
     * unit, which no trial opens, nor for an unlimited trial.
     */
    fun limitFor(reason: BlockReason2): Int? =
        if (reason == BlockReason2.UNIT_LOCKED || trial.isUnlimited) null else trial.limit
}
