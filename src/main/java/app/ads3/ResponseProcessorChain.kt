package app.ads3

import org.json.JSONObject

/**
 * Passes a JSON response through each registered processor in order.
 */
class ResponseProcessorChain {

    @JvmField
    val processors = ArrayList<app.ads3.ResponseProcessorChain>()

    fun apply(response: JSONObject): JSONObject {
        var result = response
        // The size is read once, so processors added during a pass are skipped. Each processor
        // gets the previous one's output.
        val size = processors.size
        var i = 0
        while (i < size) {
            val processor = processors[i]
            i++
            result = processor.apply(result)
        }
        return result
    }
}
