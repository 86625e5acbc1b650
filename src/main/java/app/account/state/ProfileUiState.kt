package app.account.state

import profile.ProfileAccount

/**
 * Immutable snapshot; the view model replaces it through copy rather than changing fields.
 */
data class ProfileUiState(
    val account: ProfileAccount,
    val nameFieldState: VocabCacheDataSource,
    val showNameEmptyWarning: Boolean,
    /** True while the account is being reloaded (ProfileActivity clears it when it shows the cached account). */
    val isLoading: Boolean = false,
)
