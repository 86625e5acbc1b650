package belmeria

/**
 * The collection detail screen's "more" tap: opens the collection menu (rename, delete). The
 * view model sends it after logging vnb_collection_menu_open.
 */
data object OpenCollectionMenu : CollectionAction
