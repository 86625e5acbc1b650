package app.callback

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * Moved from [MultiActionTask] (app.callback): then kinds 4 and else: Remote Config's fetch and realtime-connection continuations (library role). Nothing in the tree creates it for this; an
 * earlier round had dropped it without a note. The lines stand as they stood in the first commit, with the fields they
 * read as constructor parameters.
 */
class RemoteConfigFetchContinuation(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) {

    fun then(task: Task<Any?>): Any? {
        when (kind) {
            4 -> {
                val listener = target as Gh.c_2
                val remoteConfigFetch = first as Task<*>
                val localEtta = second as Task<*>

                // A failed or empty fetch yields false rather than an error, so nothing is
                // activated.
                if (!remoteConfigFetch.isSuccessful || remoteConfigFetch.result == null)
                    return Tasks.forResult(false)

                val localRolloutMetadata = remoteConfigFetch.result as Hh.e_2

                if (localEtta.isSuccessful) {
                    val cachedMetadata = localEtta.result as Hh.e_2?
                    if (cachedMetadata != null && localRolloutMetadata.c == cachedMetadata.c)
                        return Tasks.forResult(false)
                }

                // Only reached when the fetched metadata differs from the cache or no cache could
                // be read.
                return listener.e.d(localRolloutMetadata)
                    .continueWith(listener.c, Gh.a_2(listener))
            }
            else -> {
                val listener = target as Hh.m
                val remoteConfigFetch = first as Task<*>
                val localEtta = second as Task<*>

                // The auth token is checked before the installation ID, so when both fail only the
                // token error is reported.
                return if (!remoteConfigFetch.isSuccessful)
                    Tasks.forException(Gh.d_2("Firebase Installations failed to get installation auth token for config update listener connection.", remoteConfigFetch.exception))
                else if (!localEtta.isSuccessful)
                    Tasks.forException(Gh.d_2("Firebase Installations failed to get installation ID for config update listener connection.", localEtta.exception))
                else {
                    val connection: HttpURLConnection
                    try {
                        var url: URL?
                        try {
                            url = URL(listener.c(listener.n))
                        } catch (exception: MalformedURLException) {
                            Log.e("FirebaseRemoteConfig", "URL is malformed")
                            url = null
                        }
                        connection = url!!.openConnection() as HttpURLConnection

                        // The token comes from the first task and the installation ID from the
                        // second; they are passed to i in that order.
                        val token: String = (remoteConfigFetch.result as lh.a_2).a
                        listener.i(connection, localEtta.result as String, token)
                    } catch (exception: IOException) {
                        return Tasks.forException(Gh.d_2("Failed to open HTTP stream connection", exception))
                    }
                    Tasks.forResult(connection)
                }
            }
        }
    }
}
