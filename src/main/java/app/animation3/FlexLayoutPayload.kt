package app.animation3

import app.fetch.FlexLayoutHelper

/**
 * The else variant of app.animation3.LottieResponseHandler's Int constructor, moved here because nothing
 * in the tree creates LottieResponseHandler(Int) and app.fetch.FlexLayoutHelper has no (Float, Int,
 * Boolean) constructor (it takes a RecyclerView, an adapter and a callback). The line is as it stood
 * there; [holder] is LottieResponseHandler's slot.
 */
class FlexLayoutPayload(variant: Int) {

    var holder: Any? = null

    init {
        holder = when (variant) {
            else -> FlexLayoutHelper(1.0f, 5, false)
        }
    }
}
