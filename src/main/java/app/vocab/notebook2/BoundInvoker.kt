package app.vocab.notebook2

import app.belmeria.BelmeRiaWordListDto

/**
 * Binds the first argument of a two-argument function, leaving a
 * one-argument function over the word list.
 */
class BoundInvoker(
    private val action: (String, BelmeRiaWordListDto) -> BelmeRiaWordListDto,
    private val argument: String,
    private val kind: Int,
) : (BelmeRiaWordListDto) -> BelmeRiaWordListDto {
    override fun invoke(wordList: BelmeRiaWordListDto): BelmeRiaWordListDto {
        // The bound argument always goes first and the word list second, whatever kind holds.
        return when (kind) {
            0 -> action.invoke(argument, wordList)
            else -> action.invoke(argument, wordList)
        }
    }
}
