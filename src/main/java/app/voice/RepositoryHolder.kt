package app.voice

import app.token.TokenRepository

/** Holds the [TokenRepository] used by the voice features. */
class RepositoryHolder(val repository: TokenRepository)
