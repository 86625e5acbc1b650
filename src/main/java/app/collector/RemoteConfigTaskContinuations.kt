package app.collector

import android.util.Log
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import remoteconfig.ConfigCache
import remoteconfig.ConfigMetadataStore
import remoteconfig.ConfigSnapshot
import remoteconfig.FetchHandler
import remoteconfig.RealtimeConfigClient
import remoteconfigerrors.FetchThrottledException
import remoteconfigerrors.ServerException
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Date

/**
 * Moved from [CallbackDispatcher] (app.collector): Remote Config's cache/fetch/realtime Task continuations (then(result), then(task) kinds 22, 23 and else), library code R8 merged in. Nothing in the tree creates it;
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class RemoteConfigTaskContinuations(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?> {
    override fun then(result: Any?): Task<Any?> {
        val cache = target as ConfigCache
        val snapshot = payload as ConfigSnapshot
        // The cache is replaced under its own lock. The caller gets a separate completed task
        // holding the same snapshot.
        synchronized(cache) {
            cache.cachedTask = Tasks.forResult(snapshot)
        }
        return Tasks.forResult<Any?>(snapshot)
    }

    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            22 -> {
                val fetchHandler = target as FetchHandler
                val fetchTime = payload as Date
                // A successful fetch stores status -1 with the fetch time. A throttled failure
                // stores 2 and any other exception stores 1, both leaving the last fetch time
                // unchanged. A failed task without an exception writes nothing.
                if (task.isSuccessful) {
                    val metadata = fetchHandler.metadata
                    synchronized(metadata.lock) {
                        metadata.preferences.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
                    }
                } else {
                    val exception = task.exception
                    if (exception != null) {
                        if (exception is FetchThrottledException) {
                            val metadata = fetchHandler.metadata
                            synchronized(metadata.lock) {
                                metadata.preferences.edit().putInt("last_fetch_status", 2).apply()
                            }
                        } else {
                            val metadata = fetchHandler.metadata
                            synchronized(metadata.lock) {
                                metadata.preferences.edit().putInt("last_fetch_status", 1).apply()
                            }
                        }
                    }
                }
                // The incoming task is passed on unchanged, so the chain still sees the fetch
                // result or its failure.
                task
            }
            23 -> (target as FetchHandler).fetchFromBackend(task, 0L, payload as HashMap<String, String>)
            else -> {
                val client = target as RealtimeConfigClient
                val connectionTask = payload as Task<*>
                val clock = client.clock
                var inputStream: InputStream? = null
                var errorStream: InputStream? = null
                var responseCode: Int? = null
                try {
                    // A failed connection task is rethrown as an IOException, so it goes through
                    // the same catch and finally handling as a failed read.
                    if (!connectionTask.isSuccessful) {
                        throw IOException(connectionTask.exception)
                    }
                    client.connection = connectionTask.result as HttpURLConnection
                    inputStream = client.connection.inputStream
                    errorStream = client.connection.errorStream
                    responseCode = client.connection.responseCode
                    // Only a 200 response resets the retry budget to 8, clears the realtime
                    // backoff and starts listening. The listen call runs before the finally block
                    // closes the streams.
                    if (responseCode == 200) {
                        synchronized(client) {
                            client.httpRetriesRemaining = 8
                        }
                        client.metadata.setRealtimeBackoff(0, ConfigMetadataStore.NO_BACKOFF_TIME)
                        client.autoFetcher = client.createAutoFetcher(client.connection)
                        client.autoFetcher.listen()
                    }
                } catch (e: IOException) {
                    // In the background an IO error resets the retry budget instead of logging.
                    if (client.isInBackground) {
                        synchronized(client) {
                            client.httpRetriesRemaining = 8
                        }
                    } else {
                        Log.d(
                            "FirebaseRemoteConfig",
                            "Exception connecting to real-time RC backend. Retrying the connection...",
                            e
                        )
                    }
                } finally {
                    client.closeStreams(inputStream, errorStream)
                    synchronized(client) {
                        client.isHttpConnectionRunning = false
                    }
                    // A connection counts as failed only in the foreground, and only with no
                    // response code or a retryable status. Background attempts never record a
                    // failure.
                    val connectionFailed = !client.isInBackground &&
                        (responseCode == null || RealtimeConfigClient.isStatusCodeRetryable(responseCode))
                    if (connectionFailed) {
                        client.recordFailedConnection(Date(clock.currentTimeMillis()))
                    }
                    if (!connectionFailed && responseCode != null && responseCode != 200) {
                        val message = String.format(
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            responseCode
                        )
                        // A 403 takes its message from the error stream. Other non-retryable codes
                        // use the formatted status text.
                        val errorMessage = if (responseCode == 403) {
                            RealtimeConfigClient.parseErrorMessage(client.connection.errorStream)
                        } else {
                            message
                        }
                        ServerException(responseCode, errorMessage, 0)
                        client.reportError()
                    } else {
                        client.scheduleRetry()
                    }
                }
                // The connection and fetcher are dropped after every attempt. The returned task
                // always succeeds with null.
                client.connection = null
                client.autoFetcher = null
                Tasks.forResult<Any?>(null)
            }
        }
    }
}
