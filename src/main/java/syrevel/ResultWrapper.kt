package syrevel

/**
 * The notebook quota as BelmeRiaRepository2 caches it per account value: the game [trial] counts and the session, word and
 * review parts of the same answer (BelmeRiaRepository2Quota.getQuota rebuilds it with the trial's flag set).
 */
class ResultWrapper(
    @JvmField val trial: GameTrial,
    @JvmField val sessionInfo: Any?,
    @JvmField val wordInfo: Any?,
    @JvmField val reviewInfo: Any?,
)
