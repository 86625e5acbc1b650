package app.alphabet3

/** Whether an alphabet lesson, review or award on the road map can be opened, and if not why. */
sealed class AlphabetUnlockState

/** Open to the user. */
object Accessible : AlphabetUnlockState()

/** Waiting on an earlier level of the road map. */
object LockedByLevel : AlphabetUnlockState()

/** Needs a purchase before it can be opened. */
object PaywallRequired : AlphabetUnlockState()

/** Behind the paywall, with the paywall shown as locked. */
object PaywallLocked : AlphabetUnlockState()

/** Behind the paywall, and unlocked by the user's plan. */
object PaywallUnlocked : AlphabetUnlockState()

/** Opened by a rewarded unlock the user has not taken yet. */
object RewardedUnlockEvent : AlphabetUnlockState()

/** Reached through a level road map event. */
object LevelRoadMapEvent : AlphabetUnlockState()

/** An award that is not earned yet. */
object AwardLocked : AlphabetUnlockState()

/** An award that is earned. */
object AwardUnlocked : AlphabetUnlockState()
