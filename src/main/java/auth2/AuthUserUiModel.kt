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

/**
 * The user's profile fields shown on screen; session data (tokens, devices, plans) is left out.
 */
fun copyConfig(user: app.auth6.User): AuthUserUiModel = AuthUserUiModel(
    user.id, user.email, user.name, user.avatar, user.isPremium, user.country, user.language,
    user.dayOfBirth, user.monthOfBirth, user.yearOfBirth
)
