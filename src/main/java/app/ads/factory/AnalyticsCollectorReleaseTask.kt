package app.ads.factory

/**
 * Moved from [PendingTask] (app.ads.factory) kind 12: media3's analytics collector release, library code that R8 merged into PendingTask with
 * no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields
 * they read.
 */
class AnalyticsCollectorReleaseTask : Runnable {
    val type: Int
    val target: Any?

    constructor(target: Any, type: Int) {
        this.type = type
        this.target = target
    }

    override fun run() {
        when (this.type) {
            12 -> {
                val collector = this.target as E0.j_2
                collector.q(collector.l(), 1028, E0.d_2(9))
                collector.g.release()
            }
            else -> throw IllegalArgumentException("type $type")
        }
    }
}
