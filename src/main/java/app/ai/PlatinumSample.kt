/*
 * Holds an unlock count plus optional price copy; its text becomes the sheet subtitle.
 */
package app.ai

import app.coroutine6.PriceCopy

data class PlatinumSample(val unlockCount: Int, val subline: PriceCopy?) {
    override fun toString() = "PlatinumTouchpointPronFootSample(unlockCount=$unlockCount, subline=$subline)"
}
