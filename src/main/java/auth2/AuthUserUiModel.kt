package auth2

/**
 * Every field is nullable, so callers must handle any value being missing.
 */
data class AuthUserUiModel(
    val id: Int?,
    val email: String?,
    val name: String?,
    val avatar: String?,
    val isPremium: Boolean?,
    val country: String?,
    val language: String?,
    val dayOfBirth: Int?,
    val monthOfBirth: Int?,
    val yearOfBirth: Int?
)
