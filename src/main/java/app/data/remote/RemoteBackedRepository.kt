package app.data.remote

import app.remoteconfig.RemoteConfigOverrides
import config.TesterConfigRepository

/**
 * The tester-config repository: every value is read from the app's remote config, test-mode
 * overrides first.
 */
class RemoteBackedRepository(
    override val remoteConfig: RemoteConfigOverrides,
) : TesterConfigRepository
