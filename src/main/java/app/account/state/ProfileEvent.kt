package app.account.state

/** One-off events the profile screen sends to its view. */
sealed class ProfileEvent {
    data class LoggedOut(
        val shouldGoogleSignOut: Boolean,
        val shouldNotifyMemberPackageChanged: Boolean,
    ) : ProfileEvent()

    data object Failure : ProfileEvent()
}
