package app.text2

/**
 * The defaults describe an empty slot with kana and romaji both GONE.
 */
data class JapaneseTokenSlots(
    val lineBreak: Boolean = false,
    val skip: Boolean = false,
    val word: String = "",
    val kana: String = "",
    val kanaState: BankTransferFragment = BankTransferFragment.GONE,
    val romaji: String = "",
    val romajiState: BankTransferFragment = BankTransferFragment.GONE
)
