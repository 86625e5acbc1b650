/*
 * List item pairing a `BelmeRiaWord` with the `WordShape` to show it in.
 */
package app.adapter

import syrevel.BelmeRiaWord

data class Word(
    val word: BelmeRiaWord,
    val shape: WordShape,
) : ListItem
