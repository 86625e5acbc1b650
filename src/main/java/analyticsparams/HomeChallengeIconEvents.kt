package analyticsparams

/** Parameters of the home challenge (streak reward) icon's events. */
object HomeChallengeIconEvents {
    /** home_challenge_icon_click carries no parameters. */
    @JvmField
    val ICON_CLICK: Map<String, Any> = emptyMap()
}
