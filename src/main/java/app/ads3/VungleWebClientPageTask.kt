package app.ads3

import android.webkit.WebView
import com.vungle.ads.internal.ui.VungleWebClient

/**
 * Moved from [BackgroundTask] kind 4: Vungle's web-client page callback, a library role that R8 merged into BackgroundTask with no app
 * creator. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read as constructor parameters.
 */
class VungleWebClientPageTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                VungleWebClient.c(
                    first as com.vungle.ads.internal.ui.view.m,
                    second as String,
                    third as qp.A_2,
                    fourth as VungleWebClient,
                    fifth as WebView
                )
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
