package giftmarkets

import com.google.gson.Gson

/**
 * Parsing of the gift markets config. [defaultMarkets] are used for a blank or unparseable config;
 * the original's default list is not in the tree, so it is empty until known.
 */
object GiftMarkets {
    @JvmField
    val gson: Gson = Gson()

    @JvmField
    val defaultMarkets: Set<String> = emptySet()
}
