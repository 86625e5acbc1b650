package app.ui.list2

/** The row kind of a ChoiceListAdapter in list mode: section headers or items. */
enum class ItemKind {
    HEADER,
    ITEM
}
