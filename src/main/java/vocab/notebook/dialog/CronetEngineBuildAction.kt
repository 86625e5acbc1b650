package vocab.notebook.dialog

import android.content.Context
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.CronetNetworkClient
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.RetrofitNetworkClient
import org.chromium.net.CronetEngine

/**
 * Moved from [ActionDispatcher] (vocab.notebook.dialog) kind 15: a Cronet engine build with Retrofit fallback. Nothing in the tree creates it (creators pass kinds 2, 3, 4 and 6);
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class CronetEngineBuildAction(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) :
    Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            15 -> {
                val context = arg1 as Context
                val baseUrl = arg2 as String
                val fallbackClient = arg3 as RetrofitNetworkClient
                try {
                    // Building the engine can fail if Cronet's native library cannot load. Either
                    // failure falls back to the Retrofit client passed in as arg3.
                    val cronetEngine = CronetEngine.Builder(context).build()
                    return CronetNetworkClient(context, baseUrl, cronetEngine)
                }
                catch (e: UnsatisfiedLinkError) {
                    val errorMessage = e.message
                    com.google.android.gms.internal.consent_sdk.a_2.p(6, "Cronet native lib missing, using Retrofit fallback: ", errorMessage, null)
                    return fallbackClient
                }
                catch (t: Throwable) {
                    val errorMessage = t.message
                    com.google.android.gms.internal.consent_sdk.a_2.p(6, "Failed to initialize Cronet, using Retrofit fallback: ", errorMessage, null)
                    return fallbackClient
                }

            }
            else -> throw IllegalArgumentException("kind $kind")
        }
        return Unit
    }
}
