package app.testmode4

import app.registry.ConfigRepository

// The variant is not used; every variant only holds the repository.
class RepositoryHolder(val repository: ConfigRepository, variant: Int)
