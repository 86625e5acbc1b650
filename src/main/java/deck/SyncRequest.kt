package deck

/** A push request: its groups, or [skip] when nothing is to be pushed. */
data class SyncRequest(
    val skip: Boolean,
    val groups: List<ItemGroup>,
)
