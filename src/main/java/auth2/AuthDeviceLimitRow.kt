package auth2

/**
 * One selectable device row; the selected flags feed AuthDeviceLimitUiState.countSelected.
 */
data class AuthDeviceLimitRow(
    @JvmField val label: String,
    @JvmField val id: Long,
    @JvmField val selected: Boolean
)
