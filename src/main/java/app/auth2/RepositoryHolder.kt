package app.auth2

/**
 * Gives read-only access to the Repository passed at construction.
 */
class RepositoryHolder(val repository: Repository, variant: Int)
