/*
 * Keeps a process-wide AtomicBoolean for whether topics are active, next to a tag string and a
 * lazily created cached thread pool.
 */
package app.gps

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

object GpsTopicsManager {

    private val TAG = GpsTopicsManager::class.java.toString()

    private val workerThread by lazy {
        Executors.newCachedThreadPool()
    }

    val topicsActive = AtomicBoolean(false)
}
