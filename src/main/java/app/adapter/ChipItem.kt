package app.adapter

/**
 * One chip of a notebook collection row that DelegateHolder.populateFlowLayout draws: a [clickable]
 * chip can be picked and shows as selected when its [key] is the selected one, otherwise it is drawn
 * disabled; [showIcon] shows the chip's icon; [text] is its label. Written from its callers:
 * FormCollector (every collection clickable, no icon) and AddWordStoreCollector (a full collection
 * is not clickable, one that already holds the word shows the icon).
 */
data class ChipItem(
    val clickable: Boolean,
    val showIcon: Boolean,
    val key: String?,
    val text: String,
)
