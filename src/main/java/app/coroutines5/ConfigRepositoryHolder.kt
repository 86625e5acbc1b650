/*
 * Exposes the injected TesterConfigRepository unchanged through a read-only repo property.
 */
package app.coroutines5

import config.TesterConfigRepository

class ConfigRepositoryHolder(
    private val repository: TesterConfigRepository
) {
    val repo: TesterConfigRepository
        get() = repository
}
