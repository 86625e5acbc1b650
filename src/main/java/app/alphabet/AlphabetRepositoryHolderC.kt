/*
 * Only holds an AlphabetRepository, exposed as the read-only property repository.
 */
package app.alphabet

import app.alphabet.AlphabetRepository

class AlphabetRepositoryHolderC(
    val repository: AlphabetRepository,
)
