/*
 * Bundles a SoundPoolManager with a coroutine dispatcher meant for IO work.
 */
package app.sync

import app.animation2.SoundPoolManager
import kotlinx.coroutines.CoroutineDispatcher

class SyncDependencies(val store: SoundPoolManager, val ioDispatcher: CoroutineDispatcher)
