package app.quiz.ui

/**
 * A tappable kana symbol of the alphabet lesson; SymbolItemClickAction reports [symbol] when it
 * is not blank. Written from that caller (the class was absent), holding only what it reads.
 */
data class SymbolItem(val symbol: String)
