package app.task

import app.web.ScriptWebView
import java.util.ArrayList

/**
 * Moved from [TaskRunnable] kind 8 (nothing in the tree creates it): a JavaScript bridge call on a web view (javascript:cb(args)), a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class WebViewScriptCallTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            8 ->  {
                val webView: ScriptWebView = this.target as ScriptWebView
                val s2: String? = this.argument as String?
                val jsonObject: ArrayList<*> = (this.extra as ArrayList<*>)
                // Elements are joined with their toString and no quoting. With argument "cb" and
                // extra [1, 2] the URL is "javascript:cb(1,2)", so string values must already
                // carry their own quotes.
                val message: String = "javascript:" + s2 + "(" + jsonObject.joinToString(",") + ")"
                webView.loadUrl(message);
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
