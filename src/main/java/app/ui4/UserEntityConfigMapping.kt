package app.ui4

import auth2.AuthUserUiModel
import user.UserEntity

/**
 * Moved from [AppHelpers] (app.ui4): UserEntity.copyConfig(), the account-to-UI mapping of another version (user.UserEntity and the ten-field AuthUserUiModel exist nowhere); no app code calls it. An earlier round had dropped it;
 * the lines stand as they stood in the first commit.
 */
class UserEntityConfigMapping {
    companion object {
        @JvmStatic
        fun UserEntity.copyConfig(): AuthUserUiModel = AuthUserUiModel(
            id, password, username, email, displayName, lastUsed, avatarUrl, accessToken, refreshToken, expiresAt
        )
    }
}
