/*
 * Routes one load result by kind. Kinds 1 and 3, and any kind outside 0–4, fold the result: on
 * success into a new handler of kind 0, 2 or 4 respectively, and on failure into an
 * AdFailureHandler indexed 0, 1 or 2. Each of kinds 0, 2 and 4 stores the response on the request
 * as auctionSeatId and then downloads assets, publishes markup, or finishes the load.
 */
package app.ads3

import app.aderrors.AdError
import app.model.ErrorCategory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Result callbacks for an ad request of [loader]. Kinds 1, 3 and 5 fold a load result
 * into kinds 0, 2 and 4 on success and into an [AdFailureHandler] on failure.
 */
class AdResponseHandler(
    private val loader: AdUnitLoader,
    private val request: AdRequest2,
    private val kind: Int,
) : (LoadResult) -> Unit {

    /**
     * Same handler with the first two arguments swapped; kinds 3 and the fallback use this order.
     */
    constructor(request: AdRequest2, loader: AdUnitLoader, kind: Int) : this(loader, request, kind)

    override fun invoke(result: LoadResult) {
        when (kind) {
            0 -> {
                val response = result.response
                loader.recordResponse(request.location, response)
                request.auctionSeatId = response
                val assetLoader = loader.assetLoader
                val adUnitId = loader.adUnit.id
                val current = request.auctionSeatId
                // When the response is null nothing is recorded as downloading, so no asset
                // callback ever fires for this request.
                if (current != null) {
                    val callback = AssetDownloadCallback(assetLoader, request, current, loader, loader)
                    // The queue is prepared before every enqueue; the fresh AtomicInteger gives
                    // each batch its own counter.
                    assetLoader.queue.prepare()
                    assetLoader.queue.enqueue(Priority.NORMAL, current.assets, AtomicInteger(), callback, adUnitId)
                }
            }
            1 -> result.fold(AdResponseHandler(loader, request, 0), AdFailureHandler(0, loader, request))
            2 -> {
                val response = result.response
                request.auctionSeatId = response
                // A null response is treated as missing markup and reported as a miscellaneous
                // load failure.
                if (response != null) {
                    val markup = response.adMarkup
                    request.adMarkup = markup
                    val session = loader.session
                    if (session != null) {
                        session.setState(LoadState.FINISH_SUCCESS, "", null)
                        session.markupListener?.onMarkup(markup)
                    }
                    // The loading flag is cleared even when there is no session.
                    loader.loading.set(false)
                } else {
                    Logger2.log("NRP waterfall response missing ADM for location " + request.location, null)
                    loader.onLoadFailed(request, AdError(ErrorCategory.MISCELLANEOUS, "NRP waterfall response missing ADM"))
                }
            }
            3 -> result.fold(AdResponseHandler(request, loader, 2), AdFailureHandler(1, loader, request))
            4 -> {
                val response = result.response
                request.auctionSeatId = response
                val current = request.auctionSeatId
                if (current != null && current.reportOnLoad) {
                    // Missing tracking key or value is sent as an empty string.
                    loader.eventReporter.report(current.trackingKey ?: "", current.trackingValue ?: "", false, null)
                }
                loader.recordResponse(request.location, response)
                request.auctionSeatId = response
                loader.onLoadFinished(request, LoadState.FINISH_SUCCESS)
            }
            else -> result.fold(AdResponseHandler(request, loader, 4), AdFailureHandler(2, loader, request))
        }
    }
}
