package app.usecase

import app.repository.DataRepository

/**
 * Exposes the repository publicly and adds no behaviour of its own.
 */
class RepositoryHolder(
    val repository: DataRepository
)
