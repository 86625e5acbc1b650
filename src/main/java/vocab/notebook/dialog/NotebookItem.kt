package vocab.notebook.dialog

/**
 * Equality and hashing cover all four fields, not only id.
 */
data class Item(
    val id: String,
    val label: Int,
    val icon: Int?,
    val danger: Boolean
)
