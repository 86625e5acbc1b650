package gamification

/**
 * What the celebration's primary button offers after a streak milestone. GamificationCelebrationActivity
 * branches on the ordinal, so the order matters: KEEP_LEARNING (not a milestone: plain "keep
 * learning"), REWARD_RECEIVED (the share reward was already given: label with the reward),
 * SHARE_PLAIN (the reward offer was shown before: plain share label), SHARE_WITH_REWARD (first
 * offer: opens the share sheet, label with the reward).
 */
enum class ShareAction {
    KEEP_LEARNING,
    REWARD_RECEIVED,
    SHARE_PLAIN,
    SHARE_WITH_REWARD,
}
