package diff

/**
 * One difference between the expected sentence and what was said: a word left out ([DiffType.MISSING], shown as
 * [expected]), a word added after [preceding] ([DiffType.EXTRA], shown as [actual]) or a word said as another
 * ([DiffType.REPLACED], [expected] to [actual]).
 */
data class DiffEntry(
    val type: DiffType,
    val preceding: String,
    val expected: String,
    val actual: String,
)

/** The kinds of [DiffEntry], in the order AppHelpers.errorItemsOf reads them. */
enum class DiffType {
    MISSING,
    EXTRA,
    REPLACED,
}
