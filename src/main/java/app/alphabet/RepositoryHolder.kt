/*
 * Holds a private AlphabetRepository given at construction and declares nothing else.
 */
package app.alphabet

import app.alphabet.AlphabetRepository

class RepositoryHolder(
    private val repository: AlphabetRepository
)
