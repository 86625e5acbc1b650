/*
 * Multiplies pixel counts by display density and truncates, so 10 at density 2.75 gives 27.
 */
package app.ads3

import android.content.Context

class DensityScaler(val density: Float) {
    constructor(context: Context) : this(context.resources.displayMetrics.density)

    fun scale(pixels: Int): Int {
        return (pixels * density).toInt()
    }
}
