package app.ads.factory

import D3.O8_2
import D3.X0_2
import D3.c5_2
import D3.z4_2

/**
 * Moved from [PendingTask] (app.ads.factory) kinds 7-9: Chartboost's render, web renderable and loader runnables, library code that R8 merged into PendingTask with
 * no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields
 * they read.
 */
class ChartboostRenderTasks : Runnable {
    val type: Int
    val target: Any?

    constructor(target: Any, type: Int) {
        this.type = type
        this.target = target
    }

    override fun run() {
        when (this.type) {
            7 -> {
                val renderable = this.target as X0_2
                // Mutes every video and audio element on the page. When w is null no script runs,
                // but the resume is still logged.
                renderable.w?.evaluateJavascript("document.querySelectorAll('video, audio').forEach(media => { media.muted = true;});", null)
                O8_2.c("WebRenderable resumed.", null)
            }
            8 -> (this.target as z4_2).i()
            9 -> {
                val loader = this.target as c5_2
                // Each call gets a new, higher sequence number from k.
                loader.c(null, loader.k.incrementAndGet(), false)
            }
            else -> throw IllegalArgumentException("type $type")
        }
    }
}
