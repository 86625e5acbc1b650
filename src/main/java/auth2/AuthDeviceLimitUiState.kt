package auth2

data class AuthDeviceLimitUiState(
    val rows: List<AuthDeviceLimitRowUiModel> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val logoutSuccess: Boolean = false
) {
    /**
     * This is computed from rows on every read, so it never goes stale, and it is zero when rows
     * is empty.
     */
    val selectedCount: Int
        get() = rows.count { it.isSelected }
}
