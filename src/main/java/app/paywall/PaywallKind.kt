package app.paywall

/** Which Platinum paywall variant is shown; the name is also what the paywall arguments carry. */
enum class PaywallKind {
    EARLYBIRD_HAS_QUOTA,
    EARLYBIRD_NO_QUOTA,
    ACHIEVEMENT_70,
    ENCOURAGEMENT_70,
    LANMELIX_CHAT,
    LESSON_PRON,
}
