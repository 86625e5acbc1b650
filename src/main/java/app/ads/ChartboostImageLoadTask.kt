package app.ads

import adsdk.AdLoadStatus
import adsdk.AdLog
import adsdk.ImageAdView
import android.widget.ImageView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import java.net.URL

/**
 * Case 11 of the merged app.ads.CoroutineTask, moved here beside it: a Chartboost SDK role that R8 merged
 * into the class (library code, no app caller). An earlier round had dropped these lines; they are as
 * they stood in the first commit.
 */
class ChartboostImageLoadTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    /**
     * The view goes into stringArg, matching case 11.
     */
    constructor(view: ImageAdView) : this(11, null, null, view)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            11 -> {
                val view = stringArg as ImageAdView
                // The mutex makes concurrent loads for the same view run one at a time. A caller
                // that waited on the lock sees the bitmap the first one set and skips the load.
                view.loadMutex.withLock {
                    val imageView = view.imageView
                    val url = view.imageUrl
                    if (imageView != null && view.bitmap != null) {
                        AdLog.debug("Image already loaded for URL: $url. Skipping.", null)
                        return@withLock Result.success(Unit)
                    }
                    val result = view.loadImage(url)
                    if (result.isSuccess) {
                        // An existing imageView is kept, and only a missing one is created and
                        // wired to the click handler.
                        view.imageView = view.imageView ?: ImageView(view.context).apply {
                            setImageBitmap(view.bitmap)
                            setOnClickListener { view.onImageClicked() }
                        }
                    } else {
                        view.updateStatus(AdLoadStatus.FAILURE)
                    }
                    result
                }
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
