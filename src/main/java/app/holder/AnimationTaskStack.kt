package app.holder



/**
 * push(b: AnimationTask) of app.holder.VariantHolder, moved here: nothing calls it, and AnimationTask is named nowhere else. The lines are as they stood there.
 */
class AnimationTaskStack(
    var index: Int,
    payload: Any?,
    val kind: Int,
) {

    var payload: Any? = payload
    @Suppress("UNCHECKED_CAST")
    fun push(b: AnimationTask) {
        val data = payload as Array<Any?>
        // When the array is full, further pushes are dropped.
        if (index >= data.size) return
        data[index] = b
        index += 1
    }
}
