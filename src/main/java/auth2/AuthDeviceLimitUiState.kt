/*
 * Device-limit sheet state: selectable rows, loading, error message and whether logout succeeded.
 */
package auth2

data class AuthDeviceLimitUiState(
    @JvmField val rows: List<AuthDeviceLimitRow> = emptyList(),
    @JvmField val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val logoutSuccess: Boolean = false
) {
    fun countSelected(): Int = rows.count { it.selected }
}
