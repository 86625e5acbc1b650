package app.data.remote

import app.config2.RemoteConfigReader
import app.data.repository.TesterConfigRepository

/**
 * This class declares no members, so it compiles only if TesterConfigRepository has no abstract
 * members.
 */
class RemoteBackedRepository(
    private val remoteDataSource: RemoteConfigReader,
) : TesterConfigRepository
