package deck

/** A group of items; [items] may be empty, then the deck is fetched by [id]. */
data class ItemGroup(
    val id: String,
    val items: List<ReviewItem>,
)
