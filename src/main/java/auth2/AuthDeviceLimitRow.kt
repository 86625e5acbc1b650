package auth2

/**
 * One selectable row; the isSelected flags feed AuthDeviceLimitUiState.selectedCount.
 */
data class AuthDeviceLimitRowUiModel(
    val id: Long,
    val name: String,
    val isSelected: Boolean
)
