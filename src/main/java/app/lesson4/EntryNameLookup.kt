package app.lesson4

import app.registry.ConfigRepository
import app.data.EntryRepository
import app.mapping.EntryMapper
import app.model.CachedEntry
import app.model.EntryNotFound

/**
 * The entry-lookup role of the R8-merged app.lesson4.MultiRoleHolder (kind 24: an EntryRepository and a
 * ConfigRepository), moved here because nothing in the tree calls lookupByName or that constructor.
 * The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class EntryNameLookup(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField var secondary: Any?
) {

    constructor(repository: EntryRepository, configRepository: ConfigRepository) : this(24, repository, configRepository)

    /**
     * A null or blank name fails with EntryNotFound. The name is trimmed before building the key,
     * and the cache is read under its lock.
     */
    fun lookupByName(name: String?): Result<Any?> {
        if (name != null) {
            val trimmed = name.trim().toString()
            if (trimmed.isNotEmpty()) {
                val c = primary as EntryRepository
                val entry = synchronized(c.lock) {
                    c.entries[EntryRepository.buildKey(c.keyProvider.invoke() as String, trimmed)] as CachedEntry?
                }
                if (entry == null) return Result.failure(EntryNotFound)
                return EntryMapper.map(entry, (secondary as ConfigRepository).config.options)
            }
        }
        return Result.failure(EntryNotFound)
    }
}
