package app.usecase

import app.repository.DataRepository

/**
 * Plain public wrapper around a DataRepository with no logic of its own.
 */
class RepositoryAccessor(
    val repository: DataRepository
)
