package app.alphabet

import repository.AlphabetRepository

/**
 * Exposes the repository it is given as a read-only property.
 */
class AlphabetRepositoryHolderC(
    val repository: AlphabetRepository,
)
