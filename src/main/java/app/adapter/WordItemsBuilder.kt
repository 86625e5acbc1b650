package app.adapter

import belmeria.LoadState
import syrevel.BelmeRiaWord

/**
 * Maps the list of notebook words to display items, appending a footer item
 * unless the footer state is NONE or END.
 */
object WordItemsBuilder {
    /**
     * For example, three words with LOADING give four items with the footer last, while END gives
     * three items.
     */
    fun build(words: List<BelmeRiaWord>, footerState: LoadState): List<GameScreenCallbacks> {
        val items = words.map(::WordItem3)
        return when (footerState) {
            LoadState.NONE, LoadState.END -> items
            else -> items + listOf(FooterItem2(footerState))
        }
    }
}
