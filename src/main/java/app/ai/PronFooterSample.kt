package app.ai

import app.coroutine6.PriceCopy

/**
 * One pronunciation lock footer sample of PlatinumTouchpointFragment: the number of score [rings]
 * and the price subline [priceCopy], null for none.
 */
data class PronFooterSample(val rings: Int, val priceCopy: PriceCopy?)
