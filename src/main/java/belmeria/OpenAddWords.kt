/*
 * Action opening word adding for a collection, with its name.
 */
package belmeria

data class OpenAddWords(val collectionId: String, val name: String) : CollectionAction
