package app.testmode3

/**
 * An item of BelmeRiaViewModel.selectedItems, which the view model and the test-writing screen's action clear on each
 * new selection; no file fills the list or reads a member of its items.
 */
class TaggedItem
