package configsource

import app.remoteconfig.RemoteConfigOverrides
import javax.inject.Inject

/**
 * The test-mode fake remote-config values (key -> fake value) that the fake-config screen lists
 * and saves. [storage] and [source] are the same store; callers name it either way.
 */
class ConfigDescriptions @Inject constructor(@JvmField val storage: FakeConfigStore) {
    val source: FakeConfigStore get() = storage
}

/** Reads and writes the fake values through [RemoteConfigOverrides]'s "test_mode_fake_config" preference. */
class FakeConfigStore @Inject constructor(private val overrides: RemoteConfigOverrides) {
    fun getAll(): Map<String, String> = overrides.getFakeConfigs()

    /** An empty map clears every fake. */
    fun save(fakes: Map<String, String>) = overrides.setFakeConfigs(fakes)
}
