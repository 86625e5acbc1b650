package app.ads.factory

import D3.G2_2
import D3.O8_2
import D3.V2_2
import D3.e5_2
import D3.z0_2

/**
 * Moved from [PendingTask] (app.ads.factory) kind 6: media3's analytics collector event, library code that R8 merged into PendingTask with
 * no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields
 * they read.
 */
class AnalyticsCollectorEventTask : Runnable {
    val type: Int
    val target: Any?

    constructor(target: Any, type: Int) {
        this.type = type
        this.target = target
    }

    override fun run() {
        when (this.type) {
            6 -> {
                val renderTask = this.target as z0_2
                val appRequest = renderTask.b.l
                if (appRequest != null) {
                    val impression = renderTask.c
                    // The impression records this render task before any outcome is reported.
                    impression.q = renderTask
                    // Checks run in a fixed order: connectivity, then metadata present, then
                    // assets. The first failing check reports its reason and nothing is shown.
                    if (!xa.f_2.o(impression.c.a)) {
                        impression.m(appRequest, E3.b_2.INTERNET_UNAVAILABLE_AT_SHOW)
                    } else {
                        val metadata = appRequest.e
                        if (metadata == null) {
                            impression.n(appRequest, E3.b_2.NO_AD_FOUND)
                        } else if (!impression.d.a(metadata)) {
                            impression.n(appRequest, E3.b_2.ASSET_MISSING)
                        } else {
                            // Flag g makes the START event go out at most once per app request,
                            // even if this request is rendered again.
                            if (!appRequest.g) {
                                appRequest.g = true
                                impression.a_6(G2_2(V2_2.START, "", impression.b.a, appRequest.b, null, 48, 2))
                            }
                            val metadata2 = appRequest.e
                            if (metadata2 != null && metadata2.B) {
                                val location = metadata2.j
                                // A null location or k is passed as an empty string.
                                impression.e.e(location ?: "", metadata2.k ?: "", true, e5_2(impression, appRequest))
                            } else {
                                impression.p(appRequest)
                            }
                        }
                    }
                } else {
                    // Without an app request the failure is only logged, and the impression is
                    // never called.
                    O8_2.e("Missing app request on render", null)
                }
            }
            else -> throw IllegalArgumentException("type $type")
        }
    }
}
