package app.coroutines5

import app.repository.TesterConfigRepository

/**
 * Every read of repo returns the same repository instance passed to the constructor.
 */
class ConfigRepositoryHolder(
    private val repository: TesterConfigRepository
) {
    val repo: TesterConfigRepository
        get() = repository
}
