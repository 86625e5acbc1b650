/*
 * Action requesting deletion of the collection with this id.
 */
package belmeria

data class DeleteCollection(val collectionId: String) : CollectionAction
